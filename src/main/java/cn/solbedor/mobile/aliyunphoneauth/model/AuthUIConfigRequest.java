/*
 * Carries a flat, mutable set of screen-styling values in 67 fields: colors as "#rrggbb" strings,
 * sizes, widths, margins and offsets as doubles, flags as booleans, display texts, image names,
 * and four string arrays. Every field has an initializer, so a freshly built instance already
 * holds a complete set, and no setter has to be called first or in any set order. Each field has
 * exactly one getter and one setter. None of them reads, checks or adjusts any other field, so
 * values come back exactly as stored. Being Serializable lets an instance be written out and read
 * back with all 67 fields.
 */
package cn.solbedor.mobile.aliyunphoneauth.model;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-argument one runs the field initializers below,
 * and a caller customises an instance only through the setters.
 */
public class AuthUIConfigRequest implements Serializable {
    /**
     * White "#ffffff" is the default for five separate fields (status bar, nav bar, web view
     * status bar, web nav bar, bottom nav bar), so changing one of them leaves the other four
     * white.
     */
    private String statusBarColor = "#ffffff";
    private boolean lightColor = true;
    private String navColor = "#ffffff";
    /**
     * Text fields such as navText, sloganText, logBtnText and switchAccText start as empty strings
     * rather than null, so String methods can be called on them until a setter stores null.
     */
    private String navText = "";
    /**
     * The dark color "#36383B" is shared by navTextColor, webNavTextColor and numberColor, but
     * each is its own String and must be set one by one.
     */
    private String navTextColor = "#36383B";
    /**
     * Text sizes mostly start positive (16 here, 18 for the web nav text, 14 for slogan and switch
     * text, 12 for privacy text), while most geometry fields start at -1; storing 16 reads back as
     * 16.0 because the field is a double.
     */
    private double navTextSize = 16;
    /**
     * Image fields hold plain names without a directory or extension, e.g. "icon_back_close" here
     * and "icon_back_arrow" for the web nav; nothing in this class checks that a resource with
     * that name exists.
     */
    private String navReturnImgPath = "icon_back_close";
    /**
     * Of the nine booleans, only lightColor starts true; every other one, including all the
     * *Hidden flags and privacyState, starts false.
     */
    private boolean navReturnHidden = false;
    private boolean navHidden = false;
    private boolean statusBarHidden = false;
    private String webViewStatusBarColor = "#ffffff";
    private String webNavColor = "#ffffff";
    private String webNavTextColor = "#36383B";
    private double webNavTextSize = 18;
    private String webNavReturnImgPath = "icon_back_arrow";
    private String bottomNavColor = "#ffffff";
    private boolean logoHidden = false;
    private String logoImgPath = "";
    /**
     * Logo width, height and both vertical offsets start at -1. The class never replaces that
     * value, so whatever reads the config receives -1 unless a setter was called.
     */
    private double logoWidth = -1;
    private double logoHeight = -1;
    private double logoOffsetY = -1;
    /**
     * Six positions come in pairs of an OffsetY and an OffsetY_B field (logo, slogan, number
     * field, login button, privacy, switch). The two are independent, both start at -1, and
     * setting one never changes the other.
     */
    private double logoOffsetY_B = -1;
    private String sloganText = "";
    /**
     * Slogan and switch text share the gray "#9CA0A7" default and size 14, yet remain separate
     * fields.
     */
    private String sloganTextColor = "#9CA0A7";
    private double sloganTextSize = 14;
    private double sloganOffsetY = -1;
    private double sloganOffsetY_B = -1;
    private String numberColor = "#36383B";
    /**
     * numberSize starts at -1, unlike the other six text sizes, which all start positive.
     */
    private double numberSize = -1;
    private double numFieldOffsetY = -1;
    private double numFieldOffsetY_B = -1;
    /**
     * The horizontal offsets numberFieldOffsetX, logBtnOffsetX and privacyOffsetX also start at
     * -1. The number field's X name uses "numberField" while its Y pair uses "numField", so the
     * getter and setter names differ in the same way.
     */
    private double numberFieldOffsetX = -1;
    private String logBtnText = "";
    private String logBtnTextColor = "#ffffff";
    private double logBtnTextSize = 16;
    private double logBtnWidth = -1;
    private double logBtnHeight = -1;
    /**
     * Only two spacing fields start positive, both at 15: this one and privacyMargin. Every other
     * width, height and offset starts at -1.
     */
    private double logBtnMarginLeftAndRight = 15;
    /**
     * logBtnBackgroundPath and loadingImgPath start empty, unlike the nav and checkbox image
     * fields, which start with a name.
     */
    private String logBtnBackgroundPath = "";
    private double logBtnOffsetY = -1;
    private double logBtnOffsetY_B = -1;
    private String loadingImgPath = "";
    private double logBtnOffsetX = -1;
    /**
     * The four arrays start as zero-length arrays rather than null, so a loop over them on a new
     * instance runs zero times without a null check. Their lengths are not tied together, so
     * appPrivacyColor may hold more or fewer entries than the other three.
     */
    private String[] appPrivacyOne = {};
    private String[] appPrivacyTwo = {};
    private String[] appPrivacyThree = {};
    private String[] appPrivacyColor = {};
    private double privacyOffsetY = -1;
    private double privacyOffsetY_B = -1;
    /**
     * privacyState is a plain stored flag with no link to checkboxHidden or to the checked and
     * unchecked image names.
     */
    private boolean privacyState = false;
    private double privacyTextSize = 12;
    private double privacyMargin = 15;
    /**
     * privacyBefore, privacyEnd, vendorPrivacyPrefix and vendorPrivacySuffix are four separate
     * strings that start empty; nothing here joins them with the privacy arrays.
     */
    private String privacyBefore = "";
    private String privacyEnd = "";
    private boolean checkboxHidden = false;
    /**
     * The checkbox image names start as "icon_unchecked" and "icon_checked"; setting them the
     * other way round is not detected.
     */
    private String uncheckedImgPath = "icon_unchecked";
    private String checkedImgPath = "icon_checked";
    private String vendorPrivacyPrefix = "";
    private String vendorPrivacySuffix = "";
    private double privacyOffsetX = -1;
    private boolean logBtnToastHidden = false;
    private boolean switchAccHidden = false;
    private String switchAccText = "";
    private String switchAccTextColor = "#9CA0A7";
    private double switchAccTextSize = 14;
    private double switchOffsetY = -1;
    private double switchOffsetY_B = -1;

