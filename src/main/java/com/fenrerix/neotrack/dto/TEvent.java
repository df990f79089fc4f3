/*
 * A source, an event string and its string arguments.
 */
package com.fenrerix.neotrack.dto;

public class TEvent {
  public String source;
  public String event;
  public String[] arguments;
}
