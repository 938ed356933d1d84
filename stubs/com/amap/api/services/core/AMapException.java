// Stand-in for the AMap search SDK (search server): the outcome codes of a search.
package com.amap.api.services.core;

public class AMapException extends Exception {
  public static final int CODE_AMAP_SUCCESS = 1000;
  /** An id that names no place. */
  public static final int CODE_AMAP_NOT_FOUND = 1901;
  private final int errorCode;

  public AMapException(int errorCode) {
    super(errorCode == CODE_AMAP_SUCCESS ? "success" : "error " + errorCode);
    this.errorCode = errorCode;
  }

  public int getErrorCode() {
    return errorCode;
  }
}
