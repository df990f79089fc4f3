/*
 * An id and a name; addDocument fills in the id.
 */
package com.fenrerix.neotrack.dto;

public class TDocument {
  public String id;
  public String name;
}
