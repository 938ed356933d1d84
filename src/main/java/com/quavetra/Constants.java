/*
 * Holds the error-code reference string that the module's search-failure warnings append to their
 * logs.
 */
package com.quavetra;

public class Constants {

    public static final String ERROR_CODE_URL = "https://lbs.amap.com/api/android-sdk/guide/map-tools/error-code";
}
