/*
 * Holds the options for a face check tied to an identity card, as a mutable Serializable bean with
 * a getter and setter per field and no checks of its own. Nothing is validated or defaulted here,
 * so an unset field keeps its Java default: false for flags, 0.0 for numbers and null for text.
 * The numeric options are typed double, so a whole number such as 1 is held and read back as 1.0,
 * and whoever reads one into an integer setting has to narrow it.
 */
package cn.solbedor.mobile.tecent.huiyan.model;

import java.io.Serializable;

/**
 * 身份证核身配置
 *
 */
public class FaceIdentityReqConfig implements Serializable {
	/**
	 *
	 * 1-验证模式
	 */
	private double compareType;

	/**
	 *
	 * 设置SDK界面展示隐藏控制，控制效果详见文档SDK 界面控制枚举
	 */
	private boolean showSuccessPage;

	/**
	 *
	 * 设置SDK界面展示隐藏控制，控制效果详见文档SDK 界面控制枚举
	 */
	private boolean showFailurePage;

	/**
	 *
	 * 云端加核身Token管理方案，true为手动，false为API自动获取
	 */
	private boolean manualCookie;

	/**
	 *
	 * and和iOS默认值为0，为本地化语言，如需要国际化语言传1
	 */
	private double language;

	/**
	 *
	 * 是否录制视频
	 */
	private boolean recordVideo;

	/**
	 *
	 * 是否检验视频
	 */
	private boolean checkVideo;

	/**
	 *
	 * iOS主题类型，默认为0 详见SDK 主题类型枚举
	 */
	private double theme;

	/**
	 *
	 * Android定制界面是否静音
	 */
	private boolean mute;

	/**
	 *
	 * 是否是ipv6网络
	 */
	private boolean isIpv6;

	/**
	 *
	 * 是否是境外腾讯云等级
	 */
	private boolean isAbroad;

	/**
	 *
	 * 1 - 正式环境，2 - 预发布环境，3 - 测试环境
	 */
	private double enableTrackLog;

	/**
	 *
	 * TIPS位置控制
	 */
	private double tipsLoc;

	/**
	 *
	 * 采集人脸阶段自定义文案，iOS仅支持英文
	 */
	private String customTipsInDetect;

	/**
	 *
	 * 采集人脸阶段自定义文案，iOS仅支持英文
	 */
	private String customTipsInUpload;

	/**
	 *
	 * 客户底部自定义文案
	 */
	private String bottomCustomTips;

	/**
	 *
	 * 标题
	 */
	private String exitAlertTitle;

	/**
	 *
	 * 提示消息
	 */
	private String exitAlertMessage;

	/**
	 *
	 * 右边文案
	 */
	private String exitAlertRight;

	/**
	 *
	 * 左边文案
	 */
	private String exitAlertLeft;

	/**
	 *
	 * 是否切换到原生UI
	 */
	private boolean useWindowSecene;

	/**
	 *
	 * 切换到原生后返回的UI
	 */
	private String bundlePath;

	/**
	 *
	 * 是否使用高级UI
	 */
	private boolean useAdvanceCompare;

	/**
	 *
	 * 是否强制横竖屏显示
	 */
	private boolean forceOrientation;

	/**
	 *
	 * 仅iOS使用，不可用于Android
	 */
	private boolean returnVideo;

	/**
	 *
	 * 支持RSA、SM2（base64格式）
	 *
	 */
	private String publicKey;

	/**
	 *
	 * 对称加密向量，只支持AES
	 */
	private String aesIV;

	/**
	 *
	 * IOS WILL活体，是否开启在线视频录制
	 */
	private boolean recordWillVideo;

	/**
	 *
	 * IOS WILL活体，是否检验上传的视频
	 **/
	private boolean checkWillVideo;

	/**
	 *
	 * 用户自定义开启视频录制原因,会在答题页左上方显示
	 */
	private String customerCamReason;

