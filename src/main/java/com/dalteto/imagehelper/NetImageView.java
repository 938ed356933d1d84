/*
 * Extends the AppCompat image view so that an image given as a string is loaded off the main
 * thread. setNetImageUrl starts an AsyncTask whose background step has two branches. For a source
 * whose URI scheme is res, it looks up a drawable resource id. Otherwise it opens a URL stream and
 * decodes a Bitmap. The UI-thread step then applies whichever result it received.
 */
package com.dalteto.imagehelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * description: 通过设置url添加网络图片资源
 */
public class NetImageView extends AppCompatImageView {


    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置网络图片资源 url 地址
     *
     * @param imageUrl 图片连接
     */
    public void setNetImageUrl(String imageUrl) {
        // Each call starts a new task, so when calls overlap, the task that finishes last sets the
        // image.
        new DownLoadAsyncTask().execute(imageUrl);
    }


    /**
     * 下载图片
     */
    private class DownLoadAsyncTask extends AsyncTask<String, Void, Object> {

        @Override
        protected Object doInBackground(String... params) {
            // Declared as Object so that one task can return either a Bitmap or an Integer
            // resource id.
            Object img;
            try {
                ImageSource imageSource = new ImageSource(getContext(), params[0]);
                Uri uri = imageSource.getUri();
                String scheme = uri.getScheme();
                if (scheme != null && scheme.equals("res")) {
                    // getIdentifier finds the source name among this package's drawables. The
                    // boxed int is later told apart from a Bitmap by instanceof.
                    return getResources().getIdentifier(imageSource.getSource(),
                            "drawable", getContext().getPackageName());
                } else {
                    InputStream in = new URL(imageSource.getUri().toString()).openStream();
                    img = BitmapFactory.decodeStream(in);
                    in.close();
                }
            } catch (IOException e) {
                // An I/O failure yields null, which onPostExecute ignores, so the current image
                // stays unchanged.
                img = null;
            }
            return img;
        }

        @Override
        protected void onPostExecute(Object img) {
            super.onPostExecute(img);
            if (img instanceof Bitmap) {
                Bitmap bitmap = (Bitmap) img;
                setImageBitmap(bitmap);
            } else if (img instanceof Integer) {
                setImageResource((int) img);
            }
        }
    }
}
