/*
 * Checks the push module, its message receiver and the notification-click activity. Each test
 * starts the app itself, because some must act before launch or before the agreement click.
 * Registration settles on the module's own thread, so register polls for the result line. Settings
 * changes are confirmed through the module's XGPush log lines after settling. Broadcasts with the
 * two push actions deliver incoming messages and notifications, which are read back from the
 * shadow NotificationManager.
 */
package cn.solbedor.zhipin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.PathUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;
import java.util.Map;

/** The Pushx module, the push message receiver and the notification-click activity. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
  /**
   * Broadcast actions used to deliver a passthrough message and a notification to the app.
   */
  private static final String MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
  private static final String NOTIFICATION = "com.tencent.android.tpush.action.NOTIFICATION";
  private final AppDriver app = new AppDriver(false);

  @After
  public void close() {
    app.close();
  }

  private void start() {
    app.launch();
    app.click("tv_agree");
  }

  private void assertLogged(String line) {
    // Pending work runs first, so lines from asynchronous handling are recorded before the check.
    app.settle();
    assertTrue(line + " in " + app.lines, app.lines.contains("LOG XGPush " + line));
  }

  private NotificationManager notifications() {
    return (NotificationManager) app.main().getSystemService(Context.NOTIFICATION_SERVICE);
  }

  /** Registers on the module's own thread and returns the line its promise settled with. */
  private String register(String accessId, String accessKey) {
    int from = app.lines.size();
    app.call("Pushx.registerPush", Map.of("android", Map.of("accessId", accessId, "accessKey", accessKey)));
    // Up to 1000 rounds of 10 ms, about ten seconds, then null, which fails any caller that reads
    // the result.
    for (int i = 0; i < 1000; i++) {
      for (String line : app.linesFrom(from)) {
        if (line.startsWith("RESOLVE") || line.startsWith("REJECT")) {
          return line;
        }
      }
      app.waitMs(10);
    }
    return null;
  }

  @Test
  public void registerGivesATokenAndUnregisterDropsIt() {
    start();
    // An empty accessId is rejected at once with 503; an empty accessKey gets past that check and
    // fails on the background thread with 10001.
    assertEquals("REJECT EUNSPECIFIED 注册失败，错误码：503,错误信息：参数错误", app.call("Pushx.registerPush",
      Map.of("android", Map.of("accessId", "", "accessKey", "key"))));
    assertTrue(register("1500", "").startsWith("REJECT EUNSPECIFIED 注册失败，错误码：10001,"));
    // A failed registration leaves the token empty.
    assertEquals("RESOLVE \"\"", app.call("Pushx.getToken"));

    String token = register("1500", "key");
    // A token is 40 lowercase hex characters.
    assertTrue(token, token.matches("RESOLVE \"[0-9a-f]{40}\""));
    assertEquals(token, app.call("Pushx.getToken"));
    assertEquals("RESOLVE null", app.call("Pushx.unregisterPush"));
    assertEquals("RESOLVE \"\"", app.call("Pushx.getToken"));
  }

  @Test
  public void otherPushTokenNeedsOneVendorsCompleteSettings() {
    start();
    app.call("Pushx.configOtherPush", Map.of("android", Map.of("xiaomiAppId", "mi1", "domain", "push.example.cn")));
    // The Xiaomi settings lack a complete pair, so there is no vendor token and the call resolves
    // null.
    assertEquals("RESOLVE null", app.call("Pushx.getOtherPushToken"));
    app.call("Pushx.configOtherPush", Map.of("android", Map.of("oppoAppKey", "ok", "oppoAppSecret", "os")));
    assertLogged("oppo appId ok");
    assertLogged("oppo appKey os");
    // The domain from the first config call is still used here, so settings from separate calls
    // accumulate.
    assertLogged("serverSuffix push.example.cn");
    // The oppo key and secret make a complete pair, and the resulting token is prefixed oppo:.
    assertTrue(app.call("Pushx.getOtherPushToken").startsWith("RESOLVE \"oppo:"));
    app.call("Pushx.enableDebug", true);
    assertLogged("debug true");
  }

  @Test
  public void accountsTagsAndAttributesChangeOnlyWhileRegistered() {
    start();
    // Before registering, account changes reject with 10002.
    assertTrue(app.call("Pushx.upsertAccounts", List.of(Map.of("accountType", 1, "accountName", "a")))
      .startsWith("REJECT EUNSPECIFIED 添加账户失败，错误码：10002,"));
    register("1500", "key");
    app.call("Pushx.upsertAccounts", List.of(Map.of("accountType", 1, "accountName", "a"),
      Map.of("accountType", 2, "accountName", "b"), Map.of("accountType", 3, "accountName", "c")));
    assertLogged("accounts {1=a, 2=b, 3=c}");
    // A duplicate type in the list is accepted, and types 1 and 2 are both removed.
    assertEquals("RESOLVE null", app.call("Pushx.delAccountsByTypes", List.of(1, 1, 2)));
    assertLogged("accounts {3=c}");
    app.call("Pushx.clearAccounts");
    assertLogged("accounts {}");

    app.call("Pushx.appendTags", "0", List.of("vip", "city"));
    // Tags are logged sorted, so city comes before vip whatever the order they were added in.
    assertLogged("tags [city, vip]");
    app.call("Pushx.delTags", "0", List.of("vip"));
    assertLogged("tags [city]");
    app.call("Pushx.clearTags", "0");
    assertLogged("tags []");

    // Only string values are kept, so n=2 is dropped here and f=false below.
    app.call("Pushx.upsertAttributes", "0", Map.of("a", "1", "n", 2));
    assertLogged("attributes {a=1}");
    // The existing set is replaced entirely, so a is gone.
    app.call("Pushx.clearAndAppendAttributes", "0", Map.of("b", "2", "c", "3", "f", false));
    assertLogged("attributes {b=2, c=3}");
    app.call("Pushx.delAttributes", "0", List.of("b"));
    assertLogged("attributes {c=3}");
    app.call("Pushx.clearAttributes", "0");
    assertLogged("attributes {}");
  }

  @Test
  public void badgesAndCancellingNotifications() {
    start();
    // Manufacturer picks the badge path: HUAWEI logs a huawei badge line, and the others log a
    // plain badge line.
    ShadowBuild.setManufacturer("HUAWEI");
    app.call("Pushx.setBadgeNum", 5);
    assertLogged("huawei badge 5");
    ShadowBuild.setManufacturer("Xiaomi");
    app.call("Pushx.setBadgeNum", 2);
    assertLogged("badge 2");
    app.call("Pushx.resetBadgeNum");
    assertLogged("badge 0");

    // Each notification broadcast posts one notification, with ids counting from 1, so the second
    // has id 2.
    app.broadcast(NOTIFICATION, Map.<String, Object>of("title", "one"));
    app.broadcast(NOTIFICATION, Map.<String, Object>of("title", "two"));
    assertEquals(2, shadowOf(notifications()).size());
    // Cancelling id 1 leaves the second one, identified by its title.
    app.call("Pushx.cancelNotifaction", 1);
    assertEquals(1, shadowOf(notifications()).size());
    assertEquals("two", shadowOf(notifications()).getNotification(2).extras.getString(Notification.EXTRA_TITLE));
    app.call("Pushx.cancelAllNotifaction");
    assertEquals(0, shadowOf(notifications()).size());
  }

  @Test
  public void notificationChannelsAndSettings() {
    start();
    assertEquals("RESOLVE true", app.call("Pushx.areNotificationsEnabled"));
    // The default channel already exists after start, with high importance.
    assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications().getNotificationChannel("xg-channle-id").getImportance());
    shadowOf(notifications()).setNotificationsEnabled(false);
    assertEquals("RESOLVE false", app.call("Pushx.areNotificationsEnabled"));

    // The vibration list becomes a long pattern, ringRaw a raw-resource URI under the app package,
    // and secret the secret lockscreen visibility.
    app.call("Pushx.createNotificationChannel", Map.of("id", "chat", "name", "Chat",
      "vibration", List.of(0, 200, 100, 200), "ringRaw", "ding", "lockscreenVisibility", "secret"));
    NotificationChannel channel = notifications().getNotificationChannel("chat");
    assertArrayEquals(new long[] {0, 200, 100, 200}, channel.getVibrationPattern());
    assertEquals("android.resource://cn.solbedor.zhipin/raw/ding", channel.getSound().toString());
    assertEquals(Notification.VISIBILITY_SECRET, channel.getLockscreenVisibility());

    assertEquals("RESOLVE null", app.call("Pushx.openNotificationSetting"));
    assertTrue(app.lines.stream().anyMatch(l -> l.startsWith("STARTED android.settings.APP_NOTIFICATION_SETTINGS")));
  }

  @Test
  public void messagesBecomeEventsOnceReactNativeRuns() {
    app.launch();
    // Before the agreement click, messages produce no events.
    app.broadcast(MESSAGE, Map.<String, Object>of("title", "early"));
    assertFalse(app.lines.stream().anyMatch(l -> l.startsWith("EVENT")));

    app.click("tv_agree");
    // Keys are renamed, as custom_content becomes customContent, and values become strings, so
    // push_channel 100 turns into "100".
    app.broadcast(MESSAGE, Map.<String, Object>of("title", "Hi", "content", "text", "custom_content", "{}", "push_channel", 100));
    assertTrue(app.lines.contains(
      "EVENT onPassthroughReceive {\"content\":\"text\",\"customContent\":\"{}\",\"pushChannel\":\"100\",\"title\":\"Hi\"}"));
    // The long msg_id comes out as a string. A missing custom_content is null, a missing
    // push_channel is "0", and notificationId is 1 as the first notification posted.
    app.broadcast(NOTIFICATION, Map.<String, Object>of("title", "Job", "content", "offer", "msg_id", 987654321L,
      "action_type", 3, "activity", "zhipin://job?id=7", "trace_id", "t1", "template_id", "tp"));
    assertTrue(app.lines.toString(), app.lines.contains("EVENT onNotificationReceive {\"command\":\"zhipin://job?id=7\","
      + "\"content\":\"offer\",\"customContent\":null,\"msgId\":\"987654321\",\"notificationActionType\":\"3\","
      + "\"notificationId\":\"1\",\"pushChannel\":\"0\",\"templateId\":\"tp\",\"title\":\"Job\",\"traceId\":\"t1\"}"));
  }

  @Test
  public void notificationClickWhileRunningIsAnEvent() {
    start();
    // With the app running, opening the scheme sends the click event and the scheme activity
    // finishes.
    app.open("zhipin://job?id=7");
    assertTrue(app.lines.contains("EVENT onNotificationClick {\"command\":\"zhipin://job?id=7\"}"));
    assertTrue(app.lines.contains("FINISHED cn.solbedor.mobile.pushx.activity.SchemeActivity"));
  }

  @Test
  public void notificationClickWithTheAppClosedSavesTheCommandAndLaunches() {
    // No launch precedes this, so the command is written to pushx/command.txt in the internal
    // cache and MainActivity is started.
    app.open("zhipin://job?id=8");
    assertEquals("zhipin://job?id=8", FileIOUtils.readFile2String(PathUtils.getInternalAppCachePath() + "/pushx/command.txt"));
    assertTrue(app.lines.contains("STARTED cn.solbedor.zhipin.MainActivity Intent { cmp=cn.solbedor.zhipin/.MainActivity }"));
    assertNotNull(app.main());
  }
}
