// Stand-in for Tencent's speech recognition SDK (see AAIClient): one piece of a sentence found in
// the recording, times in ms since recording began; its text is empty, since no recogniser can be
// reached.
package com.tencent.aai.model;

public class AudioRecognizeResult {
  private final String voiceId;
  private final int seq;
  private final int sliceType;
  private final int startTime;
  private final int endTime;
  private final String text;

  public AudioRecognizeResult(String voiceId, int seq, int sliceType, int startTime, int endTime, String text) {
    this.voiceId = voiceId;
    this.seq = seq;
    this.sliceType = sliceType;
    this.startTime = startTime;
    this.endTime = endTime;
    this.text = text;
  }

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
