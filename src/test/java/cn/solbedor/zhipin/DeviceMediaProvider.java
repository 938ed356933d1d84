package cn.solbedor.zhipin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.Channels;

/**
 * The device's media provider (authority "media"), which Robolectric lacks: the rows of
 * content://media/external/{images,video}/media in SQLite under MediaStore's column names. An
 * inserted row without "_data" gets its file written to the app's files dir (a JPEG of the row's
 * size for an image; for a video a file of "_size" bytes). Thumbnails are made on first request and
 * kept in the cache dir, at most 512x384 as the device makes them: from the image file, and for a
 * video from a frame of its size (no video decoder runs here).
 */
public class DeviceMediaProvider extends ContentProvider {
  /**
   * Created lazily in db(), so onCreate has nothing to open.
   */
  private SQLiteDatabase db;

  @Override
  public boolean onCreate() {
    return true;
  }

  /** The tables, made on first use, so a run that reads no media opens no database. */
  private synchronized SQLiteDatabase db() {
    if (db == null) {
      db = SQLiteDatabase.create(null);
      for (String table : new String[]{"images", "video"}) {
        // Both tables get the same MediaStore-named columns. _id INTEGER PRIMARY KEY is the rowid,
        // so the id handed to insert is the id in the returned uri.
        db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, _size INTEGER, _display_name TEXT,"
          + " date_added INTEGER, date_modified INTEGER, width INTEGER, height INTEGER, _data TEXT,"
          + " orientation INTEGER DEFAULT 0, duration INTEGER)");
      }
    }
    return db;
  }

  private static String table(Uri uri) {
    return uri.getPathSegments().get(1);
  }

  /** A solid frame of the row's size, its colour from the id. */
  private static Bitmap frame(long id, int width, int height) {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    // The hue comes from the id, so rows differ in colour and a redrawn frame matches the first
    // one. For example, id 3 gives 3 * 67 % 360 = 201 degrees.
    bitmap.eraseColor(Color.HSVToColor(new float[]{id * 67 % 360, 0.6f, 0.9f}));
    return bitmap;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    // Unboxed, so callers must always supply "_id".
    long id = values.getAsLong("_id");
    if (!values.containsKey("_data")) {
      // The file is named by "_display_name", so two rows with the same name share one file and
      // the later insert overwrites it.
      File file = new File(getContext().getFilesDir(), "DCIM/" + values.getAsString("_display_name"));
      file.getParentFile().mkdirs();
      try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
        if (table(uri).equals("images")) {
          frame(id, values.getAsInteger("width"), values.getAsInteger("height"))
            .compress(Bitmap.CompressFormat.JPEG, 90, Channels.newOutputStream(out.getChannel()));
        } else {
          // A video file is only sized, never written, so its bytes are all zero. A row without
          // "_size" gets an empty file.
          out.setLength(values.containsKey("_size") ? values.getAsLong("_size") : 0);
        }
      } catch (IOException e) {
        throw new IllegalStateException(e);
      }
      values.put("_data", file.getPath());
    }
    // Runs after "_data" is set, so a generated file's real length becomes "_size" unless the
    // caller gave one.
    if (!values.containsKey("_size")) {
      values.put("_size", new File(values.getAsString("_data")).length());
    }
    // insertOrThrow throws for an _id already in the table.
    return ContentUris.withAppendedId(uri, db().insertOrThrow(table(uri), null, values));
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    return db().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
  }

  /** The thumbnail of content://media/external/{images,video}/media/ID, as loadThumbnail asks. */
  @Override
  public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts,
      CancellationSignal signal) throws FileNotFoundException {
    // The cache name joins table and id, e.g. "images12.jpg". A thumbnail once made is never
    // remade, even if the row changes.
    long id = ContentUris.parseId(uri);
    File thumb = new File(getContext().getCacheDir(), "thumbnails/" + table(uri) + id + ".jpg");
    int orientation;
    try (Cursor row = db().query(table(uri), new String[]{"_data", "width", "height", "orientation"}, "_id=?",
      new String[]{String.valueOf(id)}, null, null, null)) {
      // Checked before the cache, so a row whose file is gone fails even when a thumbnail is
      // already cached.
      if (!row.moveToFirst() || !new File(row.getString(0)).exists()) {
        throw new FileNotFoundException(uri.toString());
      }
      // Read while the cursor is open; it is closed before the descriptor is built.
      orientation = row.getInt(3);
      if (!thumb.exists()) {
        thumb.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(thumb)) {
          // A video's frame is drawn at the row's width and height, not read from its file.
          Bitmap full = table(uri).equals("images") ? BitmapFactory.decodeFile(row.getString(0))
            : frame(id, row.getInt(1), row.getInt(2));
          // Only ever shrinks, keeping the aspect ratio. A 4000x3000 image scales by min(0.128,
          // 0.128) to 512x384; a 100x50 one stays 100x50.
          float scale = Math.min(1f, Math.min(512f / full.getWidth(), 384f / full.getHeight()));
          Bitmap.createScaledBitmap(full, Math.round(full.getWidth() * scale), Math.round(full.getHeight() * scale), true)
            .compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
          throw new IllegalStateException(e);
        }
      }
    }
    Bundle extras = new Bundle();
    // The pixels are not rotated; the row's orientation travels in the extras for the caller to
    // apply.
    extras.putInt(DocumentsContract.EXTRA_ORIENTATION, orientation);
    return new AssetFileDescriptor(ParcelFileDescriptor.open(thumb, ParcelFileDescriptor.MODE_READ_ONLY), 0,
      thumb.length(), extras);
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  /**
   * Rows are never removed; every call reports zero rows.
   */
  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  /**
   * Rows are never changed; every call reports zero rows.
   */
  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }
}
