/*
 * Holds one recognition result in a flat form that AsrManager converts to a map for JavaScript
 * events; instances come from the library's AudioRecognizeResult via from.
 */
package cn.solbedor.mobile.tecent.asr.model;

import com.tencent.aai.model.AudioRecognizeResult;

import java.io.Serializable;

public class AsrResult implements Serializable {
  private int index;
  private int slice_type;
  private int start_time;
  private int end_time;
  private String voice_text_str;

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public int getSlice_type() {
    return slice_type;
  }

  public void setSlice_type(int slice_type) {
    this.slice_type = slice_type;
  }

  public int getStart_time() {
    return start_time;
  }

  public void setStart_time(int start_time) {
    this.start_time = start_time;
  }

  public int getEnd_time() {
    return end_time;
  }

  public void setEnd_time(int end_time) {
    this.end_time = end_time;
  }

  public String getVoice_text_str() {
    return voice_text_str;
  }

  public void setVoice_text_str(String voice_text_str) {
    this.voice_text_str = voice_text_str;
  }

  /**
   * Copies five values: the sequence number becomes index, and slice type, start time, end time
   * and text keep their meaning. Nothing else from the library result is kept.
   */
  public static AsrResult from(AudioRecognizeResult r) {
    AsrResult result = new AsrResult();
    result.setIndex(r.getSeq());
    result.setSlice_type(r.getSliceType());
    result.setStart_time(r.getStartTime());
    result.setEnd_time(r.getEndTime());
    result.setVoice_text_str(r.getText());
    return result;
  }
}
