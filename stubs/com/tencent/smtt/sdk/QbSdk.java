// Stand-in for the Tencent X5 file reader (a document renderer that cannot run here): its core is
// ready once initX5Environment has run with a context, and openFileReader reports through the
// callback whether the file was opened ("opened name") or could not be ("error name"). It renders
// nothing.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.HashMap;

public class QbSdk {
  private static Context coreContext;

  public interface PreInitCallback {
    void onViewInitFinished(boolean isX5Core);
  }

  public static boolean isTbsCoreInited() {
    return coreContext != null;
  }

  public static void initX5Environment(final Context context, final PreInitCallback callback) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        // Here any non-null context makes the core ready; the real SDK first has to load the X5
        // core.
        if (context != null) {
          coreContext = context.getApplicationContext();
        }
        callback.onViewInitFinished(isTbsCoreInited());
      }
    });
  }

  public static void openFileReader(Context context, String filePath, HashMap<String, String> params,
                                    final ValueCallback<String> callback) {
    File file = new File(String.valueOf(filePath));
    final boolean opened = context != null && isTbsCoreInited() && file.isFile();
    final String value = (opened ? "opened " : "error ") + file.getName();
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        callback.onReceiveValue(value);
      }
    });
  }
}
