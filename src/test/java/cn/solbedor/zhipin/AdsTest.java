/*
 * Drives the ad module and its banner, native and splash views through AppDriver, then checks the
 * lines it printed. There are three kinds of lines: the settle strings returned by call, view
 * events read back from VIEW-EVENT lines by events(), and load counts read from log lines by
 * loads(). Each test starts from a fresh launch with tv_agree clicked. The checks after each
 * waitMs rely on it moving the looper clock and real time forward together.
 */
package cn.solbedor.zhipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The AdTencent module and the BannerView, NativeExpressAdView and SplashView views. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
  /**
   * With echo off, lines are only kept in app.lines, not written to standard output.
   */
  private final AppDriver app = new AppDriver(false);

  @Before
  public void start() {
    app.launch();
    // click resolves "tv_agree" as a view id first and as a visible text second, and it runs
    // before every test.
    app.click("tv_agree");
  }

  @After
  public void close() {
    app.close();
  }

  /** The event types the view with the tag sent, with the data of ON_NO_AD. */
  private List<String> events(int tag) {
    List<String> types = new ArrayList<>();
    // The trailing space stops tag 1 from also matching lines of tag 12; events for tag 5 begin
    // "VIEW-EVENT 5 topChange ".
    String prefix = "VIEW-EVENT " + tag + " topChange ";
    for (String line : app.linesFrom(0)) {
      if (line.startsWith(prefix)) {
        Map<String, Object> event = JSON.parseObject(line.substring(prefix.length()));
        Object type = event.get("type");
        // AppDriver.json sorts keys, so ON_NO_AD data reads {"code":2002,"msg":"..."} whatever
        // order the view put it in.
        types.add(type.equals("ON_NO_AD") ? type + " " + AppDriver.json(event.get("data")) : (String) type);
      }
    }
    return types;
  }

  private long loads(String kind) {
    // Counts every printed "LOG GDTAD load <kind>..." line since the start, across all views.
    return app.linesFrom(0).stream().filter(l -> l.startsWith("LOG GDTAD load " + kind)).count();
  }

  @Test
  public void rewardResolvesAfterInitAndRejectsOtherwise() {
    Map<String, Object> req = Map.of("postId", "reward-1", "userId", "u1", "customData", "level3");
    // The code and message of the rejection are joined by callWith into one line.
    assertEquals("REJECT 2001 ad SDK not initialised: call init with an app id",
      app.call("AdTencent.rewardLoadAndShow", req));
    assertEquals("RESOLVE null", app.call("AdTencent.init", "app-1"));
    assertEquals("REJECT 2002 empty position id", app.call("AdTencent.rewardLoadAndShow", Map.of("postId", "")));

    // DONE means the promise had not settled when the call returned; when it settles during the
    // wait, its RESOLVE line is still printed.
    assertEquals("DONE", app.call("AdTencent.rewardLoadAndShow", req));
    app.waitMs(1100);
    // The resolve line must be second to last, so exactly one line follows it within the wait.
    String resolved = app.lines.get(app.lines.size() - 2);
    assertTrue(resolved, resolved.matches("RESOLVE \\{\"adKey\":\"[0-9a-f]{32}\",\"success\":true}"));
    assertTrue(app.lines.contains("FINISHED com.qq.e.ads.rewardvideo.RewardVideoPlayerActivity"));

    // Leaving the video before it ends closes the ad without a reward.
    app.call("AdTencent.rewardLoadAndShow", req);
    // back() acts on the top activity, the player started by the show, before its video ends.
    app.back();
    assertTrue(app.lines.contains("RESOLVE {\"adKey\":\"\",\"success\":false}"));
  }

  @Test
  public void bannerIsReceivedRefreshedAndDestroyed() {
    app.call("AdTencent.init", "app-1");
    int tag = app.mount("BannerView", Map.of("postId", "banner-1"), 1);
    assertEquals(List.of("ON_AD_RECEIVE", "ON_AD_EXPOSURE"), events(tag));
    // The banner's container holds one child, which itself holds exactly one view.
    assertEquals(1, ((ViewGroup) ((ViewGroup) app.ui().resolveView(tag)).getChildAt(0)).getChildCount());

    app.update(tag, Map.of("refreshInterval", 1));
    app.waitMs(1100);
    assertEquals(List.of("ON_AD_RECEIVE", "ON_AD_EXPOSURE", "ON_AD_RECEIVE", "ON_AD_EXPOSURE"), events(tag));

    app.unmount(tag);
    // Once the view is dropped, waiting past two more intervals adds no events, so the count stays
    // at 4.
    app.waitMs(2100);
    assertEquals(4, events(tag).size());

    int empty = app.mount("BannerView", Map.of("postId", ""), 1);
    assertEquals(List.of("ON_NO_AD {\"code\":2002,\"msg\":\"empty position id\"}"), events(empty));
  }

  @Test
  public void nativeAdIsRenderedAndTheNextComesFromThePool() {
    app.call("AdTencent.init", "app-1");
    int first = app.mount("NativeExpressAdView", Map.of("postId", "native-1"), 1);
    assertTrue(((ViewGroup) app.ui().resolveView(first)).getChildAt(0) instanceof NativeExpressADView);
    assertEquals(List.of("ON_RENDER_SUCCESS", "ON_AD_EXPOSURE"), events(first));

    int next = app.mount("NativeExpressAdView", Map.of("postId", "native-1"), 1);
    assertEquals(List.of("ON_RENDER_SUCCESS", "ON_AD_EXPOSURE"), events(next));
    // Both views were served by a single load.
    assertEquals(1, loads("native"));
  }

  @Test
  public void viewsAskedAtOnceShareALoadAndLaterOnesWait() {
    app.call("AdTencent.init", "app-1");
    int[] tags = new int[4];
    for (int i = 0; i < tags.length; i++) {
      // createView is called without settle in between, unlike mount, so all four views ask before
      // any load answers.
      tags[i] = app.ui().createView("NativeExpressAdView", Arguments.makeNativeMap(Map.of("postId", "native-1")), 1);
    }
    app.settle();
    for (int i = 0; i < 3; i++) {
      assertEquals(List.of("ON_RENDER_SUCCESS", "ON_AD_EXPOSURE"), events(tags[i]));
    }
    // One load serves the first three views; the fourth gets nothing yet.
    assertEquals(List.of(), events(tags[3]));
    assertEquals(1, loads("native"));

    // After 3000 ms the fourth view has been served by a second load.
    app.waitMs(3000);
    assertEquals(List.of("ON_RENDER_SUCCESS", "ON_AD_EXPOSURE"), events(tags[3]));
    assertEquals(2, loads("native"));
  }

  @Test
  public void splashPresentsTicksAndIsDismissed() {
    int before = app.mount("SplashView", Map.of("postId", "splash-1"), 1);
    assertEquals(List.of("ON_NO_AD {\"code\":2001,\"msg\":\"ad SDK not initialised: call init with an app id\"}"),
      events(before));

    app.call("AdTencent.init", "app-1");
    int tag = app.mount("SplashView", Map.of("postId", "splash-1"), 1);
    ViewGroup view = (ViewGroup) app.ui().resolveView(tag);
    // Before the wait there is one tick; five seconds bring four more ticks and then the
    // dismissal, after which the view is empty.
    assertEquals(List.of("ON_AD_LOADED", "ON_AD_PRESENT", "ON_AD_TICK", "ON_AD_EXPOSURE"), events(tag));
    assertEquals(1, view.getChildCount());

    app.waitMs(5000);
    assertEquals(List.of("ON_AD_LOADED", "ON_AD_PRESENT", "ON_AD_TICK", "ON_AD_EXPOSURE", "ON_AD_TICK",
      "ON_AD_TICK", "ON_AD_TICK", "ON_AD_TICK", "ON_AD_DISMISSED"), events(tag));
    assertEquals(0, view.getChildCount());
  }
}
