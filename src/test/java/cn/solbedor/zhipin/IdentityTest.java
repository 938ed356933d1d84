/*
 * Calls the AliyunIdentity, TencentFace and TencentWill modules through AppDriver and checks their
 * answers and the LOG lines their SDK calls print. The licence check refuses the face and will
 * calls. The tests then read the logged start bundle to see how sdkConfig was mapped, and check
 * that a release follows.
 */
package cn.solbedor.zhipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The AliyunIdentity, TencentFace and TencentWill modules. */
@RunWith(RobolectricTestRunner.class)
public class IdentityTest {
  private final AppDriver app = new AppDriver(false);

  @Before
  public void start() {
    app.launch();
    app.click("tv_agree");
  }

  @After
  public void close() {
    app.close();
  }

  private String logged(String prefix) {
    app.settle();
    // Settles the app first, then keeps the last matching line, since the same prefix is printed
    // more than once. The fallback text names the missing prefix in the failure.
    return app.lines.stream().filter(l -> l.startsWith(prefix)).reduce((a, b) -> b).orElse("none: " + prefix);
  }

  @Test
  public void aliyunIdentityVerifiesOnTheInstalledActivity() {
    assertEquals("RESOLVE true", app.call("AliyunIdentity.init"));
    // The answer is RESOLVE plus a JSON string that holds JSON, so it is parsed twice: first to
    // the string, then to the object.
    JSONObject meta = JSON.parseObject(JSON.parseObject(app.call("AliyunIdentity.getMetaInfo").substring(8), String.class));
    assertEquals(Build.MODEL, meta.getString("model"));
    assertEquals(Build.VERSION.RELEASE, meta.getString("osVersion"));
    assertTrue(meta.getIntValue("screenWidth") > 0 && meta.getIntValue("screenHeight") > 0);

    assertEquals("RESOLVE {\"code\":1000,\"message\":\"verification passed: cert-1\"}",
      app.call("AliyunIdentity.personIdentity", "cert-1", Map.of("mode", "face")));
    assertEquals("LOG AliyunIdentity verify cert-1 {mode=face}", logged("LOG AliyunIdentity"));
    assertEquals("REJECT EUNSPECIFIED certifyId is empty", app.call("AliyunIdentity.personIdentity", "", Map.of()));
    assertEquals("RESOLVE 42", app.call("AliyunIdentity.multiply", 6, 7));
  }

  @Test
  public void aliyunIdentityNeedsAnActivity() {
    // With the host destroyed there is no current activity, so both init and getMetaInfo reject.
    app.react().onHostDestroy();
    assertEquals("REJECT EUNSPECIFIED reactContext 为空不能初始化", app.call("AliyunIdentity.init"));
    assertEquals("REJECT EUNSPECIFIED reactContext 为空不能获取设备信息", app.call("AliyunIdentity.getMetaInfo"));
  }

  @Test
  public void tencentLoginIsRefusedByTheLicenceCheckAndReleases() {
    Map<String, Object> request = Map.of("faceId", "f1", "orderNo", "o1", "appid", "app1", "licence", "L1",
      "sdkConfig", Map.of("mute", true, "language", 2, "theme", 1, "compareType", 1));
    assertEquals("REJECT LICENCE_REFUSED licence check failed", app.call("TencentWill.init", request));
    String bundle = logged("LOG WbCloudFace initWillSdk");
    // mute true becomes playVoice=false, language 2 becomes English, theme 1 the white colour mode
    // and compareType 1 idCard. The three request fields appear together in that order.
    for (String value : new String[] {"playVoice=false", "WBFaceVerifyLanguage=WBFaceVerifyLanguage_en",
      "colorMode=white", "compareType=idCard", "faceId=f1, orderNo=o1, appid=app1"}) {
      assertTrue(value + " in " + bundle, bundle.contains(value));
    }
    assertEquals("LOG WbCloudFace release", logged("LOG WbCloudFace"));

    request = Map.of("faceId", "f2", "sdkConfig", Map.of("mute", false));
    assertEquals("REJECT LICENCE_REFUSED licence check failed", app.call("TencentFace.init", request));
    // mute false gives playVoice=true, and this module logs initAdvSdk rather than initWillSdk.
    assertTrue(logged("LOG WbCloudFace initAdvSdk").contains("playVoice=true"));
    assertEquals("LOG WbCloudFace release", logged("LOG WbCloudFace"));
  }
}
