package com.fenrerix.map.tilerenderer.interfaces;

import com.fenrerix.common.LongPoint;
import com.fenrerix.map.tilerenderer.Coordinate;

import java.awt.Graphics;

/**
 * Bounded by getTopLeft and getBottomRight; getZOrder sets the draw order among squares.
 */
public interface MapSquare
{
  /**
   * get zorder (draw order) of marker
   *
   * @return
   */
  public int getZOrder();

  /**
   * get marker's top left corner's coords
   *
   * @return
   */
  public Coordinate getTopLeft();

  public Coordinate getBottomRight();

  /**
   * Takes the corners as LongPoint values rather than the Coordinate bounds above.
   */
  public void paint(Graphics g, LongPoint tl, LongPoint br);

}
