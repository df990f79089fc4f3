package com.fenrerix.common;

/**
 * An x and a y as longs.
 */
public class LongPoint
{

  public final long x;
  public final long y;

  public LongPoint(long x, long y)
  {
    this.x = x;
    this.y = y;
  }

}
