/*
 * Tests the AiAsr speech module through driver calls and the EVENT lines it prints, with
 * Robolectric's AudioRecord fed by a source that fills every read with 1000. Each test runs after
 * launch and agreement. Afterwards it stops recognition, clears the source and closes the driver,
 * in that order. eventsUntil polls the printed lines until a given event appears, and results
 * parses the JSON of chosen events. onStartThread queues work on the single background executor
 * that start uses, so a test can hold back or order the start task.
 */
package cn.solbedor.zhipin;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ThreadUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** The AiAsr module and its events, with a microphone that hears a steady level of 1000. */
@RunWith(RobolectricTestRunner.class)
public class AsrTest {
  /**
   * Base start options. min_volume_callback_time 40 matches the 40 ms slices that the volume
   * events are counted in below.
   */
  private static final Map<String, Object> OPTIONS = Map.of("appid", "1300000000", "secretid", "id",
    "secretkey", "key", "min_volume_callback_time", 40);
  private final AppDriver app = new AppDriver(false);

  @Before
  public void start() {
    // Gives a steady level of 1000 on every read. The first test passes its own sound through
    // app.microphone instead.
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
    // Recognition is stopped before the source it reads from is cleared.
    app.call("AiAsr.stop");
    ShadowAudioRecord.clearSource();
    app.close();
  }

  /** The events printed since the count, once the given one has come (within 10 s). */
  private List<String> eventsUntil(int from, String event) {
    // The deadline uses the wall clock. If the event never comes, the method returns whatever
    // events did arrive, and the test's own assertion reports the mismatch.
    long deadline = System.currentTimeMillis() + 10_000;
    while (System.currentTimeMillis() < deadline && app.linesFrom(from).stream().noneMatch(l -> l.startsWith("EVENT " + event))) {
      app.waitMs(50);
    }
    // Keeps only lines starting with EVENT from index from onward, so log lines from launch or
    // from earlier calls are left out.
    return app.linesFrom(from).stream().filter(l -> l.startsWith("EVENT")).collect(Collectors.toList());
  }

  @Test
  public void loudStretchesAreSentencesAndSilenceStopsTheRecording() {
    // At 16 kHz in slices of 40 ms (640 samples): loud from 0 to 280 ms and from 600 to 880 ms.
    short[] sound = new short[14080];
    // 4480 samples are 7 slices of 640, which is 280 ms. 9600 is 600 ms and 14080 is 880 ms, which
    // leaves 320 ms of silence between the two loud stretches.
    Arrays.fill(sound, 0, 4480, (short) 1000);
    Arrays.fill(sound, 9600, 14080, (short) 1000);
    app.microphone(sound);
    Map<String, Object> options = new java.util.HashMap<>(OPTIONS);
    // silent_detect_time_out turns on ending the recording after audio_flow_silence_time_out ms of
    // silence.
    options.putAll(Map.of("silent_detect_time_out", true, "audio_flow_silence_time_out", 500));
    app.call("AiAsr.start", options);
    List<String> events = eventsUntil(0, "ON_RECOGNITION_COMPLETE");
    // The first volume event reports 60 for the loud level of 1000.
    assertEquals(List.of("EVENT ON_RECOGNITION_START {}", "EVENT ON_VOLUME_CHANGE {\"volume\":60}"), events.subList(0, 2));
    assertEquals(List.of("EVENT ON_RECORDER_STOP {}", "EVENT ON_RECOGNITION_COMPLETE {\"result\":{\"voice_text_str\":\"\"}}"),
      events.subList(events.size() - 2, events.size()));

    List<JSONObject> slices = results(events, "ON_RECOGNITION_RESULT_CHANGE");
    // The first partial result has slice_type 0 and the next has 1, while each sentence end has 2.
    assertEquals(List.of(0, 1), List.of(slices.get(0).getIntValue("slice_type"), slices.get(1).getIntValue("slice_type")));
    List<String> sentences = new ArrayList<>();
    for (JSONObject sentence : results(events, "ON_SENTENCE_END")) {
      sentences.add(sentence.getIntValue("index") + " " + sentence.getIntValue("slice_type") + " "
        + sentence.getIntValue("start_time") + "-" + sentence.getIntValue("end_time"));
    }
    // Times are in ms. 0-280 and 600-880 are the loud stretches set above.
    assertEquals(List.of("0 2 0-280", "1 2 600-880"), sentences);
    // No stop was called: 500 ms of silence after the second sentence ended the recording at 1400 ms.
    assertEquals(35, events.stream().filter(l -> l.startsWith("EVENT ON_VOLUME_CHANGE")).count());
  }

