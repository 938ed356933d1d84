/*
 * Drives the Device, RNToast and FileViewer modules through AppDriver and checks how they settle
 * and what they start. Each test launches the app and taps tv_agree first. Checks then read the
 * printed lines (RESOLVE, REJECT, STARTED, TOAST) or inspect Robolectric shadows of toasts and
 * permissions. Calls that settle on a background thread go through callAndWait, which polls those
 * lines. Before a call that starts an activity, the tests note the line count so that only lines
 * printed after it are searched.
 */
package cn.solbedor.zhipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalteto.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** The Device, RNToast and FileViewer modules. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
  /**
   * Both storage permissions, granted or denied together through the application shadow;
   * FileViewer.init answers false until they are granted.
   */
  private static final String[] STORAGE = {
    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
  private final AppDriver app = new AppDriver(false);

  @Before
  public void start() {
    app.launch();
    // Taps the agree button so that each test starts past the first dialog.
    app.click("tv_agree");
  }

  @After
  public void close() {
    app.close();
  }

  /** Calls a method whose promise settles on a background thread; returns the settle line. */
  private String callAndWait(String target, Object... args) {
    // Only lines printed from here on count, so a settle line from an earlier call is never taken
    // for this call's.
    int from = app.lines.size();
    app.call(target, args);
    // At most 100 rounds of 50 ms, about five seconds of app time. After that the text "none"
    // comes back, so the assertion fails with a readable value instead of hanging.
    for (int i = 0; i < 100; i++) {
      for (String line : app.linesFrom(from)) {
        if (line.startsWith("RESOLVE") || line.startsWith("REJECT")) {
          return line;
        }
      }
      app.waitMs(50);
    }
    return "none";
  }

  private String started(int from) {
    // The first STARTED line since the mark, which shows the started intent; "none" when nothing
    // started.
    return app.linesFrom(from).stream().filter(l -> l.startsWith("STARTED")).findFirst().orElse("none");
  }

  private File file(String name, boolean image) throws Exception {
    // Written into the activity's cache dir: a 4x4 black PNG when an image is wanted, otherwise a
    // single byte, so the file exists but is no image.
    File file = new File(app.main().getCacheDir(), name);
    if (image) {
      ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
    } else {
      Files.write(file.toPath(), new byte[] {1});
    }
    return file;
  }

  @Test
  public void domainResolutionAndPing() {
    // The ping answer varies per run, so only its shape of digits and dots is checked.
    assertEquals("RESOLVE \"127.0.0.1\"", callAndWait("Device.domainResolutionIP", "localhost"));
    assertTrue(callAndWait("Device.ping", "127.0.0.1").matches("RESOLVE \"[0-9.]+\""));
    // no reply line with a time gives the empty text
    assertEquals("RESOLVE \"\"", callAndWait("Device.ping", ""));
  }

  @Test
  public void openAppBySchemeAndByPackage() {
    ResolveInfo handler = new ResolveInfo();
    handler.activityInfo = new ActivityInfo();
    handler.activityInfo.packageName = "com.example.demo";
    handler.activityInfo.name = "com.example.demo.HomeActivity";
    shadowOf(app.main().getPackageManager())
      .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("demo://home")), handler);

    int from = app.lines.size();
    assertEquals("RESOLVE null", app.call("Device.openApp", Map.of("url", "demo://home")));
    assertTrue(started(from).contains("dat=demo:"));
    assertEquals("REJECT EUNSPECIFIED 应用未安装！", app.call("Device.openApp", Map.of("url", "none://home")));

    from = app.lines.size();
    // The app's own package is launchable, so opening it by package starts its MainActivity. An
    // unknown package gets the same rejection text as an unknown scheme.
    assertEquals("RESOLVE null", app.call("Device.openApp", Map.of("type", "package", "url", "cn.solbedor.zhipin")));
    assertTrue(started(from).startsWith("STARTED cn.solbedor.zhipin.MainActivity"));
    assertEquals("REJECT EUNSPECIFIED 应用未安装！",
      app.call("Device.openApp", Map.of("type", "package", "url", "com.example.none")));
  }

  @Test
  public void simulatorRootAndInstall() throws Exception {
    // Robolectric has no phone dialer, so it counts as an emulator; an su binary counts as root
    assertEquals("RESOLVE true", app.call("Device.isSimulator"));
    // The expected answer follows the machine running the test, because the check looks at this
    // path on the host file system.
    assertEquals("RESOLVE " + new File("/usr/bin/su").exists(), app.call("Device.isJailBreak"));

    int from = app.lines.size();
    // Installing shows up as an activity start carrying the APK mime type; a one-byte file is
    // enough for that intent.
    app.call("Device.installApp", file("app.apk", false).getPath());
    assertTrue(started(from).contains("typ=application/vnd.android.package-archive"));
  }

  @Test
  public void toastShowsTheMessageInItsColoursAndReplacesTheLast() {
    // The checks below show that duration 3000 maps to LENGTH_LONG and position top to
    // Gravity.TOP. The style colours go to the text and to the background drawable of toast_root.
    app.call("RNToast.show", Map.of("message", "已保存", "duration", 3000, "position", "top",
      "style", Map.of("backgroundColor", "#1E88E5", "textColor", "#FFEB3B")));
    assertTrue(app.lines.contains("TOAST 已保存"));
    Toast first = ShadowToast.getLatestToast();
    View view = first.getView();
    assertEquals(Color.parseColor("#FFEB3B"), ((TextView) view.findViewById(R.id.toast_text)).getCurrentTextColor());
    assertEquals(Color.parseColor("#1E88E5"),
      ((GradientDrawable) view.findViewById(R.id.toast_root).getBackground()).getColor().getDefaultColor());
    assertEquals(Toast.LENGTH_LONG, first.getDuration());
    assertEquals(Gravity.TOP, first.getGravity());
    assertEquals(View.GONE, view.findViewById(R.id.toast_icon).getVisibility());

    app.call("RNToast.show", Map.of("message", "再见", "style", Map.of()));
    assertTrue(app.lines.contains("TOAST 再见"));
    // Showing a second toast cancels the first, so only one is up at a time.
    assertTrue(shadowOf(first).isCancelled());
  }

  @Test
  public void toastIconFromADrawableNameOrAUri() throws Exception {
    String png = Uri.fromFile(file("icon.png", true)).toString();
    // Runs once with a drawable resource name and once with a file URI. The drawable can appear
    // later, so the loop waits up to about five seconds for it.
    for (String icon : List.of("abc_star_black_48dp", png)) {
      app.call("RNToast.show", Map.of("message", "图标", "iconUrl", icon, "style", Map.of()));
      ImageView view = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_icon);
      for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
        app.waitMs(50);
      }
      assertEquals(View.VISIBLE, view.getVisibility());
      assertNotNull(icon, view.getDrawable());
    }
  }

  @Test
  public void fileViewerInitNeedsStoragePermission() {
    assertEquals("RESOLVE false", app.call("FileViewer.init"));
    // Without the permission, opening rejects with code 500 and an empty message.
    assertEquals("REJECT 500 ", app.call("FileViewer.open", Map.of("path", "x.pdf")));
    shadowOf(app.main().getApplication()).grantPermissions(STORAGE);
    assertEquals("RESOLVE true", app.call("FileViewer.init"));
  }

  @Test
  public void fileViewerOpensImagesAndOtherFiles() throws Exception {
    shadowOf(app.main().getApplication()).grantPermissions(STORAGE);
    assertEquals("REJECT 500 文件路径为空,不能打开", app.call("FileViewer.open", Map.of("path", "")));

    int from = app.lines.size();
    assertEquals("RESOLVE null", app.call("FileViewer.open", Map.of("path", file("photo.png", true).getPath())));
    assertTrue(started(from).startsWith("STARTED android.intent.action.VIEW") && started(from).contains("typ=image/*"));
    assertEquals("REJECT EUNSPECIFIED 打开图片失败", app.call("FileViewer.open", Map.of("path", "/none/photo.jpg")));

    assertEquals("RESOLVE \"opened report.pdf\"", app.call("FileViewer.open", Map.of("path", file("report.pdf", false).getPath())));
  }

  @Test
  public void windowFocusStartsTheReader() {
    shadowOf(app.main().getApplication()).grantPermissions(STORAGE);
    // Window focus with the permission granted starts the reader. settle lets that work finish
    // before the permission is taken away.
    app.main().onWindowFocusChanged(true);
    app.settle();
    // the reader is ready, so init no longer asks for the permission
    shadowOf(app.main().getApplication()).denyPermissions(STORAGE);
    assertEquals("RESOLVE true", app.call("FileViewer.init"));
  }
}
