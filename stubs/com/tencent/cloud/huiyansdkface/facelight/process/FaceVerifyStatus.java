// Stand-in for Tencent's face check SDK (see WbCloudFaceVerifySdk): the verification modes.
package com.tencent.cloud.huiyansdkface.facelight.process;

public class FaceVerifyStatus {
  public enum Mode {
    GRADE
  }
}
