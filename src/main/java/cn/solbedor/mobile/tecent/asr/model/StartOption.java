/*
 * Holds the options JavaScript passes to start after TransformUtils.readableMap2Object fills it.
 * AsrManager uses the credentials to build the client and the rest to build the recognition
 * request and configuration. The field initializers are the values an untouched instance carries.
 */
package cn.solbedor.mobile.tecent.asr.model;

import java.io.Serializable;

public class StartOption implements Serializable {
  /**
   * Parsed with Integer.parseInt when a client is created, so it must be a decimal integer string.
   */
  private String appid;
  /**
   * Given to LocalCredentialProvider, while secretid goes to the AAIClient constructor.
   */
  private String secretkey;
  private String secretid;
  /**
   * These filter flags, along with convert_num_mode, engine_model_type, needvad and word_info, go
   * to the request builder unchanged, with no range checks.
   */
  private int filter_dirt = 0;
  private int filter_modal = 0;
  private int filter_punc = 0;
  private int convert_num_mode = 1;
  private String engine_model_type = "16k_zh";
  /**
   * Passed to the AudioRecordDataSource constructor for each request.
   */
  private boolean save_audio_record_files = true;
  private int needvad = 1;
  /**
   * -1 here and in min_volume_callback_time and audio_flow_silence_time_out means not set;
   * AsrManager forwards these only when greater than zero.
   */
  private int vad_silence_time = -1;
  private int word_info = 0;
  /**
   * Forwarded only when non-null and non-empty; there is no default.
   */
  private String hotword_id;
  private String customization_id;

  /**
   * These two flags, compress and slice_time go to the configuration builder on every start.
   */
  private boolean silent_detect_time_out = false;
  private boolean silent_detect_time_out_auto_stop = true;
  private boolean compress = true;
  private int min_volume_callback_time = -1;
  private int audio_flow_silence_time_out = -1;
  private int slice_time = 40;

  /**
   * The accessors below only read and write their matching fields, with no validation.
   */
  public String getSecretkey() {
    return secretkey;
  }

  public void setSecretkey(String secretkey) {
    this.secretkey = secretkey;
  }

  public String getSecretid() {
    return secretid;
  }

  public void setSecretid(String secretid) {
    this.secretid = secretid;
  }

  public String getAppid() {
    return appid;
  }

  public void setAppid(String appid) {
    this.appid = appid;
  }

  public int getFilter_dirt() {
    return filter_dirt;
  }

  public void setFilter_dirt(int filter_dirt) {
    this.filter_dirt = filter_dirt;
  }

  public int getFilter_modal() {
    return filter_modal;
  }

  public void setFilter_modal(int filter_modal) {
    this.filter_modal = filter_modal;
  }

  public int getFilter_punc() {
    return filter_punc;
  }

  public void setFilter_punc(int filter_punc) {
    this.filter_punc = filter_punc;
  }

  public int getConvert_num_mode() {
    return convert_num_mode;
  }

  public void setConvert_num_mode(int convert_num_mode) {
    this.convert_num_mode = convert_num_mode;
  }

  public String getEngine_model_type() {
    return engine_model_type;
  }

  public void setEngine_model_type(String engine_model_type) {
    this.engine_model_type = engine_model_type;
  }

  public boolean isSave_audio_record_files() {
    return save_audio_record_files;
  }

  public void setSave_audio_record_files(boolean save_audio_record_files) {
    this.save_audio_record_files = save_audio_record_files;
  }

  public int getNeedvad() {
    return needvad;
  }

  public void setNeedvad(int needvad) {
    this.needvad = needvad;
  }

  public int getVad_silence_time() {
    return vad_silence_time;
  }

  public void setVad_silence_time(int vad_silence_time) {
    this.vad_silence_time = vad_silence_time;
  }

  public String getHotword_id() {
    return hotword_id;
  }

  public void setHotword_id(String hotword_id) {
    this.hotword_id = hotword_id;
  }

  public int getWord_info() {
    return word_info;
  }

  public void setWord_info(int word_info) {
    this.word_info = word_info;
  }

  public String getCustomization_id() {
    return customization_id;
  }

  public void setCustomization_id(String customization_id) {
    this.customization_id = customization_id;
  }

  public int getSlice_time() {
    return slice_time;
  }

  public void setSlice_time(int slice_time) {
    this.slice_time = slice_time;
  }

  public boolean isSilent_detect_time_out() {
    return silent_detect_time_out;
  }

  public void setSilent_detect_time_out(boolean silent_detect_time_out) {
    this.silent_detect_time_out = silent_detect_time_out;
  }

  public boolean isSilent_detect_time_out_auto_stop() {
    return silent_detect_time_out_auto_stop;
  }

  public void setSilent_detect_time_out_auto_stop(boolean silent_detect_time_out_auto_stop) {
    this.silent_detect_time_out_auto_stop = silent_detect_time_out_auto_stop;
  }

  public boolean isCompress() {
    return compress;
  }

  public void setCompress(boolean compress) {
    this.compress = compress;
  }

  public int getMin_volume_callback_time() {
    return min_volume_callback_time;
  }

  public void setMin_volume_callback_time(int min_volume_callback_time) {
    this.min_volume_callback_time = min_volume_callback_time;
  }

  public int getAudio_flow_silence_time_out() {
    return audio_flow_silence_time_out;
  }

  public void setAudio_flow_silence_time_out(int audio_flow_silence_time_out) {
    this.audio_flow_silence_time_out = audio_flow_silence_time_out;
  }
}
