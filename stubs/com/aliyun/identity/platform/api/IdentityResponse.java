// Stand-in for the Aliyun identity SDK's verification result (see IdentityPlatform): a code and a message.
package com.aliyun.identity.platform.api;

public class IdentityResponse {
  public static final int PASSED = 1000;
  public static final int BAD_PARAMS = 1001;
  public static final int NOT_INSTALLED = 1002;

  public final int code;
  public final String message;

  public IdentityResponse(int code, String message) {
    this.code = code;
    this.message = message;
  }
}
