package com.fenrerix.map.tilerenderer.interfaces;

import java.awt.Graphics;
import java.awt.Point;
import java.util.Set;

/**
 * A layer paints per tile; the scene set holds one position for each tile to draw at this zoom.
 */
public interface MapLayer
{
  /**
   * Paint part of a layer
   *
   * @param g
   *          the graphics context to paint on
   * @param scene
   *          for every tile to be painted, a scene position is given
   * @param zoom
   *          the current zoom level
   */
  public void paint(Graphics g, Set<Point> scene, int zoom);

}
