/*
 * Carries one int count; the test expects 0 after deletion.
 */
package com.fenrerix.neotrack.dto;

public class TMediaInfo {
  public int count;
}
