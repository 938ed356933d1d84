package cn.solbedor.mobile.identity.manager;

import java.util.HashMap;

/**
 * 人脸识别的选项：JavaScript 传来的选项按名保存，原样交给认证的扩展参数
 */
public class FaceVerifyConfig extends HashMap<String, Object> {
}
