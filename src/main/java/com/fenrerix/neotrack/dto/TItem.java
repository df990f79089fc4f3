/*
 * An id, a name and a parent item id, all public strings.
 */
package com.fenrerix.neotrack.dto;

public class TItem {
  public String id;
  public String name;
  public String parent;
}
