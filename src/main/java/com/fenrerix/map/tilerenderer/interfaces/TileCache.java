package com.fenrerix.map.tilerenderer.interfaces;

import com.fenrerix.map.tilerenderer.Tile;

/**
 * getTile may return a new tile that is not listed yet. It stays out of the cache until it is
 * passed to addTile.
 */
public interface TileCache
{

  /**
   * Gets a Tile from the cache or creates it
   *
   * @param source
   * @param tilex
   * @param tiley
   * @param zoom
   * @return the tile from the cache or the newly created unlisted Tile
   */
  public Tile getTile(TileSource source, int tilex, int tiley, int zoom);

  /**
   * Adds a new tile to the cache
   *
   * @param tile
   */
  public void addTile(Tile tile);

  /**
   * Return the current size of the tile cache
   *
   * @return
   */
  public int getTileCount();

}
