package com.renladex.utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * A hash map whose values are held weakly: get returns null once a value has been collected.
 */
public class WeakValueHashMap<K, V> {

    /**
     * A key stays in the map after its value is collected; only the reference inside is cleared.
     */
    private final HashMap<K, WeakReference<V>> map = new HashMap<>();

    public void put(K key, V value) {
        // A second put for the same key replaces the reference.
        map.put(key, new WeakReference<>(value));
    }

    public V get(K key) {
        WeakReference<V> reference = map.get(key);
        return reference == null ? null : reference.get();
    }
}
