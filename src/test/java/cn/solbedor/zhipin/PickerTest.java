/*
 * Checks the image-picker module against a media store seeded in setup with two photos and one
 * video, and the asset image view that draws a thumbnail. Calls whose promise settles on a
 * background thread go through await, which polls the driver's new lines until one starts with
 * RESOLVE or REJECT. Permission tests answer the runtime permission request through the driver and
 * read the lines it records. Native graphics mode makes decoded bitmaps real, so their size and
 * pixels can be checked.
 */
package cn.solbedor.zhipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Map;

/** RNImagePicker (permission, media store reads) and the RNAssetImage view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerTest {
  private final AppDriver app = new AppDriver(false);

  @Before
  public void start() {
    app.launch();
    app.click("tv_agree");
    // Seed rows: ids 11 and 12 are images and 21 is a video. Only photo 11 has an orientation, and
    // the video's _size of 3000000000 exceeds Integer.MAX_VALUE yet is expected back unchanged.
    app.media(JSON.parseObject("{\"images\": ["
      + "{\"_id\": 11, \"_display_name\": \"beach.jpg\", \"date_added\": 1700000000, \"date_modified\": 1700000100,"
      + " \"width\": 640, \"height\": 480, \"orientation\": 90},"
      + "{\"_id\": 12, \"_display_name\": \"desk.jpg\", \"date_added\": 1700000300, \"date_modified\": 1700000300,"
      + " \"width\": 300, \"height\": 200}],"
      + "\"video\": [{\"_id\": 21, \"_display_name\": \"walk.mp4\", \"_size\": 3000000000, \"date_added\": 1700000200,"
      + " \"date_modified\": 1700000250, \"width\": 1280, \"height\": 720, \"duration\": 5000}]}"));
  }

  @After
  public void close() {
    app.close();
  }

  /** Calls and waits for the promise, which the module settles on a background thread. */
  private String await(String target, Object... args) {
    // The start index keeps lines from earlier calls out of the scan.
    int from = app.lines.size();
    app.call(target, args);
    // Up to 300 rounds of 10 ms, about three seconds, before returning "none", which then fails
    // the caller's assertion.
    for (int i = 0; i < 300; i++) {
      for (String line : app.linesFrom(from)) {
        if (line.startsWith("RESOLVE") || line.startsWith("REJECT")) {
          return line;
        }
      }
      app.waitMs(10);
    }
    return "none";
  }

  @Test
  public void authorizationCheckAsksUntilGrantedOrDeniedForGood() {
    // The first check has to ask for the permission, so the call returns DONE and the promise
    // waits for the answer.
    assertEquals("DONE", app.call("RNImagePicker.authorizationCheck"));
    app.permissions("grant");
    // Granting settles the pending promise, which becomes the last recorded line.
    assertEquals("RESOLVE true", app.lines.get(app.lines.size() - 1));
    assertEquals("RESOLVE true", app.call("RNImagePicker.authorizationCheck"));

    // Revoking the grant makes the next check ask again.
    shadowOf(app.top().getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    assertEquals("DONE", app.call("RNImagePicker.authorizationCheck"));
    int from = app.lines.size();
    // A plain deny leads to another request; only the never-ask-again answer resolves false.
    app.permissions("deny");
    app.permissions("never");
    List<String> lines = app.linesFrom(from);
    // Index 0 is the deny's own record and index 1 is the repeated request.
    assertTrue("asked again", lines.get(1).startsWith("STARTED android.content.pm.action.REQUEST_PERMISSIONS"));
    assertEquals(List.of("PERMISSIONS never " + Manifest.permission.READ_EXTERNAL_STORAGE, "RESOLVE false"),
      lines.subList(2, lines.size()));
  }

  @Test
  public void readPhotosByDefaultAssetByType() {
    // Photos come newest first by date_added: 12 (1700000300) before 11 (1700000000). Keys appear
    // sorted, and only video entries add duration.
    assertEquals("RESOLVE [{\"creationDate\":1700000300,\"identifier\":12,\"modificationDate\":1700000300,"
      + "\"pixelHeight\":200,\"pixelWidth\":300,\"type\":\"photo\"},{\"creationDate\":1700000000,\"identifier\":11,"
      + "\"modificationDate\":1700000100,\"pixelHeight\":480,\"pixelWidth\":640,\"type\":\"photo\"}]",
      await("RNImagePicker.readPhotosByDefaultAsset", Map.of("type", "photo")));
    assertEquals("RESOLVE [{\"creationDate\":1700000200,\"duration\":5000,\"identifier\":21,"
      + "\"modificationDate\":1700000250,\"pixelHeight\":720,\"pixelWidth\":1280,\"type\":\"video\"}]",
      await("RNImagePicker.readPhotosByDefaultAsset", Map.of("type", "video")));
    // all merges both kinds by date: 12 at 1700000300, then 21 at 1700000200, then 11 at
    // 1700000000.
    String all = await("RNImagePicker.readPhotosByDefaultAsset", Map.of("type", "all"));
    assertTrue(all, all.matches("RESOLVE \\[\\{[^}]*\"identifier\":12,[^}]*\\},\\{[^}]*\"identifier\":21,[^}]*\\},"
      + "\\{[^}]*\"identifier\":11,[^}]*\\}\\]"));
    // An unmatched type resolves an empty object rather than an empty array.
    assertEquals("RESOLVE {}", await("RNImagePicker.readPhotosByDefaultAsset", Map.of("type", "audio")));
  }

  @Test
  public void itemDetailsAndVideoSize() {
    String files = app.top().getFilesDir().getPath();
    // The path points under the files directory's DCIM folder, and size is that file's real
    // length.
    String photo = await("RNImagePicker.getAssetItemDetail", Map.of("identifier", 11, "type", "photo"), Map.of());
    assertTrue(photo, photo.contains("\"filename\":\"beach.jpg\",\"identifier\":11,\"modificationDate\":1700000100,"
      + "\"orientation\":\"90\",\"path\":\"" + files + "/DCIM/beach.jpg\""));
    // For 640x480 with orientation 90, the sides swap to 480x640 and scaling the long side to 512
    // gives 384 wide by 512 high.
    assertTrue(photo, photo.contains("\"size\":" + new java.io.File(files, "DCIM/beach.jpg").length()
      + ",\"thumbHeight\":512,\"thumbWidth\":384,\"type\":\"photo\""));
    String video = await("RNImagePicker.getAssetItemDetail", Map.of("identifier", 21, "type", "video"), Map.of());
    // 1280x720 scaled so the long side is 512 gives 512x288, and all ten digits of the size are
    // kept.
    assertEquals("RESOLVE {\"creationDate\":1700000200,\"duration\":5000,\"filename\":\"walk.mp4\",\"identifier\":21,"
      + "\"modificationDate\":1700000250,\"path\":\"" + files + "/DCIM/walk.mp4\",\"pixelHeight\":720,"
      + "\"pixelWidth\":1280,\"size\":3000000000,\"thumbHeight\":288,\"thumbWidth\":512,\"type\":\"video\"}", video);
    // An unknown identifier resolves an empty object.
    assertEquals("RESOLVE {}", await("RNImagePicker.getAssetItemDetail", Map.of("identifier", 99, "type", "photo"),
      Map.of()));

    // The audio entry is dropped, leaving two results in input order. desk.jpg at 300x200 is under
    // 512 on both sides, so its thumb keeps that size.
    String items = await("RNImagePicker.getAssetItemsDetail", List.of(Map.of("identifier", 12, "type", "photo"),
      Map.of("identifier", 11, "type", "audio"), Map.of("identifier", 21, "type", "video")), Map.of());
    assertTrue(items, items.matches("RESOLVE \\[\\{[^}]*\"filename\":\"desk.jpg\"[^}]*\"thumbHeight\":200,"
      + "\"thumbWidth\":300[^}]*\\},\\{[^}]*\"filename\":\"walk.mp4\"[^}]*\\}\\]"));
    assertEquals("RESOLVE 3000000000", await("RNImagePicker.getVideoAssetSize", Map.of("identifier", 21)));
  }

  @Test
  public void assetImageShowsTheThumbnail() {
    // The returned tag is what the UI manager uses to find the native view.
    int tag = app.mount("RNAssetImage", Map.of("asset", Map.of("identifier", 21, "type", "video")), 1);
    ImageView view = (ImageView) app.ui().resolveView(tag);
    // The image loads asynchronously, so this polls up to 100 times at 10 ms.
    for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
      app.waitMs(10);
    }
    Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
    assertEquals(512, shown.getWidth());
    assertEquals(288, shown.getHeight());
    assertEquals(ImageView.ScaleType.CENTER_CROP, view.getScaleType());
    // getPixel returns 0 for a fully transparent pixel, so a non-zero centre pixel means the
    // thumbnail was drawn.
    assertFalse(shown.getPixel(256, 144) == 0);
  }
}
