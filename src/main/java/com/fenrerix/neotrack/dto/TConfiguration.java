/*
 * A name plus a string-to-string attribute map, all fields public.
 */
package com.fenrerix.neotrack.dto;

import java.util.Map;

public class TConfiguration {
  public String name;
  public Map<String, String> attributes;
}
