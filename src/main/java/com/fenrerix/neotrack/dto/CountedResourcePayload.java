/*
 * Carries one int count, the result of getCountedResource.
 */
package com.fenrerix.neotrack.dto;

public class CountedResourcePayload {
  public int count;
}
