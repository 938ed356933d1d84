/*
 * Hosts a gallery fragment inside a React Native view and feeds it the view's props. Each setter
 * writes into a shared PropsModel, so values set before the fragment exists are kept and reach it
 * once it starts observing. createFragment places a new GalleryFragment in a container, then
 * injects the model and a callback that sends the fragment's events to React as UI events carrying
 * this view's id. onDestroy removes the fragment and drops the reference, and it can be called
 * more than once.
 */
package com.renladex.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.renladex.components.RelayoutFrameLayout;
import com.renladex.model.GallerySource;
import com.renladex.model.PropsModel;
import com.renladex.utils.RNHelper;
import com.renladex.utils.RNViewEvent;
import com.renladex.utils.Utils;

import java.util.List;

public class GalleryView extends RelayoutFrameLayout {

    private static final String TAG = "GalleryView";

    /**
     * Single model instance shared with the fragment; it is never replaced, so the fragment keeps
     * observing the same object the setters write to.
     */
    private final PropsModel propsModel = new PropsModel();
    private GalleryFragment galleryFragment;

    public GalleryView(@NonNull Context context) {
        this(context, null);
    }

    public GalleryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public GalleryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Replaces whatever fragment currently sits in container id, tagging it with the id as a
     * string; the callback casts getContext() to ReactContext, so this view must be created with a
     * React context.
     */
    public void createFragment(FragmentManager fm, int id){
        galleryFragment = GalleryFragment.newInstance();
        try {
            // commitNowAllowingStateLoss runs the transaction synchronously, so the fragment is
            // already attached when inject runs on the next statement.
            fm.beginTransaction().setReorderingAllowed(true)
                    .replace(id,galleryFragment,String.valueOf(id)).commitNowAllowingStateLoss();
            galleryFragment.inject(propsModel, (eventName, params) ->
                    RNHelper.dispatchUIEvent((ReactContext)getContext(),
                            new RNViewEvent(getId(), eventName, params)));
        } catch (Exception e) {
            // Any failure while adding or injecting removes the half-added fragment and clears the
            // reference.
            onDestroy();
        }
    }

    /**
     * IllegalStateException is swallowed because getParentFragmentManager throws it once the
     * fragment is no longer attached, and commitNow can also throw it; the reference is cleared
     * either way.
     */
    public void onDestroy() {
        if (galleryFragment != null) {
            try {
                galleryFragment.getParentFragmentManager().beginTransaction().remove(galleryFragment).commitNow();
            }catch (IllegalStateException ignored){}
            galleryFragment = null;
        }
    }

    public void setFullscreen(boolean fullscreen) {
        propsModel.fullscreen.setValue(fullscreen);
    }

    public void setData(List<GallerySource> data) {
        propsModel.data.setValue(data);
    }

    public void setInitialIndex(int index){
        propsModel.initialIndex.setValue(index);
    }

    public void setErrorImageSource(GallerySource source){
        propsModel.errorImageSource.setValue(source);
    }

    public void setAutoPlayDuration(int seconds) {
        propsModel.autoPlaySeconds.setValue(seconds);
    }

    public void setAutoFullScreen(boolean autoFullScreen){
        propsModel.autoFullScreen.setValue(autoFullScreen);
    }

    public void setAllowSaveImage(boolean allowSaveImage){
        propsModel.allowSaveImage.setValue(allowSaveImage);
    }

    public void setPageControlStyle(String style){
        propsModel.pageControlStyle.setValue(style);
    }

    public void setCurrentPageIndicatorTintColor(String color){
        // The color string is converted by Utils.parseColor before storage, so the model holds the
        // parsed value rather than the raw string.
        propsModel.currentPageIndicatorTintColor.setValue(Utils.parseColor(color));
    }

    @ReactProp(name = "pageIndicatorTintColor")
    public void setPageIndicatorTintColor(String color){
        propsModel.pageIndicatorTintColor.setValue(Utils.parseColor(color));
    }

    @ReactProp(name = "hiddenIndicator")
    public void setHiddenIndicator(boolean hiddenIndicator){
        propsModel.hiddenIndicator.setValue(hiddenIndicator);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
    }

    public void setRepeat(boolean repeat) {
    }
}
