/*
 * Exposes AMap location, geocoding, POI, input-tip, district and distance services to JavaScript
 * as a React Native native module. Promise-based methods resolve their promise directly. The
 * geocode, poiSearch, starSug and districtSearch methods return nothing and report results later
 * as named device events through AMapHelper, with null data on failure. One lazily created
 * location client and one geocoder are shared across all calls. The location client's single
 * listener fans each fix out to pending one-shot requests and, while continuous location is on, to
 * a receive-location event. The isStartLocate flag links startLocation, stopLocation and
 * locateOnce, so a one-shot request reuses a running continuous session instead of reconfiguring
 * it.
 */
package com.quavetra;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMapUtils;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.quavetra.model.District;
import com.quavetra.model.GeoCodeResult;
import com.quavetra.model.GeoOption;
import com.quavetra.model.LatLng;
import com.quavetra.model.LocationConfig;
import com.quavetra.model.LocationResponse;
import com.quavetra.model.PoiDetail;
import com.quavetra.model.PoiSearchOption;
import com.quavetra.model.ReGeoCodeResult;
import com.quavetra.model.ReverseGeoProps;
import com.quavetra.model.SugOption;
import com.quavetra.model.SugResult;
import com.quavetra.utils.CollectionsUtils;
import com.quavetra.utils.RegeocodeCallbackQuery;
import com.quavetra.utils.TransformUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Registered under NAME, the same value getName returns, which JavaScript uses to look the module
 * up.
 */
@ReactModule(name = AmapModule.NAME)
public class AmapModule extends ReactContextBaseJavaModule {

    private static final String TAG = "AmapModule";

    public static final String NAME = "Amap";
    /**
     * Created on first use by getAMapLocationClient; it stays null if creation throws.
     */
    private AMapLocationClient locationClient;
    private GeocodeSearch geocodeSearch;
    /**
     * True between startLocation and stopLocation. While true, one-shot requests skip restarting
     * the client and the listener emits receive-location events.
     */
    private boolean isStartLocate;
    /**
     * Main-thread handler that schedules the per-request timeouts for one-shot location calls.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private ReactApplicationContext context;
    /**
     * Pending one-shot requests. Each is answered by the next fix or removed by its own timeout,
     * whichever runs first. All access synchronizes on the list itself.
     */
    private final List<Consumer<LocationResponse>> locationChangedCallbacks = new ArrayList<>();

    /**
     * One option object is reused and mutated by fillClientOption, so a setting from a previous
     * call persists unless a later call overwrites it.
     */
    private AMapLocationClientOption clientOption = new AMapLocationClientOption();
    /**
     * Runs for every fix the client delivers, in one-shot and continuous mode alike.
     */
    private final AMapLocationListener locationListener = (AMapLocation aMapLocation) -> {
        LocationResponse response = LocationResponse.from(aMapLocation);
        // The list is locked, since requests are added on the module thread.
        synchronized (locationChangedCallbacks) {
            for (Consumer<LocationResponse> callback : locationChangedCallbacks) {
                callback.accept(response);
            }
            // Clearing after delivery makes each pending request resolve at most once; a later fix
            // reaches only requests added after this one.
            locationChangedCallbacks.clear();
        }

        // 持续定位的话调用对应的Event
        if (isStartLocate) {
            // When continuous location is on and one-shot requests are pending, the same response
            // reaches both the promises and the event listeners.
            AMapHelper.dispatchEvent(context, AMapHelper.EVENT_ON_RECEIVE_LOCATION,
                    Arguments.makeNativeMap(TransformUtils.object2map(response)));
        }
    };

    public AmapModule(ReactApplicationContext context) {
        super(context);
        this.context = context;
    }

    @ReactMethod
    public void getLocation(ReadableMap configMap, Promise promise) {

        // 先尝试返回上一次定位结果
        AMapLocationClient locationClient = getAMapLocationClient();
        AMapLocation location = locationClient.getLastKnownLocation();
        // A cached fix resolves immediately and the config is ignored. Only when no cached fix
        // exists does a fresh location request run with the given config.
        if (location != null) {
            Log.d(TAG, "getLocation: has last " + location);
            WritableMap map = Arguments.makeNativeMap(TransformUtils.object2map(LocationResponse.from(location)));
            promise.resolve(map);
            return;
        }
        location(configMap, promise);
    }

    @ReactMethod
    public void location(ReadableMap configMap, Promise promise) {
        Log.d(TAG, "location() called with: map = [" + configMap + "], locationResponsePromise = [" + promise + "]");
        LocationConfig config = LocationConfig.from(configMap);
        // LocationConfig.from can return null; a default config then supplies the timeout and
        // flags.
        if (null == config) {
            config = new LocationConfig();
        }

        locateOnce(config, promise);
    }


