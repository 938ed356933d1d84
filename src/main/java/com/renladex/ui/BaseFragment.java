package com.renladex.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.renladex.model.GallerySource;
import com.renladex.model.PropsModel;

/**
 * A gallery page: it shows one source and talks to its gallery through the injected context.
 */
public abstract class BaseFragment extends Fragment {

    protected GallerySource source;
    /**
     * Null until the gallery calls inject, which it does from onFragmentViewCreated, not in
     * onCreate.
     */
    protected GalleryViewContext galleryContext;
    protected PropsModel propsModel;

    public void setSource(GallerySource source) {
        this.source = source;
    }

    /**
     * Called by the gallery once the page's view exists.
     */
    public void inject(GalleryViewContext viewContext, PropsModel propsModel) {
        this.galleryContext = viewContext;
        this.propsModel = propsModel;
    }

    public GalleryViewContext getGalleryContext() {
        return galleryContext;
    }

    public Activity getLifecycleActivity() {
        // Throws IllegalStateException while the page is not attached to an activity.
        return requireActivity();
    }
}
