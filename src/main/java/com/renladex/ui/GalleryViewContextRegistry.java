/*
 * Process-wide singleton that hands out integer keys for gallery view contexts and looks them up
 * again later; values are kept in a WeakValueHashMap.
 */
package com.renladex.ui;

import com.renladex.utils.WeakValueHashMap;

public class GalleryViewContextRegistry {

    private static GalleryViewContextRegistry sInstance = null;

    private static int sNextKey = 1;

    private final WeakValueHashMap<Integer, GalleryViewContext> map = new WeakValueHashMap<>();

    private GalleryViewContextRegistry() {
    }

    public static GalleryViewContextRegistry getInstance() {
        if (sInstance == null) {
            sInstance = new GalleryViewContextRegistry();
        }
        return sInstance;
    }

    // Returns the key under which the context was stored
    public int add(GalleryViewContext galleryViewContext) {
        // Keys start at 1 and grow by one on each add, so 0 is never issued and no key is reused
        // within the process.
        int key = sNextKey++;
        map.put(key, galleryViewContext);
        return key;
    }

    public GalleryViewContext get(int key) {
        return map.get(key);
    }
}