    /**
     * The result arrives as a geocode-finish event from the shared geocoder's listener, not
     * through a return value.
     */
    @ReactMethod
    public void geocode(ReadableMap map) {
        GeoOption current = GeoOption.from(map);
        // A request is sent only if address or city is non-empty. Otherwise no event is emitted at
        // all, so a listener waiting for one gets no reply.
        if (TextUtils.isEmpty(current.address) && TextUtils.isEmpty(current.city)) {
            return;
        }
        GeocodeSearch geocodeSearch = getGeocodeSearch();
        GeocodeQuery query = new GeocodeQuery(current.address, current.city);
        geocodeSearch.getFromLocationNameAsyn(query);
    }


    @ReactMethod
    public void reverseGeoCode(ReadableMap map, Promise promise) {
        ReverseGeoProps props = ReverseGeoProps.from(map);
        // The callback travels inside the query object so the shared geocoder listener can reach
        // this promise. A non-null result map resolves the promise; null rejects it. The listener
        // also broadcasts the same result as a reverse-geocode event.
        RegeocodeQuery query = new RegeocodeCallbackQuery(new LatLonPoint(props.location.latitude, props.location.longitude), props.radius, GeocodeSearch.AMAP, result -> {
            if (result != null) {
                promise.resolve(Arguments.makeNativeMap(result));
            } else {
                promise.reject(new Exception("query error"));
            }
        });
        /*
        设置逆地理编码的查询参数。
        latLonPoint - 逆地理编码查询条件：逆地理编码查询的地理坐标点；
        radius - 逆地理编码查询条件：查询范围，单位：米；
        latLonType - 逆地理编码查询条件：坐标类型。目前支持GPS和amap两种类型。
        */
        query.setExtensions("all");
        getGeocodeSearch().getFromLocationAsyn(query);
    }


