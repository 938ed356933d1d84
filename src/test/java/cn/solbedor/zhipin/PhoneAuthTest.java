/*
 * Exercises the phone-number login modules end to end: each test launches the app, accepts the
 * agreement, then calls AliyunPhoneAuth or TencentPhoneAuth methods through the driver. It checks
 * the promise line and also the events, logs, toasts and activity changes recorded in the driver's
 * line list. The after helper cuts out only the lines one action produced. aliyunAfter also drops
 * log, click and back lines and strips request ids, so sequences can be compared exactly. Login
 * pages are reached as the top activity, and their views are found by id or by visible text.
 */
package cn.solbedor.zhipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.rich.oauth.core.AuthPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Phone-number login: the AliyunPhoneAuth and TencentPhoneAuth modules, the login page, events. */
@RunWith(RobolectricTestRunner.class)
public class PhoneAuthTest {
  /**
   * Init settings shared by several tests; the same map with an empty secretInfo is rejected.
   */
  private static final Map<String, Object> ALIYUN = Map.of("secretInfo", "secret-1", "serviceType", 1);
  /**
   * Tencent init settings reused by every Tencent test; an empty tencentSdkAppId is rejected
   * instead.
   */
  private static final Map<String, Object> TENCENT = Map.of("tencentSdkAppId", "1400000001", "timeout", 5000);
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

  /**
   * The list size taken before the action is the start index, so output from setup or earlier
   * steps never appears in the result.
   */
  private List<String> after(Runnable action) {
    int from = app.lines.size();
    action.run();
    return app.linesFrom(from);
  }

  /**
   * The cast throws ClassCastException if the view found is not a TextView.
   */
  private String text(String id) {
    return ((TextView) app.find(id)).getText().toString();
  }

  // ---------------------------------------------------------------- Aliyun

  @Test
  public void aliyunInitResolvesTheEnvironmentResult() {
    // An empty secret is rejected before any environment check; with real settings init still
    // resolves, carrying the SDK's result code inside the JSON.
    assertEquals("REJECT EUNSPECIFIED SDK info is not set",
      app.call("AliyunPhoneAuth.init", Map.of("secretInfo", "", "serviceType", 1)));
    String line = app.call("AliyunPhoneAuth.init", ALIYUN);
    assertTrue(line, line.startsWith("RESOLVE {\"code\":\"600024\",\"msg\":"));
  }

  @Test
  public void aliyunAccelerateNeedsTheEnvironment() {
    // Before init the rejection message is the code and text joined together; after init the same
    // call resolves.
    assertEquals("REJECT EUNSPECIFIED 600003environment not checked",
      app.call("AliyunPhoneAuth.accelerateLoginPage", "5000"));
    app.call("AliyunPhoneAuth.init", ALIYUN);
    assertTrue(app.call("AliyunPhoneAuth.accelerateLoginPage", "5000").startsWith("RESOLVE "));
  }

  /** Init, the page's look, and the login page shown (START_AUTHPAGE_SUCCESS). */
  private void aliyunPage() {
    app.call("AliyunPhoneAuth.init", ALIYUN);
    app.call("AliyunPhoneAuth.authUIConfig", Map.of("navText", "登录", "logBtnText", "本机号码登录",
      "switchAccText", "切换其他方式", "privacyBefore", "同意", "appPrivacyOne", List.of("用户协议", "https://example.com/user"),
      "appPrivacyColor", List.of("#9CA0A7", "#2F6BFF")));
    // The page-start event must be the very first line after oneKeyLogin, so nothing else is sent
    // before the page appears.
    List<String> lines = after(() -> app.call("AliyunPhoneAuth.oneKeyLogin", "5000"));
    assertTrue(lines.toString(), lines.get(0).startsWith("EVENT START_AUTHPAGE_SUCCESS {\"code\":\"600001\""));
    assertTrue(app.top() instanceof LoginAuthActivity);
  }

  /** What an action made the app send and do, without logs, clicks and request ids. */
  private List<String> aliyunAfter(Runnable action) {
    // Request ids are digits that change per run, so they are stripped; for example
    // {"code":"1","requestId":"42"} becomes {"code":"1"}.
    return after(action).stream().filter(l -> !l.startsWith("LOG ") && !l.startsWith("CLICKED ") && !l.startsWith("BACK "))
      .map(l -> l.replaceAll(",\"requestId\":\"\\d+\"", "")).collect(Collectors.toList());
  }

  /**
   * The line the driver records when the Aliyun login activity finishes.
   */
  private static final String FINISHED = "FINISHED " + LoginAuthActivity.class.getName();

  @Test
  public void aliyunReturnBackAndSwitchCloseTheLoginPage() {
    aliyunPage();
    // navText from authUIConfig becomes the page title.
    assertEquals("登录", text("android:id/title"));
    assertEquals(List.of("EVENT USER_CANCEL {\"code\":\"700000\",\"msg\":\"user clicked\"}", FINISHED),
      aliyunAfter(() -> app.click("android:id/home")));
    aliyunPage();
    Activity page = app.top();
    assertEquals(List.of("EVENT USER_CANCEL {\"code\":\"700000\",\"msg\":\"user clicked\"}", FINISHED), aliyunAfter(app::back));
    // Closing with back also sets the fast alpha exit animation on the page.
    assertEquals(cn.solbedor.zhipin.R.anim.alpha_out_fast, shadowOf(page).getPendingTransitionExitAnimationResourceId());
    aliyunPage();
    assertEquals(List.of("EVENT USER_SWITCH {\"code\":\"700001\",\"msg\":\"user clicked\"}", FINISHED),
      aliyunAfter(() -> app.click("切换其他方式")));
  }

