/*
 * Hosts a TextureMapView as a React Native view: it forwards host resume and pause to the map,
 * turns camera moves, map load, clicks, long presses, touch releases and marker taps into UI
 * events sent through AMapHelper, and applies the setters that AMapViewManager calls. Child views
 * that implement IOverlayView are drawn onto the map when added and taken off when removed. After
 * each such change the camera is animated to fit every overlay point plus the user's location. A
 * non-null center turns that fitting off, and the marker padding setters decide the margin the fit
 * leaves.
 */
package com.quavetra.viewmanager;

import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.uimanager.ThemedReactContext;
import com.quavetra.AMapHelper;
import com.quavetra.AMapViewEvent;
import com.quavetra.model.MapStatus;
import com.quavetra.model.WinRound;
import com.quavetra.utils.TransformUtils;

import java.util.HashMap;
import java.util.List;

public class AMapView extends FrameLayout {
    private static final String TAG = "AMapView";
    /**
     * Always child 0, added in the constructor through super.addView so the overlay handling in
     * the overridden addView never runs for it.
     */
    private final TextureMapView mMapView;
    private final ThemedReactContext reactContext;
    private final String OnMapStatusChangeStart = "onMapStatusChangeStart";
    private final String OnMapStatusChange = "onMapStatusChange";
    private final String OnMapStatusChangeFinish = "onMapStatusChangeFinish";
    private final String OnMapLoaded = "onMapLoaded";
    private final String OnMapClick = "onMapClick";
    private final String OnMapLongClick = "onMapLongClick";
    private final String OnMapTouch = "onMapTouch";
    private final String onMapMarkerClick = "onMapMarkerClick";
    /**
     * Camera center set from the centerOf prop; while non-null, showAllMarkers returns at once and
     * the first location fix moves the camera to the user instead.
     */
    private LatLng center;
    /**
     * Cleared by the first location fix whose latitude and longitude are both above zero, so the
     * location listener reacts at most once per view.
     */
    private boolean firstLocation = true;
    /**
     * Pixel values produced by dp2px that showAllMarkers keeps between the fitted bounds and the
     * view edges.
     */
    private int markersPaddingTop;
    private int markersPaddingBottom;
    private int markersPaddingLeft;
    private int markersPaddingRight;
    /**
     * Keyed by the id of the native marker from Marker.getMarker(), so a tap the map reports can
     * be traced back to its child view.
     */
    private HashMap<String, Marker> mMarkerMap;
    /**
     * The listener installed by markerClickEnable, kept so it can be removed before a replacement
     * is set.
     */
    private AMap.OnMarkerClickListener mMarkerClickListener;
    /**
     * Registered in initListener and removed in onDestroy; destroying the map is left to
     * onDestroy, which the view manager calls when React drops the view.
     */
    private LifecycleEventListener lifecycleEventListener = new LifecycleEventListener() {

        @Override
        public void onHostResume() {
            Log.d(TAG, "onHostResume() called");
            mMapView.onResume();
        }

        @Override
        public void onHostPause() {
            Log.d(TAG, "onHostPause() called");
            mMapView.onPause();
        }

        @Override
        public void onHostDestroy() {

        }
    };

    public AMapView(ThemedReactContext context) {
        this(context, null);
    }

