// Stand-in for the Aliyun identity SDK's verification listener (see IdentityPlatform).
package com.aliyun.identity.platform.api;

public interface IdentityCallback {
  boolean response(IdentityResponse response);
}
