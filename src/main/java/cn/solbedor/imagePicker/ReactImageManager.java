/*
 * Provides the native view "RNAssetImage", a plain ImageView whose asset prop names a photo or
 * video by identifier and type. Setting the prop starts an AsyncTask that loads the MediaStore
 * mini thumbnail off the UI thread. Back on the UI thread, it shows the thumbnail center-cropped.
 * The content resolver comes from the context of the most recently created view.
 */
package cn.solbedor.imagePicker;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import javax.annotation.Nonnull;

public class ReactImageManager extends SimpleViewManager<ImageView> {

    private static final String REACT_CLASS = "RNAssetImage";

    private ReactApplicationContext mCallerContext;

    /**
     * Set by createViewInstance and read by setAsset's background task. With several views, it
     * holds the context of the last one created.
     */
    private ThemedReactContext mContext;


    ReactImageManager(ReactApplicationContext reactContext) {
        mCallerContext = reactContext;
    }

    @Override
    @Nonnull
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected ImageView createViewInstance(ThemedReactContext reactContext) {
        mContext = reactContext;
        return new ImageView(reactContext);
    }

    @Override
    protected void onAfterUpdateTransaction(ImageView view) {
        super.onAfterUpdateTransaction(view);
    }

    /**
     * A null asset returns early and leaves the view's current image in place. Otherwise the map
     * is handed to the task as its parameter.
     */
    @ReactProp(name = "asset")
    public void setAsset(final ImageView view, ReadableMap source) {
        if (source == null) {
            return;
        }
        new AsyncTask<ReadableMap, Integer, Bitmap>() {
            @Override
            protected Bitmap doInBackground(ReadableMap... readableMaps) {
                Bitmap bitmap = null;
                try {
                    // Any failure while reading the map or loading the thumbnail is swallowed and
                    // leaves bitmap null. An unknown type also leaves it null.
                    long id = (long) readableMaps[0].getDouble("identifier");
                    String type = readableMaps[0].getString("type");
                    if ("photo".equals(type)) {
                        bitmap = MediaStore.Images.Thumbnails.getThumbnail(mContext.getContentResolver(), id, MediaStore.Images.Thumbnails.MINI_KIND, null);
                    } else if ("video".equals(type)) {
                        bitmap = MediaStore.Video.Thumbnails.getThumbnail(mContext.getContentResolver(), id, MediaStore.Video.Thumbnails.MINI_KIND, null);
                    }
                } catch (Exception e) {

                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                // A null bitmap leaves the view as it was, so a failed load doesn't clear a
                // previous image.
                if (bitmap != null) {
                    view.setCropToPadding(true);
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view.setImageBitmap(bitmap);
                }
            }
        }.execute(source);

    }


}
