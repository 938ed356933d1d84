/*
 * Callbacks a gallery page uses to reach its host: fullscreen requests, item clicks and posted
 * events.
 */
package com.renladex.ui;

import com.facebook.react.bridge.ReadableMap;

public interface GalleryViewContext {
    void requestFullscreen(boolean fullscreen);

    void onItemClick();

    void postEvent(String event, ReadableMap data);
}
