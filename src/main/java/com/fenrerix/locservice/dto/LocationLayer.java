/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.fenrerix.locservice.dto;

public class LocationLayer {
}
