/*
 * Keeps the caller's source text alongside a Uri resolved once, in the constructor.
 */
package com.dalteto.imagehelper;

import android.content.Context;
import android.net.Uri;

/**
 * description: 图片来源，没有 scheme 的来源是 drawable 资源名，使用 "res" scheme
 */
public class ImageSource {

    private final String source;
    private final Uri uri;

    public ImageSource(Context context, String source) {
        this.source = source;
        Uri parsed = Uri.parse(source);
        if (parsed.getScheme() == null) {
            parsed = new Uri.Builder().scheme("res").authority(context.getPackageName())
                    .path(source).build();
        }
        this.uri = parsed;
    }

    public String getSource() {
        return source;
    }

    public Uri getUri() {
        return uri;
    }
}
