/*
 * Common contract for the image and video readers: list every asset, or fetch one asset's full
 * details.
 */
package cn.solbedor.imagePicker;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

interface Scanner {
    WritableArray readPhotosByDefaultAsset(ReadableMap sdkParams);

    WritableMap getAssetItemDetail(ReadableMap asset, ReadableMap sdkParams);
}
