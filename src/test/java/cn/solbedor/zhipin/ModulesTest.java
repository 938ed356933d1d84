/*
 * Checks the Permissions, Download and NirvanaElement modules by calling them by name through the
 * driver and comparing the line each promise settles with, "RESOLVE value" or "REJECT code
 * message". Robolectric shadows set the location-provider and package-install state that the
 * module reads. Lines starting with "STARTED" show which intents were launched. Each test starts
 * from a fresh launch with the agreement accepted and closes the app afterwards.
 */
package cn.solbedor.zhipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Permissions, Download and NirvanaElement modules. */
@RunWith(RobolectricTestRunner.class)
public class ModulesTest {
  /**
   * JUnit builds a new instance for each test, so every test gets its own driver and no app state
   * carries over.
   */
  private final AppDriver app = new AppDriver(false);

  @Before
  public void start() {
    app.launch();
    // The module calls in every test come after this agreement click.
    app.click("tv_agree");
  }

  @After
  public void close() {
    app.close();
  }

  @Test
  public void gpsEnableFollowsTheGpsProvider() {
    LocationManager manager = (LocationManager) app.main().getSystemService(Context.LOCATION_SERVICE);
    shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    // Each call sees the provider flag as it is set at that moment, so the second call reports the
    // changed shadow state.
    assertEquals("RESOLVE true", app.call("Permissions.gpsEnable"));
    shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    assertEquals("RESOLVE false", app.call("Permissions.gpsEnable"));
  }

  @Test
  public void settingsPagesAreStarted() {
    assertEquals("RESOLVE null", app.call("Permissions.openGpsSetting"));
    assertTrue(app.lines.stream().anyMatch(l -> l.startsWith("STARTED " + Settings.ACTION_LOCATION_SOURCE_SETTINGS)));

    assertEquals("RESOLVE null", app.call("Permissions.openInstallPermissionSetting"));
    // The install-sources intent is matched on its action and also on a package: data URI.
    assertTrue(app.lines.stream().anyMatch(l -> l.startsWith("STARTED " + Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
      && l.contains("dat=package:")));
  }

  @Test
  public void installPackageEnableAsksThePackageManager() {
    // The shadow package manager starts with install requests not allowed, so the first call
    // resolves false.
    assertEquals("RESOLVE false", app.call("Permissions.installPackageEnable"));
    shadowOf(app.main().getPackageManager()).setCanRequestPackageInstalls(true);
    assertEquals("RESOLVE true", app.call("Permissions.installPackageEnable"));
  }

  @Test
  public void multiplyAndTheElementModule() {
    assertEquals("RESOLVE 42", app.call("Permissions.multiply", 6, 7));
    assertEquals("RESOLVE 42", app.call("Download.multiply", 6, 7));
    assertTrue(app.moduleNames().contains("NirvanaElement"));
  }
}
