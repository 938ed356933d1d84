// Stand-in for Tencent's speech recognition SDK (see AAIClient): what to recognise and how.
package com.tencent.aai.model;

import com.tencent.aai.audio.data.AudioRecordDataSource;

public class AudioRecognizeRequest {
  private final Builder builder;

  private AudioRecognizeRequest(Builder builder) {
    this.builder = builder;
  }

  public String getEngineModelType() {
    return builder.engineModelType;
  }

  public AudioRecordDataSource getDataSource() {
    return builder.dataSource;
  }

  public static class Builder {
    private int vadSilenceTime;
    private String hotWordId;
    private String customizationId;
    private int filterDirty;
    private int filterModal;
    private int filterPunc;
    private int convertNumMode;
    private String engineModelType = "16k_zh";
    private AudioRecordDataSource dataSource;
    private int needvad;
    private int wordInfo;

    public Builder setVadSilenceTime(int vadSilenceTime) {
      this.vadSilenceTime = vadSilenceTime;
      return this;
    }

    public Builder setHotWordId(String hotWordId) {
      this.hotWordId = hotWordId;
      return this;
    }

    public Builder setCustomizationId(String customizationId) {
      this.customizationId = customizationId;
      return this;
    }

    public Builder setFilterDirty(int filterDirty) {
      this.filterDirty = filterDirty;
      return this;
    }

    public Builder setFilterModal(int filterModal) {
      this.filterModal = filterModal;
      return this;
    }

    public Builder setFilterPunc(int filterPunc) {
      this.filterPunc = filterPunc;
      return this;
    }

    public Builder setConvert_num_mode(int convertNumMode) {
      this.convertNumMode = convertNumMode;
      return this;
    }

    public Builder setEngineModelType(String engineModelType) {
      this.engineModelType = engineModelType;
      return this;
    }

    public Builder pcmAudioDataSource(AudioRecordDataSource dataSource) {
      this.dataSource = dataSource;
      return this;
    }

    public Builder setNeedvad(int needvad) {
      this.needvad = needvad;
      return this;
    }

    public Builder setWordInfo(int wordInfo) {
      this.wordInfo = wordInfo;
      return this;
    }

    public AudioRecognizeRequest build() {
      return new AudioRecognizeRequest(this);
    }
  }
}
