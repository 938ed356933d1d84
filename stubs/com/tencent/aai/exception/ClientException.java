// Stand-in for Tencent's speech recognition SDK (see AAIClient): an error found on the device.
package com.tencent.aai.exception;

public class ClientException extends Exception {
  public static final int AUTH = -101;
  public static final int AUDIO = -102;
  public static final int RELEASED = -103;

  private final int code;

  public ClientException(int code, String message) {
    super(message);
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
