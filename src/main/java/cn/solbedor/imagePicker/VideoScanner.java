/*
 * Reads video records from the device's external MediaStore and turns them into bridge maps, like
 * the image reader but with an added duration field. readPhotosByDefaultAsset lists every video
 * newest first. getAssetItemDetail looks one video up by identifier, adds file size, name and
 * path, then merges in the width and height of its mini thumbnail. ImagePickerModule also reads
 * the size field alone for getVideoAssetSize.
 */
package cn.solbedor.imagePicker;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

public class VideoScanner implements Scanner {

    private ContentResolver resolver;

    public VideoScanner(ContentResolver resolver) {
        this.resolver = resolver;
    }

    /**
     * Lists all external videos, ordered by DATE_ADDED descending, each as a "video" entry. A null
     * cursor or no rows gives an empty array, and the cursor is closed in both cases.
     */
    @Override
    public WritableArray readPhotosByDefaultAsset(ReadableMap sdkParams) {
        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.DURATION,
        };
        String sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";
        Cursor cursor = resolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                sortOrder);
        WritableArray result = Arguments.createArray();
        if (cursor != null && cursor.getCount() > 0) {
            int idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID);
            int addedColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);
            int modificationColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED);
            int heightColumn = cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT);
            int widthColumn = cursor.getColumnIndex(MediaStore.Video.Media.WIDTH);
            int durationColumn = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idColumn);
                int dateAdded = cursor.getInt(addedColumn);
                int dateModified = cursor.getInt(modificationColumn);
                int pixelHeight = cursor.getInt(heightColumn);
                int pixelWidth = cursor.getInt(widthColumn);
                // DURATION is read as an int and passed through unconverted.
                int duration = cursor.getInt(durationColumn);
                WritableMap map = Arguments.createMap();
                // Stored as a double because bridge maps have no long type; getAssetItemDetail
                // casts it back.
                map.putDouble("identifier", id);
                map.putString("type", "video");
                map.putInt("duration", duration);
                map.putInt("creationDate", dateAdded);
                map.putInt("modificationDate", dateModified);
                map.putInt("pixelHeight", pixelHeight);
                map.putInt("pixelWidth", pixelWidth);

                result.pushMap(map);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Selects the row whose _ID matches the asset's identifier, passed as a bound argument. Each
     * row read overwrites the fields in result; if nothing matches, only thumbnail fields can
     * appear. getVideoAssetSize calls this with null sdkParams.
     */
    @Override
    public WritableMap getAssetItemDetail(ReadableMap asset, ReadableMap sdkParams) {
        // For an identifier of 42.0 the cast gives id 42, which is used both in the query and for
        // the thumbnail.
        long id = (long) asset.getDouble("identifier");
        Cursor cursor = resolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Video.VideoColumns._ID,
                        MediaStore.Video.VideoColumns.SIZE,
                        MediaStore.Video.VideoColumns.DISPLAY_NAME,
                        MediaStore.Video.VideoColumns.DATE_ADDED,
                        MediaStore.Video.VideoColumns.DATE_MODIFIED,
                        MediaStore.Video.VideoColumns.HEIGHT,
                        MediaStore.Video.VideoColumns.WIDTH,
                        MediaStore.Video.VideoColumns.DATA,
                        MediaStore.Video.VideoColumns.DURATION,

                }, MediaStore.Video.VideoColumns._ID + "=?", new String[]{String.valueOf(id)},
                MediaStore.Video.Media.DATE_ADDED + " DESC");
        WritableMap result = Arguments.createMap();
        if (cursor != null && cursor.getCount() > 0) {
            int idColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID);
            int sizeColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE);
            int nameColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME);
            int addedColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED);
            int modificationColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_MODIFIED);
            int heightColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT);
            int widthColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH);
            int dataColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
            int durationColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
            while (cursor.moveToNext()) {
                long identifier = cursor.getLong(idColumn);
                // SIZE is in bytes, read as a long since files can pass 2 GB.
                long size = cursor.getLong(sizeColumn);
                int dateAdded = cursor.getInt(addedColumn);
                int dateModified = cursor.getInt(modificationColumn);
                int pixelHeight = cursor.getInt(heightColumn);
                int pixelWidth = cursor.getInt(widthColumn);
                int duration = cursor.getInt(durationColumn);
                String filename = cursor.getString(nameColumn);
                String path = cursor.getString(dataColumn);
                result.putDouble("identifier", identifier);
                result.putString("type", "video");
                result.putInt("duration", duration);
                result.putInt("creationDate", dateAdded);
                result.putInt("modificationDate", dateModified);
                result.putInt("pixelHeight", pixelHeight);
                result.putInt("pixelWidth", pixelWidth);
                result.putString("path", path);
                result.putString("filename", filename);
                // size goes out as a double, which keeps byte counts beyond the int range exact.
                result.putDouble("size", size);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        // The thumbnail is loaded after the cursor is closed, and only its dimensions reach the
        // result.
        Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver, id, MediaStore.Video.Thumbnails.MINI_KIND, null);

        WritableMap map = Arguments.createMap();
        if (bitmap != null) {
            map.putInt("thumbWidth", bitmap.getWidth());
            map.putInt("thumbHeight", bitmap.getHeight());
        }
        // thumbWidth and thumbHeight are added only when a thumbnail loaded; otherwise the merge
        // changes nothing.
        result.merge(map);
        return result;
    }
}
