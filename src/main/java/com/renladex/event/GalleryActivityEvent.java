package com.renladex.event;

import com.facebook.react.bridge.ReadableMap;

/**
 * An event of the full-screen gallery: its name and the arguments sent to JavaScript.
 */
public class GalleryActivityEvent {
    /**
     * Every subscriber receives this same instance, so changing a field affects the others.
     */
    public String event;
    public ReadableMap args;

    public GalleryActivityEvent(String event, ReadableMap args) {
        this.event = event;
        this.args = args;
    }
}
