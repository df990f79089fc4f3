/*
 * One frame: an id, a date, lat, lon, a deleted flag and a map of string values.
 */
package com.fenrerix.neotrack.dto;

import java.util.Date;
import java.util.Map;

public class TDataFrame {
  public String id;
  public Date date;
  public double lat;
  public double lon;
  public boolean deleted;
  public Map<String, String> values;
}
