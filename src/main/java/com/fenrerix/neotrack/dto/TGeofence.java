/*
 * Holds a list of LocationInfo points; buildAutoGeofence fills it.
 */
package com.fenrerix.neotrack.dto;

import com.fenrerix.locservice.dto.LocationInfo;

import java.util.List;

public class TGeofence {
  public List<LocationInfo> points;
}
