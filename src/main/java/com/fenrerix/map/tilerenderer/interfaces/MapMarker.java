package com.fenrerix.map.tilerenderer.interfaces;

import java.awt.Graphics;
import java.awt.Point;

/**
 * Latitude and longitude fix the marker. paint gets a pixel position that may lie outside the
 * visible area, so don't assume it is on screen.
 */
public interface MapMarker
{
  /**
   * get marker's latitude (lowest Y coord)
   *
   * @return
   */
  public double getLat();

  /**
   * get marker's longitude (lowest X coord)
   *
   * @return
   */
  public double getLon();

  /**
   * paint the marker at the given coordinates
   *
   * @param pos
   *          pixel position in the temporary map drawing (with 0/0 being on the
   *          top left corner of the map). The position may be beyond the visible
   *          map area, as the temporary map drawing is created continuously
   */
  public void paint(Graphics g, Point pos);
}
