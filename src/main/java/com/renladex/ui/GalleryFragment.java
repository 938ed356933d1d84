package com.renladex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.renladex.C;
import com.renladex.R;
import com.renladex.components.ExViewPager;
import com.renladex.components.RadioIndicator;
import com.renladex.model.GallerySource;
import com.renladex.model.PropsModel;
import com.renladex.utils.BiConsumer;

import java.util.List;

/**
 * Shows the gallery's data as pages with a dot indicator, following the injected props, and is the
 * context its pages talk to. Inline it lives in a GalleryView; full screen in GalleryActivity.
 */
public class GalleryFragment extends Fragment implements GalleryViewContext {

    private static final String TAG = "GalleryFragment";
    private static final int REQUEST_CODE_FULLSCREEN = 1;
    /**
     * Shared by every GalleryFragment in the process; each gallery opened without ARG_PLAYER_ID
     * takes the next id, starting at 1.
     */
    private static int sNextPlayerId = 1;

    private PropsModel propsModel;
    private BiConsumer<String, ReadableMap> eventSink;
    private ExViewPager viewPager;
    private RadioIndicator indicator;
    private int playerId;

    public static GalleryFragment newInstance() {
        return new GalleryFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Videos of one gallery share a player; a full-screen gallery opened from an inline one
        // goes on with the inline one's player, so the video keeps its place.
        Bundle args = getArguments();
        // Example: the first inline gallery gets id 1 and sNextPlayerId becomes 2; its full-screen
        // copy reads 1 from ARG_PLAYER_ID and takes no new id.
        playerId = args != null && args.containsKey(C.ARG_PLAYER_ID) ? args.getInt(C.ARG_PLAYER_ID) : sNextPlayerId++;
        // Pages observe the props with their views, so they are injected once their views exist.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            // The cast assumes every child is a BaseFragment. The callbacks are registered with
            // recursive false, so the pages' own children are not injected.
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
                ((BaseFragment) f).inject(GalleryFragment.this, propsModel);
            }
        }, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_gallery, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.view_pager);
        indicator = view.findViewById(R.id.indicator);
        // The indicator follows the inner ViewPager2, not the ExViewPager around it.
        indicator.bindViewPager(viewPager.getViewPager());
        viewPager.getViewPager().registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                indicator.setIndex(position);
                // postEvent needs inject to have set eventSink. Moves made by setCurrentItem also
                // post ON_PAGE_CHANGED when the page changes.
                postEvent(C.EVENT_ON_PAGE_CHANGED, indexArgs());
            }
        });
        // Whichever of inject and onViewCreated runs second does the binding.
        if (propsModel != null) {
            bind();
        }
    }

    /**
     * Keeps the props and the sink of the gallery's events; the views follow the props as soon as
     * both the props and the views exist.
     */
    public void inject(PropsModel propsModel, BiConsumer<String, ReadableMap> eventSink) {
        this.propsModel = propsModel;
        this.eventSink = eventSink;
        // Before the view exists, binding waits for onViewCreated.
        if (getView() != null) {
            bind();
        }
    }

    private void bind() {
        // The view's lifecycle owner, so the observers go away with the view and a new view binds
        // afresh.
        LifecycleOwner owner = getViewLifecycleOwner();
        // Colours come first, so the dots are drawn in them when the data makes them.
        propsModel.currentPageIndicatorTintColor.observe(owner, indicator::setCurrentColor);
        propsModel.pageIndicatorTintColor.observe(owner, indicator::setColor);
        propsModel.hiddenIndicator.observe(owner, hidden -> indicator.setVisibility(hidden ? View.GONE : View.VISIBLE));
        // Each new list replaces the adapter, so the pages are rebuilt and the pager goes back to
        // initialIndex.
        propsModel.data.observe(owner, this::showData);
        propsModel.autoPlaySeconds.observe(owner, viewPager::autoScroll);
    }

    private void showData(List<GallerySource> data) {
        ViewPager2 vp = viewPager.getViewPager();
        // Passing this fragment hosts the pages in its child manager, where the callbacks
        // registered in onCreate inject them.
        vp.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                // data is the list this adapter was made for; a later list comes with a new
                // adapter.
                return data.size();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                GallerySource source = data.get(position);
                BaseFragment page;
                if (C.IMAGE.equals(source.type)) {
                    page = new ImageFragment();
                } else if (C.VIDEO.equals(source.type)) {
                    // All videos of this gallery get the same playerId and so share one player.
                    page = VideoFragment.newInstance(playerId);
                } else {
                    page = new OtherFragment();
                }
                page.setSource(source);
                return page;
            }
        });
        Integer index = propsModel.initialIndex.getValue();
        // Jumps without smooth scrolling; an unset initialIndex means page 0. Example:
        // initialIndex 2 on a 5-item list opens on the third page.
        vp.setCurrentItem(index == null ? 0 : index, false);
        indicator.setMaxCount(data.size());
    }

    public int getCurrentIndex() {
        // Needs the view: viewPager is null before onViewCreated.
        return viewPager.getViewPager().getCurrentItem();
    }

    private WritableMap indexArgs() {
        WritableMap args = Arguments.createMap();
        args.putInt("index", getCurrentIndex());
        return args;
    }

    private boolean isFullscreen() {
        // An unset value counts as not full screen.
        return Boolean.TRUE.equals(propsModel.fullscreen.getValue());
    }

    @Override
    public void requestFullscreen(boolean fullscreen) {
        // Asking for the state already in force does nothing, so a full-screen gallery never opens
        // another one.
        if (fullscreen == isFullscreen()) {
            return;
        }
        if (fullscreen) {
            // The full-screen gallery gets the current page, this gallery's player id and a
            // registry key for this fragment, so its video and its events come back here.
            Intent intent = new Intent(requireContext(), GalleryActivity.class)
                    .putExtra(C.ARG_PROPS, propsModel.getProps())
                    .putExtra(C.ARG_INIT_INDEX, getCurrentIndex())
                    .putExtra(C.ARG_PLAYER_ID, playerId)
                    .putExtra(C.ARG_CONTEXT_KEY, GalleryViewContextRegistry.getInstance().add(this));
            // Started from the fragment, so onActivityResult below receives the returned page.
            startActivityForResult(intent, REQUEST_CODE_FULLSCREEN);
        } else {
            // The full-screen gallery finishes when its props leave full screen.
            propsModel.fullscreen.setValue(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from full screen on the page it was left at.
        if (requestCode == REQUEST_CODE_FULLSCREEN && data != null) {
            // Falls back to page 0 when the result has no ARG_RET_INDEX.
            viewPager.getViewPager().setCurrentItem(data.getIntExtra(C.ARG_RET_INDEX, 0), false);
        }
    }

    @Override
    public void onItemClick() {
        // An unset autoFullScreen counts as false, so the press goes out as an event.
        if (Boolean.TRUE.equals(propsModel.autoFullScreen.getValue())) {
            requestFullscreen(true);
        } else {
            postEvent(C.EVENT_ON_ITEM_PRESS, indexArgs());
        }
    }

    @Override
    public void postEvent(String event, ReadableMap data) {
        // eventSink is null until inject has run.
        eventSink.accept(event, data);
    }
}
