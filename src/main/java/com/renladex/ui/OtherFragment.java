/*
 * Page for sources that are not shown as images. It displays the last path segment of the source
 * uri, reports taps on the whole page as onItemClick, and switches the text between white and
 * black as the fullscreen flag changes.
 */
package com.renladex.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.renladex.R;
import com.renladex.model.GallerySource;
import com.renladex.model.PropsModel;

public class OtherFragment extends BaseFragment {

    private TextView nameTv;

    private final MutableLiveData<GallerySource> sourceLiveData = new MutableLiveData<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_other, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nameTv = view.findViewById(R.id.tv_name);
        view.setOnClickListener(v -> getGalleryContext().onItemClick());
        // Bound to the view lifecycle, so a source set earlier is rendered once the view is
        // started, and the observer goes away with the view.
        sourceLiveData.observe(getViewLifecycleOwner(), source->nameTv.setText(splitName(source.uri)));
    }

    @Override
    public void setSource(GallerySource source) {
        super.setSource(source);
        this.sourceLiveData.setValue(source);
    }

    @Override
    public void inject(GalleryViewContext viewContext, PropsModel propsModel) {
        super.inject(viewContext, propsModel);
        propsModel.fullscreen.observe(this, fullscreen-> nameTv.setTextColor(fullscreen ? Color.WHITE : Color.BLACK));
    }

    private String splitName(String url){
        if(!TextUtils.isEmpty(url)){
            if(url.contains("/")){
                String[] names = url.split("/");
                return names[names.length - 1];
            }
            return url;
        }
        return "";
    }
}
