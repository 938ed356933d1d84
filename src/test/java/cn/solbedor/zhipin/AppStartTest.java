/*
 * Checks what a fresh launch shows, where the two agreement links lead, what revoking does and
 * when the permission panel appears, by looking for texts in the dialogs on screen. Each test
 * starts from launch(). The agreement tests then click tv_agree, which stores KEY_PRIVACY_AGREE in
 * the jc_share_data preferences, and a relaunch reads that flag back. The driver is closed after
 * every test.
 */
package cn.solbedor.zhipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;

import cn.solbedor.module.privacy.privacycontent.HtmlActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Launch, the privacy dialog, the stored agreement, revoke and the permission panel. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
  /**
   * JUnit builds a new instance for each test method, so each test gets its own driver.
   */
  private final AppDriver app = new AppDriver(false);

  @After
  public void close() {
    app.close();
  }

  /**
   * True only if a dialog Robolectric recorded as shown is still showing and has the text
   * somewhere in its view tree. The isShowing check leaves out dialogs that were shown earlier and
   * then dismissed.
   */
  private static boolean showing(String text) {
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog.isShowing() && AppDriver.texts(dialog.getWindow().getDecorView()).contains(text)) {
        return true;
      }
    }
    return false;
  }

  @Test
  public void agreeingStartsReactNativeAndARelaunchSkipsTheDialog() {
    app.launch();
    assertTrue(showing("智聘"));
    assertTrue(showing("请您先认真阅读《平台服务协议》和《隐私政策》的全部条款"));
    // Before agreement react() is null, which the test takes as nothing started yet.
    assertNull(app.react());

    app.click("tv_agree");
    assertTrue(app.main().getSharedPreferences("jc_share_data", 0).getBoolean("KEY_PRIVACY_AGREE", false));
    assertFalse(showing("隐私政策"));
    assertFalse("splash hidden", showing("智聘"));
    assertTrue(app.lines.contains("LOG UMLog preInit appkey=null channel=robolectric"));
    assertTrue(app.lines.contains("JS AppRegistry.runApplication [\"zhipinApp\",{\"rootTag\":1}]"));
    assertTrue(app.moduleNames().containsAll(List.of("SplashScreen", "PrivacyModal", "Permissions", "Umeng",
      "Download", "NirvanaElement")));

    // The relaunch keeps the stored flag, so the dialog must not come back and react() is already
    // set.
    app.relaunch();
    assertFalse(showing("隐私政策"));
    assertNotNull(app.react());
  }

  @Test
  public void linksOpenTheAgreements() {
    app.launch();
    app.clickLink("平台服务协议");
    HtmlActivity page = (HtmlActivity) app.top();
    assertEquals("https://docs.example/user-agreement.html", page.getIntent().getStringExtra("url"));
    assertEquals("平台服务协议", page.getTitle().toString());

    // The agreement page is finished and the queue settled so that the dialog is on top again
    // before the second link is clicked.
    page.finish();
    app.settle();
    app.clickLink("隐私政策");
    Intent privacy = app.top().getIntent();
    assertEquals("https://docs.example/privacy.html", privacy.getStringExtra("url"));
    assertEquals("隐私政策", privacy.getStringExtra("title"));
  }

  @Test
  public void revokeClearsTheAgreementAndAsksAgain() {
    app.launch();
    app.click("tv_agree");
    // call returns the line the promise resolved with. Revoking also shows the privacy dialog
    // again in the running app.
    assertEquals("RESOLVE true", app.call("PrivacyModal.revoke"));
    assertTrue(showing("隐私政策"));

    app.relaunch();
    assertTrue("not agreed any more", showing("隐私政策"));
    assertNull(app.react());
  }

  @Test
  public void permissionPanelShowsAfter300msUntilAnswered() {
    app.launch();
    app.click("tv_agree");
    app.call("PermissionsAndroid.requestMultiplePermissions",
      List.of(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION));
    // 250 ms is short of the 300 ms delay and 350 ms is past it, so the panel must show only at
    // the second check.
    app.waitMs(250);
    assertFalse(showing("权限使用说明"));
    app.waitMs(100);
    assertTrue(showing("权限使用说明"));
    assertTrue(showing("用于拍摄照片和视频"));
    assertTrue(showing("用于获取您所在的位置"));

    app.permissions("grant");
    assertFalse(showing("权限使用说明"));
    // The resolved map lists location before camera, whatever order the permissions were requested
    // in.
    assertTrue(app.lines.contains("RESOLVE {\"android.permission.ACCESS_FINE_LOCATION\":\"granted\","
      + "\"android.permission.CAMERA\":\"granted\"}"));
  }

  @Test
  public void anAnswerWithin300msMeansNoPanel() {
    app.launch();
    app.click("tv_agree");
    app.call("PermissionsAndroid.requestMultiplePermissions", List.of(Manifest.permission.RECORD_AUDIO));
    app.waitMs(100);
    // The answer comes at 100 ms, before the delay ends, so the panel never shows, even after 600
    // ms in total.
    app.permissions("deny");
    app.waitMs(500);
    assertFalse(showing("权限使用说明"));
    assertTrue(app.lines.contains("RESOLVE {\"android.permission.RECORD_AUDIO\":\"denied\"}"));
  }
}
