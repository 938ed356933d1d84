// Stand-in for React Native (host runtime, not runnable on a JVM): the host's own activity base class.
package com.facebook.react;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Empty here, unlike React Native's ReactActivity, whose delegate mounts the main component and
 * passes on lifecycle events.
 */
public abstract class ReactActivity extends AppCompatActivity {
}
