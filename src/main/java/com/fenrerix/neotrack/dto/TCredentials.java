/*
 * Holds only an id, which the test sets to an item id.
 */
package com.fenrerix.neotrack.dto;

public class TCredentials {
  public String id;
}
