/*
 * Shows one image page with Glide. Outside fullscreen it shows a center-cropped ImageView; in
 * fullscreen it shows a zoomable PhotoView loaded at original size. setSource stores the source in
 * a LiveData, and inject merges it with the fullscreen flag so the image reloads whenever either
 * changes. Long press opens a save menu only when fullscreen and saving is allowed, and a tap on
 * either image reports onItemClick to the gallery context.
 */
package com.renladex.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cocosw.bottomsheet.BottomSheet;
import com.github.chrisbanes.photoview.PhotoView;
import com.renladex.C;
import com.renladex.R;
import com.renladex.model.GallerySource;
import com.renladex.model.PropsModel;
import com.renladex.utils.LiveDataHelper;

public class ImageFragment extends BaseFragment implements View.OnClickListener {

    private PhotoView photoView;
    private ProgressBar progressBar;
    private ImageView iv;

    /**
     * Holds the source so a value set before inject, or before the fragment starts, is delivered
     * when observation begins.
     */
    private final MutableLiveData<GallerySource> sourceLiveData = new MutableLiveData<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_image, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        photoView = view.findViewById(R.id.photo_view);
        progressBar = view.findViewById(R.id.progress_bar);
        iv = view.findViewById(R.id.iv);

        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setOnClickListener(this);
        photoView.setOnClickListener(this);
    }

    @Override
    public void setSource(GallerySource source) {
        sourceLiveData.setValue(source);
    }

    @Override
    public void inject(GalleryViewContext viewContext, PropsModel propsModel) {
        super.inject(viewContext, propsModel);
        // Observed with the fragment as owner, so callbacks arrive only once it is started, which
        // is after onViewCreated has set iv and photoView; pair.first is the fullscreen flag and
        // pair.second the source.
        LiveDataHelper.merge2(propsModel.fullscreen, this.sourceLiveData).observe(this, pair -> {
            if (pair == null) return;
            GallerySource source = pair.second;
            if (source == null) return;
            // A fullscreen value that is not yet set counts as not fullscreen.
            boolean isFS = pair.first != null && pair.first;
            iv.setVisibility(isFS ? View.GONE : View.VISIBLE);
            photoView.setVisibility(isFS ? View.VISIBLE : View.GONE);
            RequestBuilder<Drawable> builder = Glide.with(this).load(source.uri);
            if (isFS) {
                // SIZE_ORIGINAL makes Glide decode the full image instead of sizing it to the
                // view, so zooming in fullscreen keeps detail.
                builder = builder.override(Target.SIZE_ORIGINAL);
            }
            GallerySource errorImageSrc = propsModel.errorImageSource.getValue();
            // The error placeholder is used only when the configured error source is of type
            // C.IMAGE; other types are ignored.
            if(errorImageSrc != null && C.IMAGE.equals(errorImageSrc.type)){
                builder = builder.error(errorImageSrc.uri);
            }
            // Both callbacks only hide the spinner and return false, so Glide still applies the
            // loaded image or the error drawable to the target.
            builder.addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(isFS ? photoView : iv);
        });
        // Reevaluated whenever either the allow-save flag (first) or fullscreen (second) changes;
        // unset values count as false.
        LiveDataHelper.merge2(propsModel.allowSaveImage, propsModel.fullscreen).observe(this, pair -> {
            boolean canSave = pair.first != null && pair.first;
            boolean isFS = pair.second != null && pair.second;
            setPhotoViewLongClickAction(canSave, isFS);
        });
    }

    @Override
    public void onClick(View v) {
        getGalleryContext().onItemClick();
    }

    /**
     * Installs the save menu on the PhotoView only when both flags are true, and otherwise clears
     * any earlier listener so a stale menu cannot appear.
     */
    private void setPhotoViewLongClickAction(boolean canSave, boolean isFS) {
        if (isFS && canSave) {
            photoView.setOnLongClickListener(v -> {
                new BottomSheet.Builder(getLifecycleActivity())
                        .sheet(R.menu.img_long)
                        .listener((dialog, which) -> {
                            if (which == R.id.save_image) {
                                // The save item posts C.EVENT_ON_SAVE_IMAGE with no data; other
                                // menu items do nothing.
                                getGalleryContext().postEvent(C.EVENT_ON_SAVE_IMAGE, null);
                            }
                        }).show();
                // Returning true consumes the long press.
                return true;
            });
        } else {
            photoView.setOnLongClickListener(null);
        }
    }
}
