// Stand-in for React Native (host runtime, not runnable on a JVM): activity results and new intents handed to modules.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Intent;

/**
 * Only results here; React Native's listener also hears onNewIntent.
 */
public interface ActivityEventListener {
  void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
