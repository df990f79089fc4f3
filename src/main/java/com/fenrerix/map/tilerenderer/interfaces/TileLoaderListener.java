/*
 * Receives each finished tile with its success flag, and supplies the tile cache.
 */
package com.fenrerix.map.tilerenderer.interfaces;

import com.fenrerix.map.tilerenderer.Tile;

public interface TileLoaderListener
{

  public void tileLoadingFinished(Tile tile, boolean success);

  public TileCache getTileCache();

}
