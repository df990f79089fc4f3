package com.fenrerix.map.tilerenderer;

import com.fenrerix.map.tilerenderer.interfaces.TileSource;

/**
 * A tile of a TileSource at x, y and zoom.
 */
public class Tile
{

  public final TileSource source;
  public final int x;
  public final int y;
  public final int zoom;

  public Tile(TileSource source, int x, int y, int zoom)
  {
    this.source = source;
    this.x = x;
    this.y = y;
    this.zoom = zoom;
  }

}
