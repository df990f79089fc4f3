/*
 * Holds a single int frames value for each item in getItemsInfo.
 */
package com.fenrerix.neotrack.dto;

public class TItemInfo {
  public int frames;
}
