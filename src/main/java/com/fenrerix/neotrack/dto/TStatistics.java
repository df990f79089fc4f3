/*
 * A name with a string map of values, as uploadStatistics sends them.
 */
package com.fenrerix.neotrack.dto;

import java.util.Map;

public class TStatistics {
  public String name;
  public Map<String, String> values;
}
