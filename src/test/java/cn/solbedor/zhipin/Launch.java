package cn.solbedor.zhipin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: runs the app as Android would and follows the steps file given with -Dsteps=FILE.
 * Without one it shows the privacy dialog, agrees, and prints what React Native holds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
  @Test
  public void start() throws Exception {
    try (AppDriver app = new AppDriver(true)) {
      app.launch();
      String steps = System.getProperty("steps");
      // An empty -Dsteps counts as none.
      if (steps == null || steps.isEmpty()) {
        app.click("tv_agree");
        app.print("MODULES " + String.join(", ", app.moduleNames()));
        app.print("VIEWS " + String.join(", ", app.viewNames()));
      } else {
        app.steps(new File(steps));
      }
    }
  }
}