    /**
     * Handles lookup by POI id and three search modes. Results go out as a POI-finish event
     * holding an array, or null on any non-success code.
     */
    @ReactMethod
    public void poiSearch(ReadableMap map) {
        PoiSearchOption current = PoiSearchOption.from(map);
        if ("poiDetail".equals(current.searchType)) {
            // An empty id only logs a warning; the lookup is still sent.
            if (TextUtils.isEmpty(current.poiUid)) {
                Log.w(TAG, "poiSearch: poiUid is empty");
            }
            // Lookup by id needs no query, so the searcher is built without one, and only its item
            // callback does any work.
            PoiSearch poiSearch = new PoiSearch(context, null);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int resultCode) {

                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int resultCode) {
                    if (resultCode != AMapException.CODE_AMAP_SUCCESS) {
                        Log.w(TAG, "onPoiSearched: error " + resultCode + " " + Constants.ERROR_CODE_URL);
                        AMapHelper.dispatchEvent(context, AMapHelper.EVENT_ON_POI_FINISH, null);
                        return;
                    }
                    // The single item is wrapped in a one-element list so both search paths emit
                    // the same array shape.
                    PoiDetail detail = PoiDetail.from(poiItem);
                    AMapHelper.dispatchEvent(context,
                            AMapHelper.EVENT_ON_POI_FINISH,
                            TransformUtils.listObject2nativeArray(Collections.singletonList(detail)));
                }
            });
            poiSearch.searchPOIIdAsyn(current.poiUid);
            return;
        }
        // else poiSearch
        PoiSearch.Query query = new PoiSearch.Query(
                current.keywords != null && current.keywords.length > 0
                        ? CollectionsUtils.join(current.keywords, "|")
                        : current.keyword,
                current.tags != null && current.tags.length > 0
                        ? CollectionsUtils.join(current.tags, "|")
                        : current.tag, current.city != null ? current.city : "");
        // For the query built above, the keyword and type arguments prefer the arrays joined with
        // a pipe (keywords a and b become a|b). They fall back to the single keyword or tag, and a
        // null city becomes an empty string.
        query.setCityLimit(current.cityLimit);
        query.setPageSize(current.pageCapacity);
        query.setPageNum(current.pageNum);
        PoiSearch poiSearch = new PoiSearch(context, query);
        // inCity needs only the city already placed in the query. Any searchType other than the
        // three checked here runs a plain keyword search with no bound.
        if ("inCity".equals(current.searchType)) {
            // poiSearch 使用city关键字
            if (TextUtils.isEmpty(current.city)) {
                Log.w(TAG, "poiSearch: city is null");
                // Returning here sends no request and emits no event.
                return;
            }
        } else if ("nearBy".equals(current.searchType)) {
            // poiSearch 附近
            if (current.location == null) {
                Log.w(TAG, "poiSearch: location is null");
                return;
            }
            // Circular search around the given point with the option's radius.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(current.location.latitude, current.location.longitude), current.radius));
        } else if ("inBound".equals(current.searchType)) {
            // poiSearch 指定bound
            if (current.bound == null) {
                Log.w(TAG, "poiSearch: bound is null");
                return;
            }
            // The rectangle is described by two corners, northeast first, then southwest.
            List<LatLonPoint> bound = new ArrayList<>();
            bound.add(new LatLonPoint(current.bound.northeast.latitude, current.bound.northeast.longitude));
            bound.add(new LatLonPoint(current.bound.southwest.latitude, current.bound.southwest.longitude));
            poiSearch.setBound(new PoiSearch.SearchBound(bound));

        }
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int resultCode) {
                if (resultCode != AMapException.CODE_AMAP_SUCCESS) {
                    Log.w(TAG, "onPoiSearched: error " + resultCode + " " + Constants.ERROR_CODE_URL);
                    AMapHelper.dispatchEvent(context, AMapHelper.EVENT_ON_POI_FINISH, null);
                    return;
                }
                List<PoiDetail> poiDetails = new ArrayList<>();
                // Each returned item is converted, so a successful search with no hits emits an
                // empty array rather than null.
                for (PoiItem poiItem : poiResult.getPois()) {
                    poiDetails.add(PoiDetail.from(poiItem));
                }
                AMapHelper.dispatchEvent(context,
                        AMapHelper.EVENT_ON_POI_FINISH,
                        TransformUtils.listObject2nativeArray(poiDetails));

            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int resultCode) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * Requests input-tip suggestions for a keyword and emits them as a sug-finish event, or null
     * on an error code. An empty keyword sends nothing.
     */
    @ReactMethod
    public void starSug(ReadableMap map) {
        SugOption option = SugOption.from(map);
        if (TextUtils.isEmpty(option.keyword)) {
            // 关键字为空
            Log.w(TAG, "starSug: keyword is empty");
            return;
        }
        InputtipsQuery query = new InputtipsQuery(option.keyword, option.city);
        // cityLimit restricts the tips to the city passed in the query.
        query.setCityLimit(option.cityLimit);
        Inputtips sugSearch = new Inputtips(context, query);
        sugSearch.setInputtipsListener((list, resultCode) -> {
            if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
                List<SugResult> sugResults = new ArrayList<>();
                for (Tip tip : list) {
                    sugResults.add(SugResult.from(tip));
                }
                AMapHelper.dispatchEvent(context,
                        AMapHelper.EVENT_ON_SUG_FINISH,
                        TransformUtils.listObject2nativeArray(sugResults));
            } else {
                Log.w(TAG, "starSug: error " + resultCode + " " + Constants.ERROR_CODE_URL);
                AMapHelper.dispatchEvent(context, AMapHelper.EVENT_ON_SUG_FINISH, null);
            }
        });
        sugSearch.requestInputtipsAsyn();
    }

    /**
     * Resolves an array of straight-line distances from start to each point, in input order. An
     * empty points array resolves an empty array.
     */
    @ReactMethod
    public void calculateDistance(ReadableMap start, ReadableArray points, Promise promise) {
        LatLng from = LatLng.from(start);
        List<LatLng> to = TransformUtils.readableArray2listObject(points, LatLng.class);
        WritableArray result = Arguments.createArray();
        for (LatLng point : to) {
            // Each model point is converted to the map SDK's LatLng type for the distance utility,
            // and the float result is widened to double for the bridge array.
            float distance = AMapUtils.calculateLineDistance(
                    new com.amap.api.maps.model.LatLng(from.latitude, from.longitude),
                    new com.amap.api.maps.model.LatLng(point.latitude, point.longitude)
            );
            result.pushDouble(distance);
        }
        promise.resolve(result);
    }

    @ReactMethod
    public void startLocation(ReadableMap configMap, Promise promise) {
        // 持续定位
        if (!isStartLocate) {
            // 降低不必要创建LocationConfig的调用
            LocationConfig config = LocationConfig.from(configMap);
            // false selects continuous mode and the Transport purpose. Address lookup is on only
            // if both reGeocode and locatingWithReGeocode are set.
            fillClientOption(config, false);
            AMapLocationClient client = getAMapLocationClient();
            client.setLocationOption(clientOption);
            client.startLocation();

            isStartLocate = true;
        }
        // A second call while already running resolves without applying its new config.
        promise.resolve(null);
    }

    @ReactMethod
    public void stopLocation(Promise promise) {
        // Stopping also halts fixes for any one-shot request that relied on the continuous
        // session; that request is then left to its timeout.
        if (isStartLocate) {
            AMapLocationClient client = getAMapLocationClient();
            client.stopLocation();

            isStartLocate = false;
        }
        promise.resolve(null);
    }

    /**
     * Boundary data is requested with each district. Results go out as a district-search-finish
     * event, or null on an error code or if converting the items throws.
     */
    @ReactMethod
    public void districtSearch(String keywords) {
        DistrictSearch search = new DistrictSearch(context);
        DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery();
        districtSearchQuery.setKeywords(keywords);
        districtSearchQuery.setShowBoundary(true);
        search.setQuery(districtSearchQuery);
        search.setOnDistrictSearchListener(result -> {
            if (result.getAMapException().getErrorCode() == AMapException.CODE_AMAP_SUCCESS) {
                try {
                    ArrayList<DistrictItem> list = result.getDistrict();
                    List<District> districts = new ArrayList<>();
                    for (DistrictItem item : list) {
                        districts.add(District.from(item));
                    }

                    AMapHelper.dispatchEvent(context,
                            AMapHelper.EVENT_DISTRICT_SEARCH_FINISH,
                            TransformUtils.listObject2nativeArray(districts));
                } catch (Exception e) {
                    Log.w(TAG, "districtSearch: ", e);
                    AMapHelper.dispatchEvent(context,
                            AMapHelper.EVENT_DISTRICT_SEARCH_FINISH,
                            null);
                }
            } else {
                AMapHelper.dispatchEvent(context,
                        AMapHelper.EVENT_DISTRICT_SEARCH_FINISH,
                        null);
            }
        });
        search.searchDistrictAsyn();
    }

    /**
     * Only COMMON, BD09LL and GPS are recognised. COMMON resolves the input map unchanged without
     * converting.
     */
    @ReactMethod
    public void locationConvert(ReadableMap point, String fromType, Promise promise) {
        LatLng latLng = LatLng.from(point);
        // From <CoordinateConverter.CoordType>  				指定转换的坐标类型
        // coord <DPoint>  										指定转坐标点的经纬
        // CoordinateConverter  								坐标转换
        CoordinateConverter converter = new CoordinateConverter(context.getApplicationContext());
        // Any other fromType leaves the source type unset and still goes on to the conversion
        // below.
        switch (fromType) {
            case "COMMON":
                // 不用转换了
                promise.resolve(point);
                return;
            case "BD09LL":
                converter.from(CoordinateConverter.CoordType.BAIDU);
                break;
            case "GPS":
                converter.from(CoordinateConverter.CoordType.GPS);
                break;
        }

        DPoint sourceLatLng = new DPoint(latLng.latitude, latLng.longitude);
        try {
            converter.coord(sourceLatLng);
            DPoint converterPoint = converter.convert();

            // The converted DPoint is turned into a map so it can cross the bridge.
            promise.resolve(Arguments.makeNativeMap(TransformUtils.object2map(converterPoint)));
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    /**
     * Registers the promise as a pending request and arms its timeout. It then starts a one-shot
     * fix, unless continuous location is already running, in which case the next continuous fix
     * answers it.
     */
    private void locateOnce(LocationConfig config, Promise promise) {
        LocateOnceCallback callback = new LocateOnceCallback(promise);
        synchronized (locationChangedCallbacks) {
            // Added before the client starts, so a fix that arrives quickly still finds this
            // request.
            locationChangedCallbacks.add(callback);
        }
        // locationTimeout is multiplied by 1000, so a value of 10 schedules the rejection after
        // 10000 ms.
        handler.postDelayed(callback, config.locationTimeout * 1000);
        // 持续定位调用的时候不执行
        if (!isStartLocate) {
            fillClientOption(config, true);
            // 首次调用或调用stopLocation后再次调用定位请求
            AMapLocationClient client = getAMapLocationClient();
            client.setLocationOption(clientOption);
            client.startLocation();
        }
    }

    /**
     * Sets both privacy consent flags before constructing the client. On any exception it prints
     * the error and returns null, and the next call tries again because the field is still null.
     */
    private AMapLocationClient getAMapLocationClient() {
        if (null == locationClient) {
            try {
                Context context = this.context.getApplicationContext();
                AMapLocationClient.updatePrivacyShow(context, true, true);
                AMapLocationClient.updatePrivacyAgree(context, true);
                locationClient = new AMapLocationClient(context);
                locationClient.setLocationListener(locationListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return locationClient;
    }

    /**
     * Built once, with a single listener that serves every geocode and reverse-geocode request.
     * Per-request routing must therefore travel inside the query object.
     */
    private GeocodeSearch getGeocodeSearch() {
        if (null == geocodeSearch) {
            geocodeSearch = new GeocodeSearch(context.getApplicationContext());
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int resultCode) {
                    // 通过RegeocodeQuery判断是哪个请求的回调
                    RegeocodeQuery query = result.getRegeocodeQuery();
                    if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
                        ReGeoCodeResult current = ReGeoCodeResult.from(result);
                        Map<String, Object> map = TransformUtils.object2map(current);
                        AMapHelper.dispatchEvent(context,
                                AMapHelper.EVENT_ON_REVERSE_GEO_CODE_FINISH,
                                Arguments.makeNativeMap(map));
                        // A plain RegeocodeQuery gets only the event; a callback query also gets
                        // the same map through its callback.
                        if (query instanceof RegeocodeCallbackQuery) {
                            ((RegeocodeCallbackQuery) query).getCallback().accept(map);
                        }

                    } else {
                        Log.w(TAG, "onRegeocodeSearched: error " + resultCode + " " + Constants.ERROR_CODE_URL);
                        AMapHelper.dispatchEvent(context,
                                AMapHelper.EVENT_ON_REVERSE_GEO_CODE_FINISH,
                                null);
                        // Passing null lets reverseGeoCode reject its promise.
                        if (query instanceof RegeocodeCallbackQuery) {
                            ((RegeocodeCallbackQuery) query).getCallback().accept(null);
                        }
                    }

                }

                @Override
                public void onGeocodeSearched(GeocodeResult result, int resultCode) {
                    if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
                        List<GeocodeAddress> addresses = result.getGeocodeAddressList();
                        List<GeoCodeResult> codeResults = new ArrayList<>();
                        for (GeocodeAddress address : addresses) {
                            codeResults.add(GeoCodeResult.from(address));
                        }
                        AMapHelper.dispatchEvent(context,
                                AMapHelper.EVENT_ON_GEO_CODE_FINISH,
                                TransformUtils.listObject2nativeArray(codeResults));
                    } else {
                        Log.w(TAG, "onGeocodeSearched: error " + resultCode + " " + Constants.ERROR_CODE_URL);
                        AMapHelper.dispatchEvent(context, AMapHelper.EVENT_ON_GEO_CODE_FINISH, null);
                    }
                }
            });
        }
        return geocodeSearch;
    }

    /**
     * Always sets the once-location mode. With a null config it stops there, leaving every other
     * option as the previous call left it.
     */
    private void fillClientOption(@Nullable LocationConfig config, boolean onceOption) {
        clientOption.setOnceLocation(onceOption);
        if (null == config) {
            return;
        }
        clientOption.setMockEnable(false);
        // One-shot requests use the SignIn purpose; continuous ones use Transport.
        clientOption.setLocationPurpose(onceOption ? AMapLocationClientOption.AMapLocationPurpose.SignIn : AMapLocationClientOption.AMapLocationPurpose.Transport);
        // For example, reGeocode true with locatingWithReGeocode false gives addresses for
        // one-shot fixes but none for continuous ones.
        clientOption.setNeedAddress(onceOption ? config.reGeocode : (config.reGeocode && config.locatingWithReGeocode));
        // distance只有大于0才生效; without one, a filter left from an earlier call is cleared
        if (config.distanceFilter > 0) {
            clientOption.setDeviceModeDistanceFilter(config.distanceFilter);
        } else {
            clientOption.setDeviceModeDistanceFilter(0);
        }


    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }


    /**
     * Acts both as the timeout task posted to the handler and as the consumer the listener calls.
     * This lets one object cancel its own timeout or remove itself from the pending list.
     */
    private class LocateOnceCallback implements Runnable, Consumer<LocationResponse> {
        Promise promise;

        public LocateOnceCallback(Promise promise) {
            this.promise = promise;
        }

        @Override
        public void run() {
            synchronized (locationChangedCallbacks) {
                // Removing itself first means a fix arriving after the timeout no longer reaches
                // this promise.
                locationChangedCallbacks.remove(this);
            }
            promise.reject(new Exception("timeout"));
        }

        @Override
        public void accept(LocationResponse response) {
            // Cancels the pending timeout so the promise is not rejected after it has been
            // resolved.
            handler.removeCallbacks(this);
            WritableMap map = Arguments.makeNativeMap(TransformUtils.object2map(response));

            promise.resolve(map);
        }
    }
}
