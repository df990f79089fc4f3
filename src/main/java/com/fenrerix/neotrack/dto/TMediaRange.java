/*
 * A from date and a to date bounding one media range.
 */
package com.fenrerix.neotrack.dto;

import java.util.Date;

public class TMediaRange {
  public Date from;
  public Date to;
}
