/*
 * Mounts GalleryView through AppDriver with image, video and other pages and checks paging, the
 * indicator, auto play, image loading, the video controls, the full-screen GalleryActivity and the
 * NirvanaGallery module. The image and video pages are real files written under a TemporaryFolder,
 * so the loaders and the player read actual data. Events are checked as printed lines: VIEW-EVENT
 * for a mounted view's topChange, EVENT for module events, and RESOLVE for a settled promise. Work
 * that ends on background threads is awaited with waitUntil or waitMs.
 */
package cn.solbedor.zhipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.renladex.C;
import com.renladex.components.ExViewPager;
import com.renladex.components.RadioIndicator;
import com.renladex.player.PlayerProvider;
import com.renladex.ui.GalleryActivity;
import com.renladex.ui.VideoFragment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gallery: GalleryView and its pages, the full-screen GalleryActivity and NirvanaGallery. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
  /**
   * A fresh folder for each test; video always names its file v.wav, and newFile fails on an
   * existing name, so a test can make only one video.
   */
  @Rule public TemporaryFolder dir = new TemporaryFolder();
  private final AppDriver app = new AppDriver(false);

  @Before
  public void start() {
    app.launch();
    app.click("tv_agree");
  }

  @After
  public void close() {
    app.close();
  }

  private Map<String, Object> image(String name) throws Exception {
    File file = new File(dir.getRoot(), name);
    // An 8x6 black PNG, handed to the page as a file: URI.
    ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", file);
    return Map.of("type", "image", "uri", file.toURI().toString());
  }

  /**
   * A silent A-law WAV file. The player really reads, buffers and plays it; Robolectric has no
   * decoders, so no renderer takes the track and the player plays it on its own clock.
   */
  private Map<String, Object> video(int ms) throws Exception {
    File file = dir.newFile("v.wav");
    int rate = 8000;
    // 8000 one-byte samples a second, so 3000 ms gives 24000 data bytes after the 44-byte header.
    int size = rate * ms / 1000;
    ByteBuffer wav = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
    // The RIFF length counts everything after its own 8 bytes: 36 header bytes plus the data. The
    // header then gives format 6 (A-law), one channel, and a byte rate equal to the sample rate,
    // since each block is one 8-bit byte.
    wav.put("RIFF".getBytes()).putInt(36 + size).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 6)
      .putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
      .put("data".getBytes()).putInt(size);
    Files.write(file.toPath(), wav.array());
    return Map.of("type", "video", "uri", file.toURI().toString());
  }

  private static Map<String, Object> other(String uri) {
    return Map.of("type", "other", "uri", uri);
  }

  private ViewPager2 pager() {
    // Looks in the top activity, so the same helper finds the pager of the full-screen gallery
    // too.
    return ((ExViewPager) app.top().findViewById(com.renladex.R.id.view_pager)).getViewPager();
  }

  private void assertLine(String line) {
    assertTrue(line + " in " + app.lines, app.lines.contains(line));
  }

  private static String pageEvent(int tag, int index) {
    // The topChange line a mounted view prints for onPageChanged; the tag appears twice, once as
    // the view and once inside the JSON.
    return "VIEW-EVENT " + tag + " topChange {\"data\":{\"index\":" + index + "},\"tag\":" + tag + ",\"type\":\"onPageChanged\"}";
  }

  /** The player of the video page of the top activity's gallery. */
  private SimpleExoPlayer player() {
    // Walks the top activity's fragments and their child pages to the first VideoFragment. Its
    // player id argument picks the player from PlayerProvider. Returns null when no video page is
    // attached.
    for (Fragment gallery : ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments()) {
      for (Fragment page : gallery.getChildFragmentManager().getFragments()) {
        if (page instanceof VideoFragment) {
          return PlayerProvider.getInstance().getOrCreate(page.requireArguments().getInt(C.ARG_PLAYER_ID)).getPlayer();
        }
      }
    }
    return null;
  }

  @Test
  public void viewShowsTheInitialPageFollowsSwipesAndDrawsTheIndicator() throws Exception {
    // initialIndex 1 opens on the video page, whose player controls are there at once.
    int tag = app.mount("GalleryView", Map.of("data", List.of(image("a.png"), video(3000), other("https://h/d/doc.pdf")),
      "initialIndex", 1, "currentPageIndicatorTintColor", "#ff000080", "pageIndicatorTintColor", "#00ff00"), 1);
    assertEquals(1, pager().getCurrentItem());
    assertLine(pageEvent(tag, 1));
    assertNotNull(app.find("player_control"));

    // A press dragged leftwards over the view, then half a second for the pager to settle on the
    // next page.
    app.press(tag, 250, 200, -220, false);
    app.waitMs(500);
    assertEquals(2, pager().getCurrentItem());
    assertLine(pageEvent(tag, 2));
    assertEquals("doc.pdf", ((TextView) app.find("tv_name")).getText().toString());

    // Indicator colours are read as #RRGGBBAA: #ff000080 is red at alpha 0x80. The current dot
    // (index 2) is therefore 0x80ff0000, and the others are opaque green 0xff00ff00.
    LinearLayout dots = ((RadioIndicator) app.find("indicator")).getContainer();
    assertEquals(3, dots.getChildCount());
    for (int i = 0; i < 3; i++) {
      GradientDrawable dot = (GradientDrawable) ((ImageView) dots.getChildAt(i)).getDrawable();
      assertEquals(i == 2 ? 0x80ff0000 : 0xff00ff00, dot.getColor().getDefaultColor());
    }
    // Detached and attached again, as in a recycled list, the indicator still follows the data.
    View view = app.ui().resolveView(tag);
    ViewGroup parent = (ViewGroup) view.getParent();
    parent.removeView(view);
    parent.addView(view);
    // Two pages now, so two dots, in the same container as before the detach.
    app.update(tag, Map.of("data", List.of(image("a.png"), other("https://h/d/doc.pdf"))));
    assertEquals(2, dots.getChildCount());
    app.update(tag, Map.of("hiddenIndicator", true));
    assertNull(app.find("indicator"));
  }

  @Test
  public void autoPlayAdvancesEveryIntervalAndWraps() {
    // autoPlayDuration is in seconds. With 2 the page is still 0 at 1.9 s and has turned to 1 by
    // 2.2 s. By 4.3 s it has wrapped back to 0, because there are only two pages.
    int tag = app.mount("GalleryView", Map.of("data", List.of(other("a/x.doc"), other("a/y.doc")), "autoPlayDuration", 2), 1);
    app.waitMs(1900);
    assertEquals(0, pager().getCurrentItem());
    app.waitMs(300);
    assertEquals(1, pager().getCurrentItem());
    assertLine(pageEvent(tag, 1));
    app.waitMs(2100);
    assertEquals(0, pager().getCurrentItem());

    // With no pages yet nothing turns, and pages that come later do.
    app.unmount(tag);
    // A gallery with no data and a one-second timer. The pages arrive at 1.1 s, and a page change
    // is seen within the next second.
    int empty = app.mount("GalleryView", Map.of("data", List.of(), "autoPlayDuration", 1), 1);
    app.waitMs(1100);
    app.update(empty, Map.of("data", List.of(other("a/x.doc"), other("a/y.doc"))));
    app.waitMs(1000);
    assertLine(pageEvent(empty, 1));
  }

  /** Runs the app until the check holds: images load on real background threads. */
  private boolean waitUntil(java.util.function.BooleanSupplier check) {
    // At most 300 checks 50 ms apart, about 15 s of app time. The last check is the result, so a
    // success on the final round still counts.
    for (int i = 0; i < 300 && !check.getAsBoolean(); i++) {
      app.waitMs(50);
    }
    return check.getAsBoolean();
  }

  private ImageView imageView(String id) {
    return (ImageView) app.find(id);
  }

  @Test
  public void imagePagesLoadTheirUriOrTheErrorImage() throws Exception {
    // A file URI for a PNG that is never written, so this page fails to load.
    Map<String, Object> missing = Map.of("type", "image", "uri", new File(dir.getRoot(), "none.png").toURI().toString());
    int tag = app.mount("GalleryView", Map.of("data", List.of(image("a.png"), missing)), 1);
    assertTrue(waitUntil(() -> imageView("iv").getDrawable() != null));
    assertNull(app.find("progress_bar"));

    // An error source typed video is not used for the image page: once loading ends, the failed
    // page shows no drawable. Only the image-typed error source below fills it.
    app.update(tag, Map.of("initialIndex", 1, "errorImageSource", Map.of("type", "video", "uri", image("e.png").get("uri"))));
    assertTrue(waitUntil(() -> app.find("progress_bar") == null));
    assertNull(imageView("iv").getDrawable());

    app.update(tag, Map.of("errorImageSource", image("e.png")));
    assertTrue(waitUntil(() -> imageView("iv").getDrawable() != null));
  }

  @Test
  public void videoPagePlaysAndItsControlsWork() throws Exception {
    // A 20 s silent track, long enough to keep playing through every timed step below.
    app.mount("GalleryView", Map.of("data", List.of(video(20000))), 1);
    SimpleExoPlayer player = player();
    assertTrue(waitUntil(() -> player.getPlaybackState() == Player.STATE_READY));
    long at = player.getCurrentPosition();
    app.waitMs(1000);
    assertTrue(player.isPlaying());
    // Playing on its own clock, the position grows by about 1000 ms per waited second, within 100
    // ms.
    assertEquals(at + 1000, player.getCurrentPosition(), 100);
    assertTrue(app.find("iv_play_bar").isSelected());

    app.click("iv_play_bar");
    at = player.getCurrentPosition();
    app.waitMs(1000);
    assertEquals(at, player.getCurrentPosition());
    assertFalse(app.find("iv_play_bar").isSelected());
    app.click("iv_play_bar");
    assertTrue(player.isPlaying());
    app.click("iv_mute");
    assertEquals(0, player.getVolume(), 0);
    assertTrue(app.find("iv_mute").isSelected());
    // After six idle seconds the controls hide, so iv_mute is gone; tapping player_control shows
    // them again before full screen.
    app.waitMs(6000);
    assertNull(app.find("iv_mute"));

    app.click("player_control");
    app.click("iv_full_screen");
    assertTrue(app.top() instanceof GalleryActivity);
    assertTrue(app.find("iv_full_screen").isSelected());
    // Full screen uses the very same player object, and it keeps playing through the switch and
    // after leaving.
    assertSame(player, player());
    at = player.getCurrentPosition();
    app.waitMs(1000);
    assertEquals(at + 1000, player.getCurrentPosition(), 100);
    app.click("iv_full_screen");
    assertLine("FINISHED " + GalleryActivity.class.getName());
    assertTrue(app.top() instanceof MainActivity);
    assertTrue(player.isPlaying());
  }

  @Test
  public void itemPressSendsAnEventOrOpensAFullScreenGalleryWhoseEventsReachTheView() {
    int tag = app.mount("GalleryView", Map.of("data", List.of(other("a/b/c.txt"), other("d.txt"))), 1);
    ((View) app.find("tv_name").getParent()).performClick();
    assertLine("VIEW-EVENT " + tag + " topChange {\"data\":{\"index\":0},\"tag\":" + tag + ",\"type\":\"onItemPress\"}");
    // With autoFullScreen the same press opens GalleryActivity instead. Its page changes come back
    // to the mounted view as VIEW-EVENT lines and never as module EVENT lines.
    app.update(tag, Map.of("autoFullScreen", true));
    ((View) app.find("tv_name").getParent()).performClick();
    app.settle();
    assertTrue(app.top() instanceof GalleryActivity);
    pager().setCurrentItem(1);
    app.settle();
    assertLine(pageEvent(tag, 1));
    assertFalse(app.lines.stream().anyMatch(l -> l.startsWith("EVENT onPageChanged")));
  }

  @Test
  public void showFullScreenStartsTheGallerySendsItsEventsAndResolvesWhenLeft() throws Exception {
    // showFullScreen returns DONE while its promise stays open; RESOLVE null comes only once back
    // leaves the activity.
    assertEquals("DONE", app.call("NirvanaGallery.showFullScreen",
      Map.of("data", List.of(image("a.png"), other("a/b/c.txt")), "initialIndex", 1)));
    assertTrue(app.top() instanceof GalleryActivity);
    assertLine("EVENT onPageChanged {\"index\":1}");
    TextView name = (TextView) app.find("tv_name");
    assertEquals("c.txt", name.getText().toString());
    assertEquals(android.graphics.Color.WHITE, name.getCurrentTextColor());
    ((View) name.getParent()).performClick();
    app.settle();
    assertLine("EVENT onItemPress {\"index\":1}");
    app.back();
    assertLine("FINISHED " + GalleryActivity.class.getName());
    assertLine("RESOLVE null");
  }

  @Test
  public void aLongPressOnAFullScreenImageOffersSavingOnlyWhenAllowed() throws Exception {
    app.call("NirvanaGallery.showFullScreen", Map.of("data", List.of(image("a.png"))));
    // The true flag makes this a long press; without allowSaveImage no save dialog appears.
    app.click("photo_view", true);
    app.back();
    assertFalse(app.lines.stream().anyMatch(l -> l.startsWith("DIALOG 保存图片")));
    app.call("NirvanaGallery.showFullScreen", Map.of("data", List.of(image("a.png")), "allowSaveImage", true));
    app.click("photo_view", true);
    assertLine("DIALOG 保存图片");
    app.click("保存图片");
    // Choosing the item sends onSaveImage with no data.
    assertLine("EVENT onSaveImage null");
  }

  @Test
  public void unmountingRemovesTheFragmentAndStopsItsTimer() {
    int tag = app.mount("GalleryView", Map.of("data", List.of(other("x"), other("y")), "autoPlayDuration", 1), 1);
    app.update(tag, Map.of("initialIndex", 0));
    FragmentManager fragments = app.main().getSupportFragmentManager();
    // The mounted gallery is one fragment of the main activity, tagged with the view's tag.
    assertEquals(1, fragments.getFragments().size());
    assertNotNull(fragments.findFragmentByTag(String.valueOf(tag)));
    app.unmount(tag);
    assertNull(fragments.findFragmentByTag(String.valueOf(tag)));
    int from = app.lines.size();
    // With a one-second timer, no line at all appears in the 2.5 s after unmounting, so the timer
    // stopped with the fragment.
    app.waitMs(2500);
    assertEquals(List.of(), app.linesFrom(from));
  }
}
