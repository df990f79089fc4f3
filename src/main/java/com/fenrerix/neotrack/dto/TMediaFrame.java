/*
 * Holds only a date; importMediaFrames sends arrays of these.
 */
package com.fenrerix.neotrack.dto;

import java.util.Date;

public class TMediaFrame {
  public Date date;
}
