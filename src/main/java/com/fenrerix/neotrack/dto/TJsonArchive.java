/*
 * Wraps an array of data frames for importArchive.
 */
package com.fenrerix.neotrack.dto;

public class TJsonArchive {
  public TDataFrame[] frames;
}