	/**
	 *
	 * iOS WILL活体开启视频录制权限时，用户自定义必要性说明文字
	 */
	private String customerWillPermissionReason;

	/**
	 *
	 * 统一简约、黑色主题的开关
	 **/
	private boolean isSimpleMode;

	/**
	 *
	 * iOS设置启动界面风格（针对iOS）
	 */
	private double windowLevel;

	/**
	 * Returns null until set; the text is stored as given, with no length or language check.
	 */
	public String getCustomerCamReason() {
		return customerCamReason;
	}

	public void setCustomerCamReason(String customerCamReason) {
		this.customerCamReason = customerCamReason;
	}

	/**
	 * The field is isSimpleMode but the accessor pair is isSimpleMode()/setSimpleMode, so by
	 * JavaBeans naming the bean property is simpleMode, not isSimpleMode.
	 */
	public boolean isSimpleMode() {
		return isSimpleMode;
	}

	public void setSimpleMode(boolean simpleMode) {
		isSimpleMode = simpleMode;
	}

	/**
	 * Any double is accepted; the field comment names only 1, and other values are kept as given.
	 */
	public double getCompareType() {
		return compareType;
	}

	public void setCompareType(double compareType) {
		this.compareType = compareType;
	}

	public String getCustomerWillPermissionReason() {
		return customerWillPermissionReason;
	}

	public void setCustomerWillPermissionReason(String customerWillPermissionReason) {
		this.customerWillPermissionReason = customerWillPermissionReason;
	}

	/**
	 * Stored as a double like the other numeric options, and 0.0 when never set.
	 */
	public double getWindowLevel() {
		return windowLevel;
	}

	public void setWindowLevel(double windowLevel) {
		this.windowLevel = windowLevel;
	}

	public boolean isShowSuccessPage() {
		return showSuccessPage;
	}

	public void setShowSuccessPage(boolean showSuccessPage) {
		this.showSuccessPage = showSuccessPage;
	}

	public boolean isShowFailurePage() {
		return showFailurePage;
	}

	public void setShowFailurePage(boolean showFailurePage) {
		this.showFailurePage = showFailurePage;
	}

	public boolean isRecordVideo() {
		return recordVideo;
	}

	public void setRecordVideo(boolean recordVideo) {
		this.recordVideo = recordVideo;
	}

	public boolean isCheckVideo() {
		return checkVideo;
	}

	public void setCheckVideo(boolean checkVideo) {
		this.checkVideo = checkVideo;
	}

	/**
	 * Defaults to false, the API-fetched token case in the field comment, unless a caller sets it.
	 */
	public boolean isManualCookie() {
		return manualCookie;
	}

	public void setManualCookie(boolean manualCookie) {
		this.manualCookie = manualCookie;
	}

	/**
	 * A whole-number code such as 1 comes back as 1.0 here, so a reader comparing against an int
	 * must allow for the widening.
	 */
	public double getLanguage() {
		return language;
	}

	public void setLanguage(double language) {
		this.language = language;
	}

	public double getTheme() {
		return theme;
	}

	public void setTheme(double theme) {
		this.theme = theme;
	}

	public boolean isMute() {
		return mute;
	}

	public void setMute(boolean mute) {
		this.mute = mute;
	}

	/**
	 * Same naming pattern as simple mode: the field isIpv6 is reached through isIpv6()/setIpv6, so
	 * the bean property is ipv6.
	 */
	public boolean isIpv6() {
		return isIpv6;
	}

	public void setIpv6(boolean ipv6) {
		isIpv6 = ipv6;
	}

	/**
	 * The bean property is abroad for the same reason; the setter writes the isAbroad field.
	 */
	public boolean isAbroad() {
		return isAbroad;
	}

	public void setAbroad(boolean abroad) {
		isAbroad = abroad;
	}

	/**
	 * Held as a double with no range check, so values outside the listed codes 1 to 3 are kept as
	 * given.
	 */
	public double getEnableTrackLog() {
		return enableTrackLog;
	}