  @Test
  public void aliyunLoginButtonGivesTheTokenOnlyWithTheBoxTicked() {
    // Without init, oneKeyLogin rejects and no page is shown.
    assertEquals("REJECT EUNSPECIFIED environment not checked", app.call("AliyunPhoneAuth.oneKeyLogin", "5000"));
    aliyunPage();
    // The checkbox label is privacyBefore joined to the first privacy name.
    assertEquals("同意用户协议", text("android:id/text1"));
    // With the box unticked, the button only reports isChecked false and no token line follows.
    assertEquals(List.of("EVENT USER_LOGIN_BTN {\"code\":\"700002\",\"msg\":\"{\\\"isChecked\\\":false}\"}"),
      aliyunAfter(() -> app.click("本机号码登录")));
    assertEquals(List.of("EVENT USER_CHECKBOX {\"code\":\"700003\",\"msg\":\"{\\\"isChecked\\\":true}\"}"),
      aliyunAfter(() -> app.click("android:id/checkbox")));
    List<String> lines = aliyunAfter(() -> app.click("本机号码登录"));
    assertEquals("EVENT USER_LOGIN_BTN {\"code\":\"700002\",\"msg\":\"{\\\"isChecked\\\":true}\"}", lines.get(0));
    // Once the box is ticked, the button event is followed by the resolved token with code 600000.
    assertTrue(lines.toString(), lines.get(1).matches("RESOLVE \\{\"code\":\"600000\",.*\"token\":\"\\w+\"}"));

    assertEquals("RESOLVE null", app.call("AliyunPhoneAuth.hideLoginLoading"));
    assertTrue(aliyunAfter(() -> app.call("AliyunPhoneAuth.quitLoginPage")).contains(FINISHED));
    // The log lines are checked across the whole list because aliyunAfter filters out LOG lines.
    assertTrue(app.lines.toString(), app.lines.containsAll(List.of("LOG AliAuth loading hidden", "LOG AliAuth login page closed")));
  }

  // ---------------------------------------------------------------- Tencent

  @Test
  public void tencentInitRejectsWithTheFailureMessage() {
    assertEquals("REJECT EUNSPECIFIED app id is empty",
      app.call("TencentPhoneAuth.init", Map.of("tencentSdkAppId", "", "timeout", 5000)));
    assertEquals("RESOLVE null", app.call("TencentPhoneAuth.init", TENCENT));
  }

  @Test
  public void tencentLoginShowsTheOperatorAndResolvesTheToken() {
    app.call("TencentPhoneAuth.init", TENCENT);
    app.sim("46000");
    // The call returns DONE with the promise still pending; it settles only after the login button
    // is pressed on the page.
    assertEquals("DONE", app.call("TencentPhoneAuth.login", Map.of()));
    assertTrue(app.top() instanceof AuthPageActivity);
    // The operator label on the page depends on the SIM code set just before login.
    assertEquals("中国移动提供认证服务", text("cmcc_ouath_state_text"));

    app.click("一键登录/注册");
    // With the terms unticked, the button shows a toast instead of logging in.
    assertTrue(app.lines.contains("TOAST 请勾选同意服务条款"));
    app.click("android:id/checkbox");
    List<String> lines = after(() -> app.click("一键登录/注册"));
    // A loading dialog is shown while the token is fetched.
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    assertTrue(lines.toString(), lines.stream().anyMatch(l -> l.matches("RESOLVE \\{\"carrier\":\"1\",\"token\":\"\\w+\"}")));
  }

  @Test
  public void tencentLoginNeedsInitAndASim() {
    // Init is checked before SIM presence: with no init the SIM is never looked at.
    assertEquals("REJECT EUNSPECIFIED RichAuth is not initialised", app.call("TencentPhoneAuth.login", Map.of()));
    app.call("TencentPhoneAuth.init", TENCENT);
    assertEquals("REJECT EUNSPECIFIED no SIM card", app.call("TencentPhoneAuth.login", Map.of()));
    // This code still opens the page, but the page shows a different, generic operator label.
    app.sim("310260");
    app.call("TencentPhoneAuth.login", Map.of());
    assertEquals("运营商提供认证服务", text("cmcc_ouath_state_text"));
  }

  @Test
  public void tencentSwitchAndBackControlsCloseThePage() {
    app.call("TencentPhoneAuth.init", TENCENT);
    app.sim("46001");
    app.call("TencentPhoneAuth.login", Map.of());
    // Each control click yields exactly the click, an event with an empty body, and the finish, in
    // that order.
    assertEquals("[CLICKED cmcc_ouath_other_way, EVENT USER_SWITCH {}, FINISHED " + AuthPageActivity.class.getName() + "]",
      after(() -> app.click("cmcc_ouath_other_way")).toString());
    // The page is opened again because the switch closed it.
    app.call("TencentPhoneAuth.login", Map.of());
    assertEquals("[CLICKED cmcc_ouath_navi_return, EVENT USER_CANCEL {}, FINISHED " + AuthPageActivity.class.getName() + "]",
      after(() -> app.click("cmcc_ouath_navi_return")).toString());
  }

  @Test
  public void tencentQuitLoginPageHidesTheLoadingAndClosesThePage() {
    app.call("TencentPhoneAuth.init", TENCENT);
    app.sim("46003");
    app.call("TencentPhoneAuth.login", Map.of());
    app.click("android:id/checkbox");
    app.click("一键登录/注册");
    Dialog loading = ShadowDialog.getLatestDialog();
    assertTrue(loading.isShowing());
    // quitLoginPage both dismisses the loading dialog and finishes the page.
    assertEquals("RESOLVE null", app.call("TencentPhoneAuth.quitLoginPage"));
    assertFalse(loading.isShowing());
    assertFalse(app.top() instanceof AuthPageActivity);
  }
}