  private static List<JSONObject> results(List<String> events, String event) {
    // The space after the name stops one event from matching a longer name that begins with it.
    // Parsing starts at the first brace, and the result object is returned.
    return events.stream().filter(l -> l.startsWith("EVENT " + event + " "))
      .map(l -> JSON.parseObject(l.substring(l.indexOf('{'))).getJSONObject("result")).collect(Collectors.toList());
  }

  @Test
  public void aSecondStartIsIgnoredUntilStop() {
    // The second start arrives while the first is active, so only one ON_RECOGNITION_START may be
    // printed.
    app.call("AiAsr.start", OPTIONS);
    app.call("AiAsr.start", OPTIONS);
    eventsUntil(0, "ON_VOLUME_CHANGE");
    assertEquals(1, app.lines.stream().filter(l -> l.startsWith("EVENT ON_RECOGNITION_START")).count());

    app.call("AiAsr.stop");
    // The line count is taken before the new start, so eventsUntil looks only at what follows the
    // stop.
    int from = app.lines.size();
    app.call("AiAsr.start", OPTIONS);
    assertEquals("EVENT ON_RECOGNITION_START {}", eventsUntil(from, "ON_RECOGNITION_START").get(0));
  }

  /** Runs the action on the background thread that AsrManager starts recognition on. */
  private static void onStartThread(Callable<Object> action) {
    // executeBySingle runs tasks one at a time in queue order, so anything queued after this
    // action waits for it.
    ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Object>() {
      @Override
      public Object doInBackground() throws Exception {
        return action.call();
      }

      @Override
      public void onSuccess(Object result) {
      }
    });
  }

  @Test
  public void aStopBeforeTheStartTaskRunsStartsNothing() throws InterruptedException {
    CountDownLatch gate = new CountDownLatch(1);
    CountDownLatch ran = new CountDownLatch(1);
    // Blocks the single thread, so the task queued by AiAsr.start cannot run until the gate opens,
    // and the stop comes first.
    onStartThread(() -> gate.await(5, TimeUnit.SECONDS));
    int from = app.lines.size();
    app.call("AiAsr.start", OPTIONS);
    app.call("AiAsr.stop");
    gate.countDown();
    // This is queued after the start task, so once ran counts down, the start task has already
    // run.
    onStartThread(() -> {
      ran.countDown();
      return null;
    });
    ran.await(5, TimeUnit.SECONDS);
    app.waitMs(300);
    // No EVENT lines at all means the start task saw the stop and started nothing.
    assertEquals(List.of(), app.linesFrom(from).stream().filter(l -> l.startsWith("EVENT")).collect(Collectors.toList()));

    from = app.lines.size();
    // A new start still works afterwards, so the cancelled start left nothing that blocks it.
    app.call("AiAsr.start", OPTIONS);
    assertEquals("EVENT ON_RECOGNITION_START {}", eventsUntil(from, "ON_RECOGNITION_START").get(0));
  }

  @Test
  public void anEmptySecretKeyIsAnError() {
    // An empty secretkey must give one ON_ERROR with errno -1 and no other event.
    app.call("AiAsr.start", Map.of("appid", "1300000000", "secretid", "id", "secretkey", ""));
    assertEquals(List.of("EVENT ON_ERROR {\"errMsg\":\"secret id or secret key is empty\",\"errno\":-1}"),
      eventsUntil(0, "ON_ERROR"));
  }
}
