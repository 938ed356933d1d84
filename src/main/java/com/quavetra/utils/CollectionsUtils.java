/*
 * Joins the string forms of array or list elements in order, placing the separator only between
 * elements.
 */
package com.quavetra.utils;

import java.util.List;

public class CollectionsUtils {


    /**
     * The first element is written before the loop so no separator leads; ["a","b","c"] with ","
     * gives "a,b,c", and an empty array gives "". Each element must be non-null, since toString()
     * is called on it.
     */
    public static <T> String join(T[] array, String sep) {
        StringBuffer result = new StringBuffer();
        if (array.length > 0) {
            result.append(array[0].toString());
            for (int i = 1; i < array.length; i++) {
                result.append(sep);
                result.append(array[i].toString());
            }
        }
        return result.toString();
    }

    /**
     * Same joining for a list, reading elements by index; an empty list gives "".
     */
    public static <T> String join(List<T> array, String sep) {
        StringBuffer result = new StringBuffer();
        if (!array.isEmpty()) {
            result.append(array.get(0).toString());
            for (int i = 1; i < array.size(); i++) {
                result.append(sep);
                result.append(array.get(i).toString());
            }
        }
        return result.toString();
    }
}
