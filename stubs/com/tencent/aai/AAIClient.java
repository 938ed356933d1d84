// Stand-in for Tencent's speech recognition SDK (its speech server is out of reach). It checks the
// credentials, records from the microphone (Android's AudioRecord) on its own thread, reports the
// volume of the samples at the configured interval, finds speech by the level of each slice (a run
// of slices at SPEECH_DECIBELS or louder is one sentence), stops by itself after the configured
// silence when asked to and, on stop, reports the text recognised: none, since no recogniser can be
// reached from here.
package com.tencent.aai;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.aai.audio.data.AudioRecordDataSource;
import com.tencent.aai.auth.LocalCredentialProvider;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;

import java.util.Arrays;
import java.util.UUID;

public class AAIClient {
  /** A slice whose level reaches this many decibels is speech. */
  private static final int SPEECH_DECIBELS = 40;

  private final String secretId;
  private final LocalCredentialProvider credentialProvider;
  private volatile boolean recording;
  private Thread recorder;
  private boolean released;

  public AAIClient(Context context, int appid, int projectId, String secretId,
                   LocalCredentialProvider credentialProvider) {
    this.secretId = secretId;
    this.credentialProvider = credentialProvider;
  }

  public synchronized void startAudioRecognize(AudioRecognizeRequest request, AudioRecognizeResultListener resultListener,
                                               AudioRecognizeStateListener stateListener,
                                               AudioRecognizeConfiguration configuration) {
    if (released) {
      resultListener.onFailure(request, new ClientException("the client is released"), null, null);
      return;
    }
    if (TextUtils.isEmpty(secretId) || TextUtils.isEmpty(credentialProvider.getSecretKey())) {
      resultListener.onFailure(request, new ClientException("secret id or secret key is empty"), null, null);
      return;
    }
    if (recorder != null) {
      return;
    }
    int sampleRate = request.getEngineModelType().startsWith("8k") ? 8000 : 16000;
    AudioRecordDataSource source = request.getDataSource();
    if (!source.start(sampleRate)) {
      resultListener.onFailure(request, new ClientException("the microphone cannot record"), null, null);
      return;
    }
    recording = true;
    recorder = new Thread(() -> record(request, resultListener, stateListener, configuration, source, sampleRate), "aai-record");
    recorder.setDaemon(true);
    recorder.start();
  }

  private void record(AudioRecognizeRequest request, AudioRecognizeResultListener resultListener,
                      AudioRecognizeStateListener stateListener, AudioRecognizeConfiguration configuration,
                      AudioRecordDataSource source, int sampleRate) {
    stateListener.onStartRecord(request);
    short[] slice = new short[Math.max(1, sampleRate * configuration.getSliceTime() / 1000)];
    int volumeSamples = sampleRate * configuration.getMinVolumeCallbackTime() / 1000;
    double sumOfSquares = 0;
    int count = 0;
    String voiceId = UUID.randomUUID().toString();
    long recorded = 0;
    int seq = 0;
    int sentenceStart = -1;
    int spokenUntil = 0;
    boolean silenceReported = false;
    ClientException failure = null;
    while (recording) {
      int read = source.read(slice);
      if (read < 0) {
        failure = new ClientException("the microphone read failed: " + read);
        break;
      }
      stateListener.onNextAudioData(Arrays.copyOf(slice, read), read);
      double sliceSquares = 0;
      for (int i = 0; i < read; i++) {
        sliceSquares += (double) slice[i] * slice[i];
      }
      sumOfSquares += sliceSquares;
      count += read;
      recorded += read;
      int now = (int) (recorded * 1000 / sampleRate);
      if (count > 0 && count >= volumeSamples) {
        stateListener.onVoiceVolume(request, decibels(sumOfSquares, count));
        sumOfSquares = 0;
        count = 0;
      }
      if (read > 0 && decibels(sliceSquares, read) >= SPEECH_DECIBELS) {
        // Slice type 0 starts a sentence, 1 goes on with it.
        int sliceType = sentenceStart < 0 ? 0 : 1;
        if (sentenceStart < 0) {
          sentenceStart = now - read * 1000 / sampleRate;
        }
        spokenUntil = now;
        silenceReported = false;
        resultListener.onSliceSuccess(request, new AudioRecognizeResult(voiceId, seq, sliceType, sentenceStart, now, ""), seq);
      } else if (read > 0) {
        if (sentenceStart >= 0) {
          // Silence ends the sentence (slice type 2).
          resultListener.onSegmentSuccess(request, new AudioRecognizeResult(voiceId, seq, 2, sentenceStart, spokenUntil, ""), seq);
          seq++;
          sentenceStart = -1;
        }
        if (configuration.isSilentDetectTimeOut() && !silenceReported
          && now - spokenUntil >= configuration.getAudioFlowSilenceTimeOut()) {
          silenceReported = true;
          stateListener.onSilentDetectTimeOut();
          if (configuration.isSilentDetectTimeOutAutoStop()) {
            synchronized (this) {
              recorder = null;
            }
            break;
          }
        }
      }
    }
    if (sentenceStart >= 0) {
      // Stopping ends the sentence being spoken.
      resultListener.onSegmentSuccess(request, new AudioRecognizeResult(voiceId, seq, 2, sentenceStart, spokenUntil, ""), seq);
    }
    source.stop();
    stateListener.onStopRecord(request);
    if (failure != null) {
      resultListener.onFailure(request, failure, null, null);
    } else {
      // No recogniser can be reached, so the text is empty.
      resultListener.onSuccess(request, "");
    }
  }

  /** The level of samples in decibels of their root mean square (0 for silence). */
  private static int decibels(double sumOfSquares, int count) {
    double rms = Math.sqrt(sumOfSquares / count);
    return rms < 1 ? 0 : (int) Math.round(20 * Math.log10(rms));
  }

  /** Stops recording; the stop and the final result are reported before this returns. */
  public void stopAudioRecognize() {
    Thread thread;
    synchronized (this) {
      thread = recorder;
      recorder = null;
    }
    if (thread != null) {
      recording = false;
      try {
        thread.join(2000);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
  }

  public void release() {
    stopAudioRecognize();
    released = true;
  }
}
