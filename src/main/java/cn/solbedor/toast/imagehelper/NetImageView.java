/*
 * Shows an image fetched by a background task from a URL string, or a drawable resource when the
 * source uses the res scheme. setNetImageUrl starts the task. doInBackground returns either a
 * Bitmap or an Integer resource id as a plain Object. onPostExecute then runs on the main thread
 * and picks the matching setter by runtime type.
 */
package cn.solbedor.toast.imagehelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalteto.imagehelper.ImageSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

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

    public void setNetImageUrl(String imageUrl) {
        // A fresh task is built on every call because an AsyncTask instance can be executed only
        // once.
        DownLoadAsyncTask downLoadAsyncTask = new DownLoadAsyncTask();
        downLoadAsyncTask.execute(imageUrl);
    }

    private class DownLoadAsyncTask extends AsyncTask<String, Void, Object> {

        @Override
        protected Object doInBackground(String... strings) {
            Bitmap bitmap = null;
            try {
                ImageSource source = new ImageSource(getContext(), strings[0]);
                String scheme = source.getUri().getScheme();
                // "res" sources resolve to a drawable resource id instead of a bitmap
                if(scheme != null && scheme.equals("res")){
                    // The source string is looked up by name among this package's drawables, and
                    // the id returns boxed as an Integer.
                    return getResources().getIdentifier(source.getSource(), "drawable", getContext().getPackageName());
                }
                InputStream in = new URL(source.getUri().toString()).openStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
            }
            // A failed open or decode leaves bitmap null, which matches neither branch in
            // onPostExecute, so the view keeps its current image.
            return bitmap;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (result instanceof Bitmap) {
                final Bitmap bitmap = (Bitmap) result;
                setImageBitmap(bitmap);
            } else if (result instanceof Integer) {
                setImageResource((Integer) result);
            }
        }
    }
}
