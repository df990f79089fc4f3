package com.fenrerix.map.tilerenderer;

/**
 * A latitude and a longitude.
 */
public class Coordinate
{

  public final double lat;
  public final double lon;

  public Coordinate(double lat, double lon)
  {
    this.lat = lat;
    this.lon = lon;
  }

}
