package cn.solbedor.zhipin;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.solbedor.zhipin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "website";
  public static final int VERSION_CODE = 61;
  public static final String VERSION_NAME = "3.3.6";
}
