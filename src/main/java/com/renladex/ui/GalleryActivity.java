package com.renladex.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.renladex.C;
import com.renladex.R;
import com.renladex.event.EventBus;
import com.renladex.event.GalleryActivityEvent;
import com.renladex.model.PropsModel;

/**
 * The full-screen gallery, opened with the props under C.ARG_PROPS (and, from an inline gallery,
 * its page, player and context key). Its events go to that context, or else out through EventBus;
 * it hands back the page it ends on.
 */
public class GalleryActivity extends AppCompatActivity {

    private GalleryFragment galleryFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        Intent intent = getIntent();
        PropsModel propsModel = new PropsModel();
        propsModel.setProps((PropsModel.Props) intent.getSerializableExtra(C.ARG_PROPS));
        // Set before the observer below is added, so the observer's first call sees true and does
        // not finish.
        propsModel.fullscreen.setValue(true);
        if (intent.hasExtra(C.ARG_INIT_INDEX)) {
            // Only when passed; otherwise initialIndex stays unset and the fragment starts at page
            // 0.
            propsModel.initialIndex.setValue(intent.getIntExtra(C.ARG_INIT_INDEX, 0));
        }
        // Leaving full screen ends the gallery.
        propsModel.fullscreen.observe(this, fullscreen -> {
            if (!fullscreen) {
                finish();
            }
        });
        galleryFragment = GalleryFragment.newInstance();
        // All extras go to the fragment, among them C.ARG_PLAYER_ID, so it reuses the inline
        // gallery's player.
        galleryFragment.setArguments(intent.getExtras());
        // commitNow, so the fragment's view exists before inject below, and inject then binds at
        // once.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.gallery_container, galleryFragment).commitNow();
        // 0 when no key was passed.
        int contextKey = intent.getIntExtra(C.ARG_CONTEXT_KEY, 0);
        galleryFragment.inject(propsModel, (event, args) -> {
            // Looked up on every event, so events go out through EventBus whenever the registry
            // returns null for the key.
            GalleryViewContext context = GalleryViewContextRegistry.getInstance().get(contextKey);
            if (context != null) {
                context.postEvent(event, args);
            } else {
                EventBus.getInstance().post(new GalleryActivityEvent(event, args));
            }
        });
    }

    @Override
    public void finish() {
        // Runs on every finish, including the one from the fullscreen observer, so the caller
        // always gets the page the gallery ended on.
        setResult(RESULT_OK, new Intent().putExtra(C.ARG_RET_INDEX, galleryFragment.getCurrentIndex()));
        super.finish();
    }
}
