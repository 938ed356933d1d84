// Stand-in for Tencent's speech recognition SDK (see AAIClient): the recording settings, times in ms.
package com.tencent.aai.model;

public class AudioRecognizeConfiguration {
  private final Builder builder;

  private AudioRecognizeConfiguration(Builder builder) {
    this.builder = builder;
  }

  public int getSliceTime() {
    return builder.sliceTime;
  }

  public int getMinVolumeCallbackTime() {
    return builder.minVolumeCallbackTime;
  }

  public int getAudioFlowSilenceTimeOut() {
    return builder.audioFlowSilenceTimeOut;
  }

  public boolean isSilentDetectTimeOut() {
    return builder.silentDetectTimeOut;
  }

  public boolean isSilentDetectTimeOutAutoStop() {
    return builder.silentDetectTimeOutAutoStop;
  }

  public static class Builder {
    private int audioFlowSilenceTimeOut = 5000;
    private int minVolumeCallbackTime = 80;
    private int sliceTime = 40;
    private boolean silentDetectTimeOut;
    private boolean silentDetectTimeOutAutoStop;
    private boolean compress;

    public Builder audioFlowSilenceTimeOut(int audioFlowSilenceTimeOut) {
      this.audioFlowSilenceTimeOut = audioFlowSilenceTimeOut;
      return this;
    }

    public Builder minVolumeCallbackTime(int minVolumeCallbackTime) {
      this.minVolumeCallbackTime = minVolumeCallbackTime;
      return this;
    }

    public Builder sliceTime(int sliceTime) {
      this.sliceTime = sliceTime;
      return this;
    }

    public Builder setSilentDetectTimeOut(boolean silentDetectTimeOut) {
      this.silentDetectTimeOut = silentDetectTimeOut;
      return this;
    }

    public Builder setSilentDetectTimeOutAutoStop(boolean silentDetectTimeOutAutoStop) {
      this.silentDetectTimeOutAutoStop = silentDetectTimeOutAutoStop;
      return this;
    }

    public Builder isCompress(boolean compress) {
      this.compress = compress;
      return this;
    }

    public AudioRecognizeConfiguration build() {
      return new AudioRecognizeConfiguration(this);
    }
  }
}
