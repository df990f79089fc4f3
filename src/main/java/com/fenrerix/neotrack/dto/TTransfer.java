/*
 * Holds only an id, which newTransfer fills in.
 */
package com.fenrerix.neotrack.dto;

public class TTransfer {
  public String id;
}
