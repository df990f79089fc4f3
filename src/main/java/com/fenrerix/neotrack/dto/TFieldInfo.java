/*
 * Declares no fields; getAllFields returns an array of these.
 */
package com.fenrerix.neotrack.dto;

public class TFieldInfo {
}
