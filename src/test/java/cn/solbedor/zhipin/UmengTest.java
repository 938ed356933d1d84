/*
 * Robolectric tests that drive the app through AppDriver and call Umeng methods by name with their
 * arguments. Before each test the app is launched and tv_agree is clicked, and after each test it
 * is closed. Each test checks either the string a call returns ("RESOLVE" and its JSON value) or
 * an exact line starting with "LOG UMLog " in the driver's collected lines. They cover init's
 * choice of channel, events and pages, sign-in and sign-off, first-launch events and the OAID.
 */
package cn.solbedor.zhipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;
import java.util.Map;

/** The Umeng module and its analytics calls. */
@RunWith(RobolectricTestRunner.class)
public class UmengTest {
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
   * Settles the driver first, so that work queued by the call has run before the lines are
   * searched; the failure message prints every collected line.
   */
  private void assertLogged(String line) {
    app.settle();
    assertTrue(line + " in " + app.lines, app.lines.contains("LOG UMLog " + line));
  }

  @Test
  public void initFallsBackToTheDeviceChannel() {
    ShadowBuild.setManufacturer("HUAWEI");
    // An empty channel falls back to the manufacturer set just above, lower-cased: "HUAWEI" is
    // logged as channel=huawei, and Umeng.channel then resolves to it.
    assertEquals("RESOLVE null", app.call("Umeng.init", "key1", ""));
    assertLogged("init appkey=key1 channel=huawei deviceType=1");
    assertEquals("RESOLVE \"huawei\"", app.call("Umeng.channel"));

    // A non-empty channel ("store") is used exactly as given, in place of the device value.
    app.call("Umeng.init", "key2", "store");
    assertLogged("init appkey=key2 channel=store deviceType=1");
  }

  @Test
  public void eventsAndPagesAreRecorded() {
    app.call("Umeng.logEnabled", true);
    assertLogged("setLogEnabled true");
    app.call("Umeng.event", "open");
    assertLogged("event open");
    app.call("Umeng.eventWithLabel", "open", "home");
    assertLogged("event open label=home");
    app.call("Umeng.eventWithParameters", "buy", Map.of("item", "book"));
    assertLogged("event buy {item=book}");
    // The "count" entry is not in the logged map; only {item=book} and the counter value 5 appear.
    app.call("Umeng.eventWithCounter", "pay", Map.of("item", "book", "count", 2), 5);
    assertLogged("event pay {item=book} value=5");
    app.call("Umeng.pageBegin", "Home");
    assertLogged("pageStart Home (AUTO)");
    app.call("Umeng.pageEnd", "Home");
    assertLogged("pageEnd Home (AUTO)");
  }

  @Test
  public void profilesFirstLaunchAndOaid() {
    app.call("Umeng.profileSignInWithPUID", "u1");
    assertLogged("signIn u1");
    app.call("Umeng.profileSignInWithPUIDWithProvider", "u2", "WX");
    assertLogged("signIn u2 provider=WX");
    app.call("Umeng.profileSignOff");
    assertLogged("signOff");
    app.call("Umeng.firstLaunchEvent", List.of("a", "b"));
    assertLogged("firstLaunchEvent [a, b]");
    // In this test environment the OAID resolves to an empty string.
    assertEquals("RESOLVE \"\"", app.call("Umeng.getOaid"));
  }
}
