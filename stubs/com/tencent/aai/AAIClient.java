// Stand-in for Tencent's speech recognition SDK (its speech server is out of reach). It checks the
// credentials, records from the microphone (Android's AudioRecord) on its own thread, reports the
// volume of the samples at the configured interval and, on stop, the text recognised: none, since
// no recogniser can be reached from here.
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

import java.util.Arrays;

public class AAIClient {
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
    ClientException failure = null;
    while (recording) {
      int read = source.read(slice);
      if (read < 0) {
        failure = new ClientException("the microphone read failed: " + read);
        break;
      }
      stateListener.onNextAudioData(Arrays.copyOf(slice, read), read);
      for (int i = 0; i < read; i++) {
        sumOfSquares += (double) slice[i] * slice[i];
      }
      count += read;
      if (count > 0 && count >= volumeSamples) {
        // The volume is the level of the samples since the last report, in decibels of the
        // root mean square (0 for silence).
        double rms = Math.sqrt(sumOfSquares / count);
        stateListener.onVoiceVolume(request, rms < 1 ? 0 : (int) Math.round(20 * Math.log10(rms)));
        sumOfSquares = 0;
        count = 0;
      }
    }
    source.stop();
    stateListener.onStopRecord(request);
    if (failure != null) {
      resultListener.onFailure(request, failure, null, null);
    } else {
      // No recogniser can be reached, so no slice was recognised and the text is empty.
      resultListener.onSuccess(request, "");
    }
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
