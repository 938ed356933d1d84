// Stand-in for the Aliyun phone-number login SDK (sign-in service): one result of the helper, sent
// to the listeners as JSON and read back with fromJson.
package com.mobile.auth.gatewayauth.model;

import com.alibaba.fastjson.JSON;

public class TokenRet {
  private String code;
  private String msg;
  private String requestId;
  private String token;

  public static TokenRet fromJson(String json) {
    return JSON.parseObject(json, TokenRet.class);
  }

  public String toJsonString() {
    return JSON.toJSONString(this);
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getMsg() {
    return msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public String getRequestId() {
    return requestId;
  }

  public void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }
}
