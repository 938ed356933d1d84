/*
 * Names the seven events AsrManager emits to JavaScript. Each value is the same text as its
 * constant name, so listeners subscribe with these exact strings.
 */
package cn.solbedor.mobile.tecent.asr.model;

public class Consts  {


  // 识别结果有变化
  public static final String ON_RECOGNITION_RESULT_CHANGE = "ON_RECOGNITION_RESULT_CHANGE";
  // 整句识别结束事件
  public static final String ON_SENTENCE_END = "ON_SENTENCE_END";
  // 语音识别正常完成并结束录音
  public static final String ON_RECOGNITION_COMPLETE = "ON_RECOGNITION_COMPLETE";
  // 状态有变化(开始)
  public static final String ON_RECOGNITION_START = "ON_RECOGNITION_START";
  // 录音结束事件
  public static final String ON_RECORDER_STOP = "ON_RECORDER_STOP";
  // 语音识别出现错误
  public static final String ON_ERROR = "ON_ERROR";
  // 录音的音量大小变化事件
  public static final String ON_VOLUME_CHANGE = "ON_VOLUME_CHANGE";
}