    public AMapView(ThemedReactContext context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AMapView(ThemedReactContext context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.reactContext = context;
        // The SDK's privacy flags are set first, so they are in place when the map view below is
        // constructed.
        MapsInitializer.updatePrivacyShow(reactContext, true, true);
        MapsInitializer.updatePrivacyAgree(reactContext, true);
        mMapView = new TextureMapView(reactContext);
        super.addView(mMapView, 0);
        // No saved state is passed; this runs before initListener, which reads the map through
        // getMap().
        mMapView.onCreate(null);
        initListener();
        // The marker-click listener reads this map only when a tap arrives, which is after the
        // constructor has finished.
        mMarkerMap = new HashMap<>();
    }

    private void initListener() {
        reactContext.addLifecycleEventListener(lifecycleEventListener);
        AMap map = mMapView.getMap();
        map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

            // Reset to true by each onCameraChangeFinish, so one camera movement sends one start
            // event, then change events, then one finish; e.g. three updates and a finish send
            // start, change, change, finish.
            boolean first = true;

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                MapStatus status = MapStatus.from(cameraPosition, mMapView.getMap().getProjection());
                if (first) {
                    first = false;
                    AMapViewEvent event = new AMapViewEvent(getId(),
                            OnMapStatusChangeStart, Arguments.makeNativeMap(TransformUtils.object2map(status)));
                    AMapHelper.dispatchUIEvent(reactContext, event);
                } else {
                    AMapViewEvent event = new AMapViewEvent(getId(),
                            OnMapStatusChange, Arguments.makeNativeMap(TransformUtils.object2map(status)));
                    AMapHelper.dispatchUIEvent(reactContext, event);
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                first = true;
                MapStatus status = MapStatus.from(cameraPosition, mMapView.getMap().getProjection());
                AMapViewEvent event = new AMapViewEvent(getId(),
                        OnMapStatusChangeFinish, Arguments.makeNativeMap(TransformUtils.object2map(status)));
                AMapHelper.dispatchUIEvent(reactContext, event);
            }
        });
        map.setOnMapLoadedListener(() -> {
            AMapViewEvent event = new AMapViewEvent(getId(), OnMapLoaded, null);
            AMapHelper.dispatchUIEvent(reactContext, event);
        });
        map.setOnMapClickListener(latLng -> {
            AMapViewEvent event = new AMapViewEvent(getId(),
                    OnMapClick, Arguments.makeNativeMap(TransformUtils.object2map(latLng)));
            AMapHelper.dispatchUIEvent(reactContext, event);
        });
        map.setOnMapLongClickListener(latLng -> {
            AMapViewEvent event = new AMapViewEvent(getId(),
                    OnMapLongClick, Arguments.makeNativeMap(TransformUtils.object2map(latLng)));
            AMapHelper.dispatchUIEvent(reactContext, event);
        });
        map.setOnMapTouchListener(motionEvent -> {
            // Only the release of a touch is reported, once per gesture and without coordinates.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                AMapViewEvent event = new AMapViewEvent(getId(), OnMapTouch, null);
                AMapHelper.dispatchUIEvent(reactContext, event);
            }
        });
        map.setOnMyLocationChangeListener(location -> {
            // Fixes with a latitude or longitude of zero or below are skipped and leave
            // firstLocation set, so a later fix with both values positive still enters this
            // branch.
            if (firstLocation && location.getLatitude() > 0 && location.getLongitude() > 0) {
                firstLocation = false;
                // With a center prop set, the camera moves to the user's position rather than to
                // the center; otherwise the fit is rerun, which adds the user's location when the
                // map reports one.
                if (center != null) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory
                            .newLatLng(new com.amap.api.maps.model.LatLng(
                                    location.getLatitude(),
                                    location.getLongitude()));
                    map.animateCamera(cameraUpdate);
                } else {
                    showAllMarkers();
                }
            }
        });
        // Added alongside whatever markerClickEnable installs; for markers registered in addView
        // it sends onMapMarkerClick targeted at the child view's id, and it returns false for
        // every tap.
        map.addOnMarkerClickListener(marker -> {
            String id = marker.getId();
            Marker mark = mMarkerMap.get(id);
            if (mark != null) {
                AMapViewEvent markerEvent = new AMapViewEvent(mark.getId(), onMapMarkerClick, null);
                AMapHelper.dispatchUIEvent(reactContext, markerEvent);
            }
            return false;
        });
    }

    /**
     * Clears everything drawn on the map; child views and mMarkerMap are not changed.
     */
    public void clear() {
        mMapView.getMap().clear();
    }

    public void onDestroy() {
        // The log records whether teardown runs on the main thread.
        Log.d(TAG, "onDestroy: " + (Looper.getMainLooper().getThread() == Thread.currentThread()));
        mMapView.onDestroy();
        reactContext.removeLifecycleEventListener(lifecycleEventListener);
    }

    /**
     * Only logs a warning; the point is not applied.
     */
    public void setZoomControlsPosition(Point point) {
        Log.w(TAG, "setViewPadding: AMap not implement");
    }

    public void showScaleControl(boolean value) {
        mMapView.getMap().getUiSettings().setScaleControlsEnabled(value);
    }

    public void setBuildingsEnabled(boolean value) {
        mMapView.getMap().showBuildings(value);
    }

    public void setCompassPosition(Point point) {
        Log.w(TAG, "setCompassPosition: AMap not supported");
    }

    /**
     * Only logs a warning; the padding values are not applied.
     */
    public void setViewPadding(int left, int top, int right, int bottom) {
        Log.w(TAG, "setViewPadding: AMap not supported");
    }

    /**
     * Moves without animation and keeps the current center.
     */
    public void setZoomLevel(float value) {
        mMapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(value));
    }

    public void setCenter(LatLng value) {
        Log.d(TAG, "setCenter() called with: center = [" + value + "]");
        center = value;
        // A null value is still stored, which lets showAllMarkers fit the camera again, but the
        // camera stays where it is.
        if (value != null) {
            mMapView.getMap().moveCamera(CameraUpdateFactory
                    .newLatLng(value));
        }
    }

    /**
     * Each call swaps in a listener whose answer to every marker tap is the given value; the
     * earlier listener is removed first.
     */
    public void markerClickEnable(boolean value) {
        if (mMarkerClickListener != null) {
            mMapView.getMap().removeOnMarkerClickListener(mMarkerClickListener);
        }
        mMarkerClickListener = marker -> value;
        mMapView.getMap().setOnMarkerClickListener(mMarkerClickListener);
    }

    public void setLocationEnabled(boolean value) {
        Log.d(TAG, "setLocationEnabled() called with: value = [" + value + "]");
        // A new style is built and set on every call, including when location display is being
        // turned off.
        final MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        // The position is refreshed at an interval of 5000, and the accuracy ring is drawn with no
        // stroke.
        myLocationStyle.interval(5000);
        myLocationStyle.strokeWidth(0);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.parseColor("#550C4DB0"));
        mMapView.getMap().setMyLocationStyle(myLocationStyle);
        mMapView.getMap().setMyLocationEnabled(value);
    }

    public void showZoomControl(boolean value) {
        Log.d(TAG, "showZoomControl() called with: value = [" + value + "]");
        mMapView.getMap().getUiSettings().setZoomControlsEnabled(value);
    }

    public void setMapType(int mapType) {
        Log.d(TAG, "setMapType() called with: mapType = [" + mapType + "]");
        // The prop value is shifted by one before it reaches the map, so 0 arrives as 1 and 2 as
        // 3.
        mMapView.getMap().setMapType(mapType + 1);
    }

    @Override
    public void addView(View child, int index) {
        Log.d(TAG, "addView() called with: child = [" + child + "], index = [" + index + "]");
        super.addView(child, index);
        // Overlays are drawn onto the map after joining the view tree; a Marker is indexed by the
        // id of the native marker that append created, so getMarker() must be non-null by this
        // point.
        if (child instanceof IOverlayView) {
            ((IOverlayView) child).append(mMapView.getMap());
            if (child instanceof Marker) {
                mMarkerMap.put(((Marker) child).getMarker().getId(), (Marker) child);
            }
        }
        // Runs for every added child, overlay or not.
        showAllMarkers();
    }

    @Override
    public void removeAllViews() {
        Log.d(TAG, "removeAllViews: ");
        boolean removedOverlay = false;
        int count = getChildCount();
        // Overlays are taken off the map while getChildAt can still reach them, before
        // super.removeAllViews detaches every child.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof IOverlayView) {
                ((IOverlayView) child).remove(mMapView.getMap());
                removedOverlay = true;
            }
        }
        // This also removes the map view at index 0.
        super.removeAllViews();
        mMarkerMap.clear();
        // The camera is refit only when an overlay left; with no children remaining, the user's
        // location is the only point that can still be included.
        if (removedOverlay) {
            showAllMarkers();
        }
    }

    @Override
    public void removeView(View child) {
        Log.d(TAG, "removeView() called with: child = [" + child + "]");
        boolean removedOverlay = false;
        if (child instanceof IOverlayView) {
            ((IOverlayView) child).remove(mMapView.getMap());
            removedOverlay = true;
        }
        super.removeView(child);
        // Drops the entry whose value is this view; for a child that is not a Marker nothing
        // matches and the map is unchanged.
        mMarkerMap.values().remove(child);
        if (removedOverlay) {
            showAllMarkers();
        }
    }

    @Override
    public void removeViewAt(int index) {
        Log.d(TAG, "removeViewAt() called with: index = [" + index + "]");
        // The child is read before removal so it can be taken off the map and dropped from
        // mMarkerMap afterwards.
        View child = getChildAt(index);
        boolean removedOverlay = false;
        if (child instanceof IOverlayView) {
            ((IOverlayView) child).remove(mMapView.getMap());
            removedOverlay = true;
        }
        super.removeViewAt(index);
        mMarkerMap.values().remove(child);
        if (removedOverlay) {
            showAllMarkers();
        }
    }

    /**
     * Screen rectangle of this view from getLocationOnScreen plus its size; e.g. a 1080x1920 view
     * at (0, 80) gives left 0, top 80, right 1080, bottom 2000.
     */
    private WinRound getWinRound() {
        WinRound winRound = new WinRound();
        int[] local = new int[2];
        getLocationOnScreen(local);
        winRound.left = local[0];
        winRound.top = local[1];
        winRound.right = local[0] + getWidth();
        winRound.bottom = local[1] + getHeight();
        return winRound;
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // After the normal request, a posted pass measures this view at exactly its current width
        // and height and lays it out in its current place; being posted, it runs on a later
        // main-loop turn.
        post(() -> {
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(),
                    MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(getHeight(),
                    MeasureSpec.EXACTLY);
            measure(widthSpec, heightSpec);
            layout(getLeft(), getTop(), getRight(), getBottom());
        });
    }

    private void showAllMarkers() {
        // A fixed center takes precedence over fitting.
        if (center != null) {
            return;
        }
        AMap map = mMapView.getMap();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        int included = 0;
        // The user's location counts only when location display is on and the map already has a
        // fix.
        if (map.isMyLocationEnabled()) {
            Location myLocation = map.getMyLocation();
            if (myLocation != null) {
                builder.include(new LatLng(
                        myLocation.getLatitude(), myLocation.getLongitude()
                ));
                included++;
            }
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof IOverlayView) {
                // Each overlay may give zero or more points; a CircleMarker without a center gives
                // none.
                List<LatLng> bounds = ((IOverlayView) child).getBounds();
                for (LatLng bound : bounds) {
                    builder.include(bound);
                    included++;
                }
            }
        }
        // With no points included, build() may throw rather than return null, so it is not called.
        LatLngBounds bounds = included == 0 ? null : builder.build();
        if (bounds != null) {
            // Padding goes in left, right, top, bottom order, the order this factory method takes;
            // a single included point gives bounds of zero size.
            CameraUpdate cameraUpdate = CameraUpdateFactory
                    .newLatLngBoundsRect(bounds,
                            markersPaddingLeft, markersPaddingRight,
                            markersPaddingTop, markersPaddingBottom);
            map.animateCamera(cameraUpdate);
        }
    }

    public void setLogoPosition(int value) {
        mMapView.getMap().getUiSettings().setLogoPosition(value);
    }

    public void setLogoBottomMargin(float value) {
        mMapView.getMap().getUiSettings().setLogoBottomMargin((int) dp2px(value));
    }

    public void setLogoLeftMargin(float value) {
        mMapView.getMap().getUiSettings().setLogoLeftMargin((int) dp2px(value));
    }

    public void setMarkersPaddingTop(float value) {
        // Only stored; it takes effect the next time showAllMarkers fits the camera.
        markersPaddingTop = (int) dp2px(value);
    }

    public void setMarkersPaddingBottom(float value) {
        markersPaddingBottom = (int) dp2px(value);
    }

    public void setMarkersPaddingLeft(float value) {
        markersPaddingLeft = (int) dp2px(value);
    }

    public void setMarkersPaddingRight(float value) {
        markersPaddingRight = (int) dp2px(value);
    }

    private float dp2px(float dp) {
        // The added 0.5 makes the int cast in callers round: 10 dp at density 2.75 gives 27.5 +
        // 0.5 = 28.0, so 28 px.
        return dp * getResources().getDisplayMetrics().density + 0.5f;
    }
}
