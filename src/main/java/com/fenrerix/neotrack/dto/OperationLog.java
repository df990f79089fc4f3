/*
 * One log entry: a date, an operation string and its data.
 */
package com.fenrerix.neotrack.dto;

import java.util.Date;

public class OperationLog {
  public Date date;
  public String operation;
  public String data;
}
