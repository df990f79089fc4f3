/*
 * Three strings, id, to and subject; the server fills in the id.
 */
package com.fenrerix.neotrack.dto;

public class TMessage {
  public String id;
  public String to;
  public String subject;
}
