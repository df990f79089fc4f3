/*
 * An item id and a date marking one timeline point.
 */
package com.fenrerix.neotrack.dto;

import java.util.Date;

public class TTimelineTag {
  public String id;
  public Date date;
}
