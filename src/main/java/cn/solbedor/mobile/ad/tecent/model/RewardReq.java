package cn.solbedor.mobile.ad.tecent.model;

/**
 * The request of a reward ad as JS sends it: the ad position id and the server-side verification
 * values. Parsed by fastjson.
 */
public class RewardReq {
	/**
	 * fastjson binds through the setters, so the JSON keys must be postId, userId and customData
	 * exactly.
	 */
	private String postId;
	private String userId;
	private String customData;

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCustomData() {
		return customData;
	}

	public void setCustomData(String customData) {
		this.customData = customData;
	}
}
