/*
 * Carries an error code and message for ON_ERROR events; AsrManager always builds it with code -1.
 */
package cn.solbedor.mobile.tecent.asr.model;

import java.io.Serializable;

public class AsrError implements Serializable {
  public int getErrno() {
    return errno;
  }

  public String getErrMsg() {
    return errMsg;
  }

  public int errno;
  public String errMsg;

  public AsrError(int errno, String errMsg) {
    this.errno = errno;
    this.errMsg = errMsg;
  }
}
