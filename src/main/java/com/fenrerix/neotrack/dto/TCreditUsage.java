/*
 * An id and a period string, set and read back by the test.
 */
package com.fenrerix.neotrack.dto;

public class TCreditUsage {
  public String id;
  public String period;
}
