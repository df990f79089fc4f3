/*
 * Declares no fields; getAllPermissions returns an array of these.
 */
package com.fenrerix.neotrack.dto;

public class PermissionDescription {
}
