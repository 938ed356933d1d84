package com.quavetra.utils;

public class IntegerUtils {

    /**
     * Returns the fallback for null, empty or non-numeric text.
     */
    public static int parseInt(String value, int fallback) {
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42. Blank text, "4.2" or "abc" gives
            // the fallback.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
