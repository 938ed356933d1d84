// Stand-in for Tencent's speech recognition SDK (see AAIClient): the microphone, read through
// Android's AudioRecord as 16-bit mono samples, no faster than a microphone delivers them.
package com.tencent.aai.audio.data;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class AudioRecordDataSource {
  private AudioRecord audioRecord;
  private int sampleRate;
  private long startNanos;
  private long samplesRead;

  public AudioRecordDataSource(boolean saveAudioRecordFiles) {
  }

  /** Opens the microphone at the sample rate; false when it cannot record. */
  public boolean start(int sampleRate) {
    int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    if (minBufferSize <= 0) {
      return false;
    }
    audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
      AudioFormat.ENCODING_PCM_16BIT, Math.max(minBufferSize, sampleRate / 5));
    if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
      stop();
      return false;
    }
    audioRecord.startRecording();
    this.sampleRate = sampleRate;
    startNanos = System.nanoTime();
    samplesRead = 0;
    return true;
  }

  /** Reads up to buffer.length samples; returns their count or AudioRecord's error code. */
  public int read(short[] buffer) {
    int read = audioRecord.read(buffer, 0, buffer.length);
    if (read > 0) {
      samplesRead += read;
      long aheadMs = (startNanos + samplesRead * 1_000_000_000L / sampleRate - System.nanoTime()) / 1_000_000;
      if (aheadMs > 0) {
        try {
          Thread.sleep(aheadMs);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
      }
    }
    return read;
  }

  public void stop() {
    if (audioRecord != null) {
      if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
        audioRecord.stop();
      }
      audioRecord.release();
      audioRecord = null;
    }
  }
}
