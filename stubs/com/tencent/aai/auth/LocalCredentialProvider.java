// Stand-in for Tencent's speech recognition SDK (see AAIClient): holds the secret key requests are signed with.
package com.tencent.aai.auth;

public class LocalCredentialProvider {
  private final String secretKey;

  public LocalCredentialProvider(String secretKey) {
    this.secretKey = secretKey;
  }

  public String getSecretKey() {
    return secretKey;
  }
}
