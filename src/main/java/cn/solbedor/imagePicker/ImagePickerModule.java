/*
 * Exposes to JavaScript, under the name RNImagePicker, a storage-permission check and queries over
 * the device's photo and video library. Permission requests go through the current
 * PermissionAwareActivity. Each request stores a callback under a fresh request code, and
 * onRequestPermissionsResult later looks that callback up, runs it and drops it, which settles the
 * pending promise. Media reads are handed to one ImageScanner and one VideoScanner built on the
 * same ContentResolver. Each bridge method runs its query off the calling thread and resolves its
 * promise with the scanners' maps.
 */
package cn.solbedor.imagePicker;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Process;
import android.util.SparseArray;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@ReactModule(name = ImagePickerModule.NAME)
public class ImagePickerModule extends ReactContextBaseJavaModule implements PermissionListener {

    /**
     * JavaScript looks this module up by this name. getName returns it and the annotation repeats
     * it, so the two must stay equal.
     */
    public static final String NAME = "RNImagePicker";

    private final ReactApplicationContext reactContext;

    /**
     * Both scanners share the resolver taken in the constructor and are assigned only there.
     */
    private ImageScanner imageScanner;
    private VideoScanner videoScanner;

    /**
     * Next request code to hand out. It is bumped after each request, so concurrent requests get
     * distinct codes and their callbacks don't overwrite each other in mCallbacks.
     */
    private int mRequestCode = 0;
    /**
     * Callbacks waiting on a permission result, keyed by the request code they were sent with. An
     * entry is added in requestPermission and removed once its result arrives.
     */
    private final SparseArray<Callback> mCallbacks;

