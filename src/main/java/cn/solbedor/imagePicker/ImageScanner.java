/*
 * Reads image records from the device's external MediaStore and turns them into bridge maps.
 * readPhotosByDefaultAsset lists every image with its id, dates and pixel size, newest first.
 * getAssetItemDetail looks one image up by the id from such a list and adds file details and the
 * size of its small thumbnail. The id travels as a double inside the maps and is cast back to long
 * for the lookup.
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

public class ImageScanner implements Scanner {

    private ContentResolver resolver;

    public ImageScanner(ContentResolver resolver) {
        this.resolver = resolver;
    }

    /**
     * Queries all external images with no selection, sorted by DATE_ADDED descending, and maps
     * each row to a "photo" entry. A null cursor or zero rows gives an empty array, and the cursor
     * is closed either way.
     */
    @Override
    public WritableArray readPhotosByDefaultAsset(ReadableMap sdkParams) {
        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.WIDTH,
        };
        String sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC";
        Cursor cursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                sortOrder);
        WritableArray result = Arguments.createArray();
        if (cursor != null && cursor.getCount() > 0) {
            // Column indexes are looked up once, before the loop, and reused for every row.
            int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int addedColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
            int modificationColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
            int heightColumn = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
            int widthColumn = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idColumn);
                // creationDate and modificationDate hold the raw DATE_ADDED and DATE_MODIFIED
                // values. ImagePickerModule sorts the combined photo and video list on
                // creationDate.
                int dateAdded = cursor.getInt(addedColumn);
                int dateModified = cursor.getInt(modificationColumn);
                int pixelHeight = cursor.getInt(heightColumn);
                int pixelWidth = cursor.getInt(widthColumn);
                WritableMap map = Arguments.createMap();
                // Bridge maps have no long type, so the id is stored as a double;
                // getAssetItemDetail casts it back with (long).
                map.putDouble("identifier", id);
                map.putString("type", "photo");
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
     * Looks up the image whose _ID equals the asset's identifier, passed as a bound selection
     * argument. Each row read overwrites the fields in result. If no row matches, result holds
     * only the thumbnail fields, or nothing if no thumbnail loads.
     */
    @Override
    public WritableMap getAssetItemDetail(ReadableMap asset, ReadableMap sdkParams) {
        // The identifier arrives from the bridge as a double, and the cast turns it into the long
        // id, so 42.0 becomes 42.
        long id = (long) asset.getDouble("identifier");

        Cursor cursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Images.ImageColumns._ID,
                        MediaStore.Images.ImageColumns.SIZE,
                        MediaStore.Images.ImageColumns.DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.DATE_ADDED,
                        MediaStore.Images.ImageColumns.DATE_MODIFIED,
                        MediaStore.Images.ImageColumns.HEIGHT,
                        MediaStore.Images.ImageColumns.WIDTH,
                        MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns.ORIENTATION,

                }, MediaStore.Images.ImageColumns._ID + "=?", new String[]{String.valueOf(id)},
                MediaStore.Video.Media.DATE_ADDED + " DESC");
        WritableMap result = Arguments.createMap();
        if (cursor != null && cursor.getCount() > 0) {
            int idColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
            int sizeColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE);
            int nameColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME);
            int addedColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED);
            int modificationColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED);
            int heightColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT);
            int widthColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH);
            int orientationColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
            int dataColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);

            while (cursor.moveToNext()) {
                long identifier = cursor.getLong(idColumn);
                long size = cursor.getLong(sizeColumn);
                int dateAdded = cursor.getInt(addedColumn);
                int dateModified = cursor.getInt(modificationColumn);
                int pixelHeight = cursor.getInt(heightColumn);
                int pixelWidth = cursor.getInt(widthColumn);
                String filename = cursor.getString(nameColumn);
                // ORIENTATION is read with getString, so it reaches JavaScript as text such as
                // "90" rather than as a number.
                String orientation = cursor.getString(orientationColumn);
                String path = cursor.getString(dataColumn);
                result.putDouble("identifier", identifier);
                result.putString("type", "photo");
                result.putInt("creationDate", dateAdded);
                result.putInt("modificationDate", dateModified);
                result.putInt("pixelHeight", pixelHeight);
                result.putInt("pixelWidth", pixelWidth);
                result.putString("path", path);
                result.putString("orientation", orientation);
                result.putString("filename", filename);
                result.putDouble("size", size);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        // The thumbnail is fetched after the cursor is closed, and only its dimensions are kept;
        // the bitmap itself is not returned.
        Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(resolver, id, MediaStore.Images.Thumbnails.MINI_KIND, null);

        WritableMap map = Arguments.createMap();
        if (bitmap != null) {
            map.putInt("thumbWidth", bitmap.getWidth());
            map.putInt("thumbHeight", bitmap.getHeight());
        }
        // The merge adds thumbWidth and thumbHeight only when a thumbnail was loaded; otherwise
        // result is unchanged.
        result.merge(map);
        return result;
    }
}
