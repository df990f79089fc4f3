/*
 * Holds only an id, which updateTicket fills in for a new ticket.
 */
package com.fenrerix.neotrack.dto;

public class TTicket {
  public String id;
}
