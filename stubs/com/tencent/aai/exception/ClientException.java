// Stand-in for Tencent's speech recognition SDK (see AAIClient): an error found on the device.
package com.tencent.aai.exception;

public class ClientException extends Exception {
  public ClientException(String message) {
    super(message);
  }
}
