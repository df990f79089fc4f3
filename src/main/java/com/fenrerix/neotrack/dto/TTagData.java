/*
 * Holds only an id string, passed to updateTagData.
 */
package com.fenrerix.neotrack.dto;

public class TTagData {
  public String id;
}