	public void setEnableTrackLog(double enableTrackLog) {
		this.enableTrackLog = enableTrackLog;
	}

	public double getTipsLoc() {
		return tipsLoc;
	}

	public void setTipsLoc(double tipsLoc) {
		this.tipsLoc = tipsLoc;
	}

	/**
	 * The detect and upload texts are separate fields; setting one leaves the other null.
	 */
	public String getCustomTipsInDetect() {
		return customTipsInDetect;
	}

	public void setCustomTipsInDetect(String customTipsInDetect) {
		this.customTipsInDetect = customTipsInDetect;
	}

	public String getCustomTipsInUpload() {
		return customTipsInUpload;
	}

	public void setCustomTipsInUpload(String customTipsInUpload) {
		this.customTipsInUpload = customTipsInUpload;
	}

	public String getBottomCustomTips() {
		return bottomCustomTips;
	}

	public void setBottomCustomTips(String bottomCustomTips) {
		this.bottomCustomTips = bottomCustomTips;
	}

	/**
	 * The four exit-alert texts are independent, and any left unset reads back as null.
	 */
	public String getExitAlertTitle() {
		return exitAlertTitle;
	}

	public void setExitAlertTitle(String exitAlertTitle) {
		this.exitAlertTitle = exitAlertTitle;
	}

	public String getExitAlertMessage() {
		return exitAlertMessage;
	}

	public void setExitAlertMessage(String exitAlertMessage) {
		this.exitAlertMessage = exitAlertMessage;
	}

	public String getExitAlertRight() {
		return exitAlertRight;
	}

	public void setExitAlertRight(String exitAlertRight) {
		this.exitAlertRight = exitAlertRight;
	}

	public String getExitAlertLeft() {
		return exitAlertLeft;
	}

	public void setExitAlertLeft(String exitAlertLeft) {
		this.exitAlertLeft = exitAlertLeft;
	}

	/**
	 * The accessors keep the field's spelling useWindowSecene, so the bean property carries that
	 * spelling too.
	 */
	public boolean isUseWindowSecene() {
		return useWindowSecene;
	}

	public void setUseWindowSecene(boolean useWindowSecene) {
		this.useWindowSecene = useWindowSecene;
	}

	public String getBundlePath() {
		return bundlePath;
	}

	public void setBundlePath(String bundlePath) {
		this.bundlePath = bundlePath;
	}

	public boolean isUseAdvanceCompare() {
		return useAdvanceCompare;
	}

	public void setUseAdvanceCompare(boolean useAdvanceCompare) {
		this.useAdvanceCompare = useAdvanceCompare;
	}

	public boolean isForceOrientation() {
		return forceOrientation;
	}

	public void setForceOrientation(boolean forceOrientation) {
		this.forceOrientation = forceOrientation;
	}

	/**
	 * Stored on every platform; the bean itself does not enforce the iOS-only rule in the field
	 * comment.
	 */
	public boolean isReturnVideo() {
		return returnVideo;
	}

	public void setReturnVideo(boolean returnVideo) {
		this.returnVideo = returnVideo;
	}

	/**
	 * Stored as the raw string given; no base64 or key-format check happens here.
	 */
	public String getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	/**
	 * Kept as a plain string; nothing here checks its length or encoding.
	 */
	public String getAesIV() {
		return aesIV;
	}

	public void setAesIV(String aesIV) {
		this.aesIV = aesIV;
	}

	/**
	 * The two WILL-video flags are set independently; enabling the check flag does not turn on
	 * recording here.
	 */
	public boolean isRecordWillVideo() {
		return recordWillVideo;
	}

	public void setRecordWillVideo(boolean recordWillVideo) {
		this.recordWillVideo = recordWillVideo;
	}

	public boolean isCheckWillVideo() {
		return checkWillVideo;
	}

	public void setCheckWillVideo(boolean checkWillVideo) {
		this.checkWillVideo = checkWillVideo;
	}
}
