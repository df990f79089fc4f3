package com.fenrerix.map.tilerenderer.interfaces;

/**
 * The returned job only does the load; the caller picks the thread that runs it. Results go to the
 * listener set here.
 */
public interface TileLoader
{
  /**
   * Creates a job for asynchronously loading the given tile.
   *
   * @param source
   * @param tilex
   * @param tiley
   * @param zoom
   * @return
   */
  public Runnable createTileLoaderJob(TileSource source, int tilex, int tiley,
      int zoom);

  /**
   * Sets the loadtileListener to notify once a tile has finished loading
   *
   * @param listener
   */
  public void setListener(TileLoaderListener listener);

}
