package com.renladex.model;

import androidx.lifecycle.MutableLiveData;

import com.renladex.utils.Utils;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * The gallery's props as LiveData, shared by the hosting view or activity and the pages. A value
 * never set is never delivered to observers.
 */
public class PropsModel {
    public final MutableLiveData<Boolean> fullscreen = new MutableLiveData<>();
    public final MutableLiveData<List<GallerySource>> data = new MutableLiveData<>();
    public final MutableLiveData<Integer> initialIndex = new MutableLiveData<>();
    public final MutableLiveData<GallerySource> errorImageSource = new MutableLiveData<>();
    /**
     * This field is named autoPlaySeconds here but autoPlayDuration in Props; setProps and
     * getProps map one to the other.
     */
    public final MutableLiveData<Integer> autoPlaySeconds = new MutableLiveData<>();
    public final MutableLiveData<Boolean> autoFullScreen = new MutableLiveData<>();
    public final MutableLiveData<Boolean> allowSaveImage = new MutableLiveData<>();
    public final MutableLiveData<String> pageControlStyle = new MutableLiveData<>();
    /**
     * The colour is held as a parsed ARGB int, while Props carries the same colour as a string.
     */
    public final MutableLiveData<Integer> currentPageIndicatorTintColor = new MutableLiveData<>();
    public final MutableLiveData<Integer> pageIndicatorTintColor = new MutableLiveData<>();
    public final MutableLiveData<Boolean> hiddenIndicator = new MutableLiveData<>();

    /**
     * The same values as plain fields under the GalleryView prop names, so they can travel in an
     * Intent and be read from a JavaScript map. Colours are strings as JavaScript writes them.
     */
    public static class Props implements Serializable {
        /**
         * Boxed types let null mean "not sent", and setProps leaves such values unchanged.
         */
        public Boolean fullscreen;
        public List<GallerySource> data;
        public Integer initialIndex;
        public GallerySource errorImageSource;
        public Integer autoPlayDuration;
        public Boolean autoFullScreen;
        public Boolean allowSaveImage;
        public String pageControlStyle;
        public String currentPageIndicatorTintColor;
        public String pageIndicatorTintColor;
        public Boolean hiddenIndicator;
    }

    /**
     * Sets every value the props hold; values they lack stay as they were.
     */
    public void setProps(Props p) {
        set(fullscreen, p.fullscreen);
        set(data, p.data);
        set(initialIndex, p.initialIndex);
        set(errorImageSource, p.errorImageSource);
        set(autoPlaySeconds, p.autoPlayDuration);
        set(autoFullScreen, p.autoFullScreen);
        set(allowSaveImage, p.allowSaveImage);
        set(pageControlStyle, p.pageControlStyle);
        set(currentPageIndicatorTintColor, p.currentPageIndicatorTintColor == null ? null : Utils.parseColor(p.currentPageIndicatorTintColor));
        set(pageIndicatorTintColor, p.pageIndicatorTintColor == null ? null : Utils.parseColor(p.pageIndicatorTintColor));
        set(hiddenIndicator, p.hiddenIndicator);
    }

    /**
     * Values never set come back as null. Colours are re-encoded through colorString, not returned
     * as the original text.
     */
    public Props getProps() {
        Props p = new Props();
        p.fullscreen = fullscreen.getValue();
        p.data = data.getValue();
        p.initialIndex = initialIndex.getValue();
        p.errorImageSource = errorImageSource.getValue();
        p.autoPlayDuration = autoPlaySeconds.getValue();
        p.autoFullScreen = autoFullScreen.getValue();
        p.allowSaveImage = allowSaveImage.getValue();
        p.pageControlStyle = pageControlStyle.getValue();
        p.currentPageIndicatorTintColor = colorString(currentPageIndicatorTintColor.getValue());
        p.pageIndicatorTintColor = colorString(pageIndicatorTintColor.getValue());
        p.hiddenIndicator = hiddenIndicator.getValue();
        return p;
    }

    private static <T> void set(MutableLiveData<T> liveData, T value) {
        // A null value is skipped, so setProps can never clear a prop back to unset.
        if (value != null) {
            // LiveData.setValue throws when called off the main thread, so setProps must run on
            // the main thread.
            liveData.setValue(value);
        }
    }

    /**
     * Writes an ARGB colour the way JavaScript does, #RRGGBBAA, which Utils.parseColor reads back.
     */
    private static String colorString(Integer color) {
        // For example, opaque red 0xFFFF0000 gives RGB FF0000 and alpha FF, so "#FF0000FF". The
        // >>> shift yields alpha 255, where >> would give -1 and print FFFFFFFF.
        return color == null ? null : String.format(Locale.US, "#%06X%02X", color & 0xffffff, color >>> 24);
    }
}
