/*
 * A named list of data frames, returned by generateReport.
 */
package com.fenrerix.neotrack.dto;

import java.util.List;

public class TDataBlock {
  public String name;
  public List<TDataFrame> frames;
}
