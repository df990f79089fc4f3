/*
 * Checked exception that carries an int error code from the constants below, with factories for
 * session and permission failures.
 */
package com.fenrerix.neotrack.client;

public class TrackServiceException
    extends Exception
{

  private static final long serialVersionUID = 1L;
  public int code;

  public int getCode()
  {
    return code;
  }

  /**
   * Leaves code at 0, the same value as UNSPECIFIED.
   */
  public TrackServiceException()
  {
  }

  public TrackServiceException(String msg, int code)
  {
    super(msg);
    this.code = code;
  }

  public TrackServiceException(String msg)
  {
    this(msg, UNSPECIFIED);
  }

  /**
   * constant values for this module
   */
  public final static int UNSPECIFIED = 0;
  public final static int DUPLICATE_NAME = 1;
  public final static int DUPLICATE_UID = 2;
  public final static int DUPLICATE_CCID = 3;
  public final static int BAD_CREDENTIALS = 4;
  public final static int INVALID_SESSION = 5;
  public final static int PERMISSION_DENIED = 6;
  public final static int EXPORT_TOO_LARGE = 7;


  /**
   * Declared to return Throwable, so a caller must cast the result or declare Throwable in order
   * to throw it.
   */
  public static Throwable invalidSession()
  {
    return new TrackServiceException("Bad session", INVALID_SESSION);
  }

  /**
   * For example, permissionDenied("items") gives the message "Permission denied: items" with code
   * 6.
   */
  public static TrackServiceException permissionDenied(String which)
  {
    return new TrackServiceException(String.format(
        "Permission denied: %s", which
        ), PERMISSION_DENIED);
  }

}