    public ImagePickerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        mCallbacks = new SparseArray<>();
        ContentResolver resolver = reactContext.getContentResolver();
        imageScanner = new ImageScanner(resolver);
        videoScanner = new VideoScanner(resolver);
    }

    /**
     * Sends the grant results to the callback stored for this request code, passing the activity
     * so the callback can ask about a rationale, then forgets that callback. It returns true once
     * no callbacks remain, telling the activity this listener has nothing pending.
     */
    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mCallbacks.get(requestCode).invoke(grantResults, getPermissionAwareActivity());
        mCallbacks.remove(requestCode);
        return mCallbacks.size() == 0;
    }

    /**
     * Resolves true at once if storage read access is already granted; otherwise it asks the user
     * and resolves true or false with the outcome. The promise is only ever resolved, never
     * rejected.
     */
    @ReactMethod
    public void authorizationCheck(Promise promise) {
        if (checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            promise.resolve(true);
        } else {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, promise);
        }
    }

    /**
     * Below Android M the permission is checked against this process's pid and uid. From M on,
     * checkSelfPermission reports the runtime grant state.
     */
    private boolean checkPermission(final String permission) {
        Context context = getReactApplicationContext().getBaseContext();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            int permissionCheck = context.checkPermission(permission, Process.myPid(), Process.myUid());
            return permissionCheck == PackageManager.PERMISSION_GRANTED;
        } else {
            int permissionCheck = context.checkSelfPermission(permission);
            return permissionCheck == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Checks again first, so a permission granted in the meantime resolves without a prompt. If
     * there is no current activity, or it can't handle permission requests,
     * getPermissionAwareActivity throws and the promise resolves false.
     */
    private void requestPermission(final String permission, final Promise promise) {
        if (checkPermission(permission)) {
            promise.resolve(true);
            return;
        }
        try {
            PermissionAwareActivity activity = getPermissionAwareActivity();
            Callback callback = new Callback() {
                @Override
                public void invoke(Object... args) {
                    // args[0] is the grant-results array and args[1] the activity, in the order
                    // onRequestPermissionsResult passes them. An empty results array counts as
                    // denied.
                    int[] results = (int[]) args[0];
                    if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
                        promise.resolve(true);
                    } else {
                        PermissionAwareActivity activity = (PermissionAwareActivity) args[1];
                        if (activity.shouldShowRequestPermissionRationale(permission)) {
                            // Denied but not permanently: ask again
                            requestPermission(permission, promise);
                        } else {
                            // With no rationale to show, the denial is taken as final and the
                            // promise resolves false.
                            promise.resolve(false);
                        }
                    }
                }
            };
            // The callback must be registered before requestPermissions and the code bumped only
            // afterwards, so the result for this code finds its callback.
            mCallbacks.put(mRequestCode, callback);
            activity.requestPermissions(new String[]{permission}, mRequestCode, this);
            mRequestCode++;
        } catch (IllegalStateException e) {
            promise.resolve(false);
        }
    }


    /**
     * Runs on a new thread so the MediaStore queries don't block the bridge. type picks the
     * source: "photo" or "video" returns that scanner's list, "all" merges both, and any other
     * value resolves an empty map rather than an array.
     */
    @ReactMethod
    public void readPhotosByDefaultAsset(ReadableMap sdkParams, Promise promise) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String type = sdkParams.getString("type");
                switch (type) {
                    case "all":
                        WritableArray photos = imageScanner.readPhotosByDefaultAsset(sdkParams);
                        WritableArray videos = videoScanner.readPhotosByDefaultAsset(sdkParams);
                        int videoSize = videos.size();
                        ReadableMap readableMap;
                        // Each video entry is copied into a fresh map before being pushed onto the
                        // photo array.
                        for (int i = 0; i < videoSize; i++) {
                            readableMap = videos.getMap(i);
                            if (readableMap != null) {
                                WritableMap writableMap = Arguments.createMap();
                                writableMap.merge(readableMap);
                                photos.pushMap(writableMap);
                            }

                        }
                        // Photos arrive newest first and the videos are appended after them, so
                        // the combined list must be sorted again as a whole.
                        ArrayList<ReadableMap> maps = new ArrayList<>();
                        for (int i = 0; i < photos.size(); i++) {
                            maps.add(photos.getMap(i));
                        }
                        Collections.sort(maps, new Comparator<ReadableMap>() {
                            @Override
                            public int compare(ReadableMap o1, ReadableMap o2) {
                                // Sorts by creationDate, newest first. For dates 100 and 200,
                                // compare(100, 200) gives 200 - 100 = 100, which is positive, so
                                // the entry dated 200 sorts first.
                                return (int) o2.getDouble("creationDate") - (int) o1.getDouble("creationDate");
                            }
                        });
                        // The sorted entries are copied into a new array, one fresh map each, to
                        // form the resolved result.
                        WritableArray array = Arguments.createArray();
                        for (ReadableMap temp : maps) {
                            WritableMap writableMap = Arguments.createMap();
                            writableMap.merge(temp);
                            array.pushMap(writableMap);
                        }
                        promise.resolve(array);
                        break;
                    case "photo":
                        promise.resolve(imageScanner.readPhotosByDefaultAsset(sdkParams));
                        break;
                    case "video":
                        promise.resolve(videoScanner.readPhotosByDefaultAsset(sdkParams));
                        break;
                    default:
                        promise.resolve(Arguments.createMap());
                        break;
                }
            }
        }).start();

    }

    /**
     * Resolves the detailed record for one item, chosen by its type; unknown types resolve an
     * empty map. Runs on its own thread.
     */
    @ReactMethod
    public void getAssetItemDetail(ReadableMap item, ReadableMap sdkParams, Promise promise) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String type = item.getString("type");
                switch (type) {
                    case "photo":
                        promise.resolve(imageScanner.getAssetItemDetail(item, sdkParams));
                        break;
                    case "video":
                        promise.resolve(videoScanner.getAssetItemDetail(item, sdkParams));
                        break;
                    default:
                        promise.resolve(Arguments.createMap());
                        break;
                }
            }
        }).start();
    }

    /**
     * Items are processed in input order. Items whose type is neither "photo" nor "video" are
     * skipped, so the array can be shorter than items: for types photo, other, video it holds two
     * maps.
     */
    @ReactMethod
    public void getAssetItemsDetail(ReadableArray items, ReadableMap sdkParams, Promise promise) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int size = items.size();
                ReadableMap item;
                WritableArray data = Arguments.createArray();
                for (int i = 0; i < size; i++) {
                    item = items.getMap(i);
                    String type = item.getString("type");
                    switch (type) {
                        case "photo":
                            data.pushMap(imageScanner.getAssetItemDetail(item, sdkParams));
                            break;
                        case "video":
                            data.pushMap(videoScanner.getAssetItemDetail(item, sdkParams));
                            break;
                    }

                }
                promise.resolve(data);
            }
        }).start();
    }

    /**
     * Uses the shared AsyncTask pool instead of a new thread. sdkParams is passed as null, and
     * only the size field of the video's detail record is resolved.
     */
    @ReactMethod
    public void getVideoAssetSize(final ReadableMap asset, final Promise promise) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                double size = videoScanner.getAssetItemDetail(asset, null).getDouble("size");
                promise.resolve(size);
            }
        });
    }

    /**
     * Throws IllegalStateException when there is no current activity or it can't take permission
     * requests; requestPermission turns that into a false result.
     */
    private PermissionAwareActivity getPermissionAwareActivity() {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            throw new IllegalStateException("");
        }
        if (!(activity instanceof PermissionAwareActivity)) {
            throw new IllegalStateException("");
        }
        return (PermissionAwareActivity) activity;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
