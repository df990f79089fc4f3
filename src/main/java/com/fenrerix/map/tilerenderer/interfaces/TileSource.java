package com.fenrerix.map.tilerenderer.interfaces;

/**
 * Callers should keep zoom between getMinZoom and getMaxZoom.
 */
public interface TileSource
{

  /**
   * This method tells the minimum zoom level this source can provide.
   *
   * @return
   */
  public int getMinZoom();

  /**
   * This method tells the maximum zoom level this source can provide.
   *
   * @return
   */
  public int getMaxZoom();

  /**
   * Return the update method
   *
   * @return
   */
  public TileUpdate getTileUpdate();

  /**
   * Appends the tile name via parameters and returns the full URL to the tile.
   *
   * @param zoom
   * @param tilex
   * @param tiley
   * @return
   */
  public String getTileUrl(int zoom, int tilex, int tiley);

  /**
   * Returns the name of the map
   */
  public String getName();

  /**
   * Get file type and extension (such as image/jpeg jpg)
   *
   * @return
   */
  public String getTileType();

  /**
   * Return a reference to a set of IP addresses or name to resolve, if the tiler should
   * perform retries on the given tile source
   *
   * @return
   */
  public String getBackupServers();

  /**
   * Picks the HTTP validator used to refresh a tile that is already held; None turns updates off.
   */
  public enum TileUpdate
  {
    IfNoneMatch, // tile update with 'If-None-Match'
    ETag, // tile update with 'ETag'
    IfModifiedSince, // tile update with 'If-Modified-Since'
    LastModified, // use Last-Modified
    None; // no tile update
  }

}