    public String getStatusBarColor() {
        return statusBarColor;
    }

    /**
     * Stores the string unchecked. A value such as "red" or null is kept as is, since no setter in
     * this class validates format or range.
     */
    public void setStatusBarColor(String statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    /**
     * This boolean's getter uses the "get" prefix, while the other eight boolean getters use "is",
     * so lookups by name must treat it separately.
     */
    public boolean getLightColor() {
        return lightColor;
    }

    public void setLightColor(boolean lightColor) {
        this.lightColor = lightColor;
    }

    public String getNavColor() {
        return navColor;
    }

    public void setNavColor(String navColor) {
        this.navColor = navColor;
    }

    public String getNavText() {
        return navText;
    }

    public void setNavText(String navText) {
        this.navText = navText;
    }

    public String getNavTextColor() {
        return navTextColor;
    }

    public void setNavTextColor(String navTextColor) {
        this.navTextColor = navTextColor;
    }

    public double getNavTextSize() {
        return navTextSize;
    }

    /**
     * Accepts any double, including 0 or negative values; for example, setNavTextSize(-1) makes
     * getNavTextSize return -1.0.
     */
    public void setNavTextSize(double navTextSize) {
        this.navTextSize = navTextSize;
    }

    public String getNavReturnImgPath() {
        return navReturnImgPath;
    }

    public void setNavReturnImgPath(String navReturnImgPath) {
        this.navReturnImgPath = navReturnImgPath;
    }

    public boolean isNavReturnHidden() {
        return navReturnHidden;
    }

    public void setNavReturnHidden(boolean navReturnHidden) {
        this.navReturnHidden = navReturnHidden;
    }

    public boolean isNavHidden() {
        return navHidden;
    }

    public void setNavHidden(boolean navHidden) {
        this.navHidden = navHidden;
    }

    public boolean isStatusBarHidden() {
        return statusBarHidden;
    }

    public void setStatusBarHidden(boolean statusBarHidden) {
        this.statusBarHidden = statusBarHidden;
    }

    public String getWebViewStatusBarColor() {
        return webViewStatusBarColor;
    }

    public void setWebViewStatusBarColor(String webViewStatusBarColor) {
        this.webViewStatusBarColor = webViewStatusBarColor;
    }

    public String getWebNavColor() {
        return webNavColor;
    }

    public void setWebNavColor(String webNavColor) {
        this.webNavColor = webNavColor;
    }

    public String getWebNavTextColor() {
        return webNavTextColor;
    }

    public void setWebNavTextColor(String webNavTextColor) {
        this.webNavTextColor = webNavTextColor;
    }

    public double getWebNavTextSize() {
        return webNavTextSize;
    }

    public void setWebNavTextSize(double webNavTextSize) {
        this.webNavTextSize = webNavTextSize;
    }

    public String getWebNavReturnImgPath() {
        return webNavReturnImgPath;
    }

    public void setWebNavReturnImgPath(String webNavReturnImgPath) {
        this.webNavReturnImgPath = webNavReturnImgPath;
    }

    public String getBottomNavColor() {
        return bottomNavColor;
    }

    public void setBottomNavColor(String bottomNavColor) {
        this.bottomNavColor = bottomNavColor;
    }

    public boolean isLogoHidden() {
        return logoHidden;
    }

    public void setLogoHidden(boolean logoHidden) {
        this.logoHidden = logoHidden;
    }

    public String getLogoImgPath() {
        return logoImgPath;
    }

    public void setLogoImgPath(String logoImgPath) {
        this.logoImgPath = logoImgPath;
    }

    public double getLogoWidth() {
        return logoWidth;
    }

    /**
     * The field initializer is the only source of defaults, so setLogoWidth(-1) restores the
     * starting value and no reset method exists.
     */
    public void setLogoWidth(double logoWidth) {
        this.logoWidth = logoWidth;
    }

    public double getLogoHeight() {
        return logoHeight;
    }

    public void setLogoHeight(double logoHeight) {
        this.logoHeight = logoHeight;
    }

    public double getLogoOffsetY() {
        return logoOffsetY;
    }

    public void setLogoOffsetY(double logoOffsetY) {
        this.logoOffsetY = logoOffsetY;
    }

    public double getLogoOffsetY_B() {
        return logoOffsetY_B;
    }

    public void setLogoOffsetY_B(double logoOffsetY_B) {
        this.logoOffsetY_B = logoOffsetY_B;
    }

    public String getSloganText() {
        return sloganText;
    }

    public void setSloganText(String sloganText) {
        this.sloganText = sloganText;
    }

    public String getSloganTextColor() {
        return sloganTextColor;
    }

    public void setSloganTextColor(String sloganTextColor) {
        this.sloganTextColor = sloganTextColor;
    }

    public double getSloganTextSize() {
        return sloganTextSize;
    }

    public void setSloganTextSize(double sloganTextSize) {
        this.sloganTextSize = sloganTextSize;
    }

    public double getSloganOffsetY() {
        return sloganOffsetY;
    }

    public void setSloganOffsetY(double sloganOffsetY) {
        this.sloganOffsetY = sloganOffsetY;
    }

    public double getSloganOffsetY_B() {
        return sloganOffsetY_B;
    }

    public void setSloganOffsetY_B(double sloganOffsetY_B) {
        this.sloganOffsetY_B = sloganOffsetY_B;
    }

    public String getNumberColor() {
        return numberColor;
    }

    public void setNumberColor(String numberColor) {
        this.numberColor = numberColor;
    }

    public double getNumberSize() {
        return numberSize;
    }

    public void setNumberSize(double numberSize) {
        this.numberSize = numberSize;
    }

    public double getNumFieldOffsetY() {
        return numFieldOffsetY;
    }

    public void setNumFieldOffsetY(double numFieldOffsetY) {
        this.numFieldOffsetY = numFieldOffsetY;
    }

    public double getNumFieldOffsetY_B() {
        return numFieldOffsetY_B;
    }

    public void setNumFieldOffsetY_B(double numFieldOffsetY_B) {
        this.numFieldOffsetY_B = numFieldOffsetY_B;
    }

    public double getNumberFieldOffsetX() {
        return numberFieldOffsetX;
    }

    public void setNumberFieldOffsetX(double numberFieldOffsetX) {
        this.numberFieldOffsetX = numberFieldOffsetX;
    }

    public String getLogBtnText() {
        return logBtnText;
    }

    public void setLogBtnText(String logBtnText) {
        this.logBtnText = logBtnText;
    }

    public String getLogBtnTextColor() {
        return logBtnTextColor;
    }

    public void setLogBtnTextColor(String logBtnTextColor) {
        this.logBtnTextColor = logBtnTextColor;
    }

    public double getLogBtnTextSize() {
        return logBtnTextSize;
    }

    public void setLogBtnTextSize(double logBtnTextSize) {
        this.logBtnTextSize = logBtnTextSize;
    }

    public double getLogBtnWidth() {
        return logBtnWidth;
    }

    public void setLogBtnWidth(double logBtnWidth) {
        this.logBtnWidth = logBtnWidth;
    }

    public double getLogBtnHeight() {
        return logBtnHeight;
    }

    public void setLogBtnHeight(double logBtnHeight) {
        this.logBtnHeight = logBtnHeight;
    }

    public double getLogBtnMarginLeftAndRight() {
        return logBtnMarginLeftAndRight;
    }

    public void setLogBtnMarginLeftAndRight(double logBtnMarginLeftAndRight) {
        this.logBtnMarginLeftAndRight = logBtnMarginLeftAndRight;
    }

    public String getLogBtnBackgroundPath() {
        return logBtnBackgroundPath;
    }

    public void setLogBtnBackgroundPath(String logBtnBackgroundPath) {
        this.logBtnBackgroundPath = logBtnBackgroundPath;
    }

    public double getLogBtnOffsetY() {
        return logBtnOffsetY;
    }

    public void setLogBtnOffsetY(double logBtnOffsetY) {
        this.logBtnOffsetY = logBtnOffsetY;
    }

    public double getLogBtnOffsetY_B() {
        return logBtnOffsetY_B;
    }

    public void setLogBtnOffsetY_B(double logBtnOffsetY_B) {
        this.logBtnOffsetY_B = logBtnOffsetY_B;
    }

    public String getLoadingImgPath() {
        return loadingImgPath;
    }

    public void setLoadingImgPath(String loadingImgPath) {
        this.loadingImgPath = loadingImgPath;
    }

    public double getLogBtnOffsetX() {
        return logBtnOffsetX;
    }

    public void setLogBtnOffsetX(double logBtnOffsetX) {
        this.logBtnOffsetX = logBtnOffsetX;
    }

    /**
     * Returns the stored array itself, not a copy. Once an array of length 2 is set, doing
     * getAppPrivacyOne()[0] = "x" changes what this object reports. The same holds for the other
     * three array getters.
     */
    public String[] getAppPrivacyOne() {
        return appPrivacyOne;
    }

    /**
     * Keeps the caller's array reference, so later writes the caller makes into that array show up
     * here. Passing null replaces the zero-length default, and getAppPrivacyOne then returns null.
     */
    public void setAppPrivacyOne(String[] appPrivacyOne) {
        this.appPrivacyOne = appPrivacyOne;
    }

    public String[] getAppPrivacyTwo() {
        return appPrivacyTwo;
    }

    public void setAppPrivacyTwo(String[] appPrivacyTwo) {
        this.appPrivacyTwo = appPrivacyTwo;
    }

    public String[] getAppPrivacyThree() {
        return appPrivacyThree;
    }

    public void setAppPrivacyThree(String[] appPrivacyThree) {
        this.appPrivacyThree = appPrivacyThree;
    }

    public String[] getAppPrivacyColor() {
        return appPrivacyColor;
    }

    /**
     * appPrivacyColor is stored independently of the three text arrays; no length or order check
     * ties its entries to theirs.
     */
    public void setAppPrivacyColor(String[] appPrivacyColor) {
        this.appPrivacyColor = appPrivacyColor;
    }

    public double getPrivacyOffsetY() {
        return privacyOffsetY;
    }

    public void setPrivacyOffsetY(double privacyOffsetY) {
        this.privacyOffsetY = privacyOffsetY;
    }

    public double getPrivacyOffsetY_B() {
        return privacyOffsetY_B;
    }

    public void setPrivacyOffsetY_B(double privacyOffsetY_B) {
        this.privacyOffsetY_B = privacyOffsetY_B;
    }

    public boolean isPrivacyState() {
        return privacyState;
    }

    public void setPrivacyState(boolean privacyState) {
        this.privacyState = privacyState;
    }

    public double getPrivacyTextSize() {
        return privacyTextSize;
    }

    public void setPrivacyTextSize(double privacyTextSize) {
        this.privacyTextSize = privacyTextSize;
    }

    public double getPrivacyMargin() {
        return privacyMargin;
    }

    public void setPrivacyMargin(double privacyMargin) {
        this.privacyMargin = privacyMargin;
    }

    public String getPrivacyBefore() {
        return privacyBefore;
    }

    public void setPrivacyBefore(String privacyBefore) {
        this.privacyBefore = privacyBefore;
    }

    public String getPrivacyEnd() {
        return privacyEnd;
    }

    public void setPrivacyEnd(String privacyEnd) {
        this.privacyEnd = privacyEnd;
    }

    public boolean isCheckboxHidden() {
        return checkboxHidden;
    }

    public void setCheckboxHidden(boolean checkboxHidden) {
        this.checkboxHidden = checkboxHidden;
    }

    public String getUncheckedImgPath() {
        return uncheckedImgPath;
    }

    public void setUncheckedImgPath(String uncheckedImgPath) {
        this.uncheckedImgPath = uncheckedImgPath;
    }

    public String getCheckedImgPath() {
        return checkedImgPath;
    }

    public void setCheckedImgPath(String checkedImgPath) {
        this.checkedImgPath = checkedImgPath;
    }

    public String getVendorPrivacyPrefix() {
        return vendorPrivacyPrefix;
    }

    public void setVendorPrivacyPrefix(String vendorPrivacyPrefix) {
        this.vendorPrivacyPrefix = vendorPrivacyPrefix;
    }

    public String getVendorPrivacySuffix() {
        return vendorPrivacySuffix;
    }

    public void setVendorPrivacySuffix(String vendorPrivacySuffix) {
        this.vendorPrivacySuffix = vendorPrivacySuffix;
    }

    public double getPrivacyOffsetX() {
        return privacyOffsetX;
    }

    public void setPrivacyOffsetX(double privacyOffsetX) {
        this.privacyOffsetX = privacyOffsetX;
    }

    /**
     * Like every other flag here, this one is read only by its own getter and has no effect on any
     * other field of this object.
     */
    public boolean isLogBtnToastHidden() {
        return logBtnToastHidden;
    }

    public void setLogBtnToastHidden(boolean logBtnToastHidden) {
        this.logBtnToastHidden = logBtnToastHidden;
    }

    public boolean isSwitchAccHidden() {
        return switchAccHidden;
    }

    public void setSwitchAccHidden(boolean switchAccHidden) {
        this.switchAccHidden = switchAccHidden;
    }

    public String getSwitchAccText() {
        return switchAccText;
    }

    public void setSwitchAccText(String switchAccText) {
        this.switchAccText = switchAccText;
    }

    public String getSwitchAccTextColor() {
        return switchAccTextColor;
    }

    public void setSwitchAccTextColor(String switchAccTextColor) {
        this.switchAccTextColor = switchAccTextColor;
    }

    public double getSwitchAccTextSize() {
        return switchAccTextSize;
    }

    public void setSwitchAccTextSize(double switchAccTextSize) {
        this.switchAccTextSize = switchAccTextSize;
    }

    public double getSwitchOffsetY() {
        return switchOffsetY;
    }

    public void setSwitchOffsetY(double switchOffsetY) {
        this.switchOffsetY = switchOffsetY;
    }

    public double getSwitchOffsetY_B() {
        return switchOffsetY_B;
    }

    /**
     * As with each _B setter, only this field changes; switchOffsetY keeps whatever value it
     * already had.
     */
    public void setSwitchOffsetY_B(double switchOffsetY_B) {
        this.switchOffsetY_B = switchOffsetY_B;
    }


}
