package cn.solbedor.zhipin;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** The AiAsr module and its events, with a microphone that hears a steady level of 1000. */
@RunWith(RobolectricTestRunner.class)
public class AsrTest {
  private static final Map<String, Object> OPTIONS = Map.of("appid", "1300000000", "secretid", "id",
    "secretkey", "key", "min_volume_callback_time", 40);
  private final AppDriver app = new AppDriver(false);

  @Before
  public void start() {
    ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
      @Override
      public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
        Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, (short) 1000);
        return sizeInShorts;
      }
    });
    app.launch();
    app.click("tv_agree");
  }

  @After
  public void close() {
    app.call("AiAsr.stop");
    ShadowAudioRecord.clearSource();
    app.close();
  }

  /** The events printed since the count, once the given one has come (within 10 s). */
  private List<String> eventsUntil(int from, String event) {
    long deadline = System.currentTimeMillis() + 10_000;
    while (System.currentTimeMillis() < deadline && app.linesFrom(from).stream().noneMatch(l -> l.startsWith("EVENT " + event))) {
      app.waitMs(50);
    }
    return app.linesFrom(from).stream().filter(l -> l.startsWith("EVENT")).collect(Collectors.toList());
  }

  @Test
  public void startReportsVolumeAndStopCompletesWithNoText() {
    app.call("AiAsr.start", OPTIONS);
    List<String> events = eventsUntil(0, "ON_VOLUME_CHANGE");
    assertEquals(List.of("EVENT ON_RECOGNITION_START {}", "EVENT ON_VOLUME_CHANGE {\"volume\":60}"), events.subList(0, 2));

    int from = app.lines.size();
    app.call("AiAsr.stop");
    events = app.linesFrom(from).stream().filter(l -> l.startsWith("EVENT") && !l.contains("VOLUME")).collect(Collectors.toList());
    assertEquals(List.of("EVENT ON_RECORDER_STOP {}", "EVENT ON_RECOGNITION_COMPLETE {\"result\":{\"voice_text_str\":\"\"}}"), events);
  }

  @Test
  public void aSecondStartIsIgnoredUntilStop() {
    app.call("AiAsr.start", OPTIONS);
    app.call("AiAsr.start", OPTIONS);
    eventsUntil(0, "ON_VOLUME_CHANGE");
    assertEquals(1, app.lines.stream().filter(l -> l.startsWith("EVENT ON_RECOGNITION_START")).count());

    app.call("AiAsr.stop");
    int from = app.lines.size();
    app.call("AiAsr.start", OPTIONS);
    assertEquals("EVENT ON_RECOGNITION_START {}", eventsUntil(from, "ON_RECOGNITION_START").get(0));
  }

  @Test
  public void anEmptySecretKeyIsAnError() {
    app.call("AiAsr.start", Map.of("appid", "1300000000", "secretid", "id", "secretkey", ""));
    assertEquals(List.of("EVENT ON_ERROR {\"errMsg\":\"secret id or secret key is empty\",\"errno\":-1}"),
      eventsUntil(0, "ON_ERROR"));
  }
}
