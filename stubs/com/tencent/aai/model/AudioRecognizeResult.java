// Stand-in for Tencent's speech recognition SDK (see AAIClient): one recognised piece of speech.
// None is ever made here, since no recogniser can be reached.
package com.tencent.aai.model;

public class AudioRecognizeResult {
  private String voiceId;
  private int seq;
  private int sliceType;
  private int startTime;
  private int endTime;
  private String text;

  public String getVoiceId() {
    return voiceId;
  }

  public int getSeq() {
    return seq;
  }

  public int getSliceType() {
    return sliceType;
  }

  public int getStartTime() {
    return startTime;
  }

  public int getEndTime() {
    return endTime;
  }

  public String getText() {
    return text;
  }
}
