/*
 * Plain holder of a name with nullable boxed lat and lon values.
 */
package com.fenrerix.locservice.dto;

public class LocationInfo {
  public String name;
  public Double lat;
  public Double lon;
}
