/*
 * A serializable bean for one face verification run. It carries the run's identifiers, signature
 * and SDK licence, plus a nested FaceIdentityReqConfig. Every accessor stores or returns its field
 * unchanged, with no validation.
 */
package cn.solbedor.mobile.tecent.huiyan.model;

import java.io.Serializable;

/**
 * 人脸核身请求
 *
 */
public class FaceIdentityReq implements Serializable {
	/**
	 * 实名流程人脸id
	 */
	private String faceId;

	/**
	 * 本次实名流程唯一订单号
	 */
	private String orderNo;

	/**
	 * 开发者appid
	 */
	private String appid;

	/**
	 * 接口版本号
	 */
	private String apiVersion;

	/**
	 * 随机串
	 */
	private String nonce;

	/**
	 * 用户id
	 */
	private String userid;

	/**
	 * 签名
	 */
	private String sign;

	/**
	 * sdk的licence
	 */
	private String licence;

	/**
	 * 核身配置
	 */
	private FaceIdentityReqConfig sdkConfig;

	/**
	 * Under bean naming, property names come from these accessors: getAppid and getUserid give the
	 * lower-case keys appid and userid, not appId or userId, so incoming data must use those
	 * spellings.
	 */
	public String getFaceId() {
		return faceId;
	}

	public void setFaceId(String faceId) {
		this.faceId = faceId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getApiVersion() {
		return apiVersion;
	}

	public void setApiVersion(String apiVersion) {
		this.apiVersion = apiVersion;
	}

	public String getNonce() {
		return nonce;
	}

	public void setNonce(String nonce) {
		this.nonce = nonce;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getLicence() {
		return licence;
	}

	public void setLicence(String licence) {
		this.licence = licence;
	}

	public FaceIdentityReqConfig getSdkConfig() {
		return sdkConfig;
	}

	/**
	 * Keeps a reference to the given config, so later changes to that object show through this
	 * request.
	 */
	public void setSdkConfig(FaceIdentityReqConfig sdkConfig) {
		this.sdkConfig = sdkConfig;
	}
}
