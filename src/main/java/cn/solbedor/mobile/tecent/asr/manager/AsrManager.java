/*
 * Runs one speech recognition session at a time for JavaScript on top of AAIClient. start turns
 * the options map into a StartOption, builds a client, a request and a configuration from it, and
 * launches recognition on a background thread; stop halts and releases the client. The two
 * listener fields turn library callbacks into device events named in Consts, and all of them go
 * out through sendEventMethod using the context saved by the last start. The aaiClient field is
 * the shared state: while it is non-null a session is held, and start creates no other client
 * until stop clears it.
 */
package cn.solbedor.mobile.tecent.asr.manager;

import android.text.TextUtils;

import cn.solbedor.mobile.tecent.asr.model.AsrError;
import cn.solbedor.mobile.tecent.asr.model.AsrResult;
import cn.solbedor.mobile.tecent.asr.model.Consts;
import cn.solbedor.mobile.tecent.asr.model.StartOption;
import cn.solbedor.mobile.tecent.asr.utils.TransformUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tencent.aai.AAIClient;
import com.tencent.aai.audio.data.AudioRecordDataSource;
import com.tencent.aai.auth.LocalCredentialProvider;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;

public class AsrManager {
  /**
   * Only getInstance assigns this and nothing resets it, so every caller shares one manager and
   * its client.
   */
  private static AsrManager inst;
  /**
   * Non-null from client creation in start until stop; the background task compares against it to
   * detect a stop or a replacement.
   */
  private AAIClient aaiClient;
  /**
   * Overwritten on every start, even when a client already exists, and used for all event
   * emission.
   */
  private ReactApplicationContext reactContext;


  private AsrManager(){}

  private static final Object s_lockObj = new Object();

  /**
   * Double-checked lazy creation under s_lockObj; stop and the start task lock the manager.
   */
  public static AsrManager getInstance() {
    if(AsrManager.inst == null) {
      synchronized (s_lockObj) {
        if(AsrManager.inst == null) {
          AsrManager.inst = new AsrManager();
        }
      }
    }

    return AsrManager.inst;
  }

  /**
   * The slice and segment callbacks send the same payload (voice_id plus an AsrResult converted by
   * TransformUtils.object2map) and differ only in the event name.
   */
  final AudioRecognizeResultListener audioRecognizeResultlistener = new AudioRecognizeResultListener() {
    @Override
    public void onSliceSuccess(AudioRecognizeRequest audioRecognizeRequest, AudioRecognizeResult audioRecognizeResult, int i) {
      WritableMap statusEvent = Arguments.createMap();
      statusEvent.putString("voice_id", audioRecognizeResult.getVoiceId());
      statusEvent.putMap("result", Arguments.makeNativeMap(TransformUtils.object2map(AsrResult.from(audioRecognizeResult))));
      sendEventMethod(Consts.ON_RECOGNITION_RESULT_CHANGE, statusEvent);
    }

    @Override
    public void onSegmentSuccess(AudioRecognizeRequest audioRecognizeRequest, AudioRecognizeResult audioRecognizeResult, int i) {
      WritableMap segmentEvent = Arguments.createMap();
      segmentEvent.putString("voice_id", audioRecognizeResult.getVoiceId());
      segmentEvent.putMap("result", Arguments.makeNativeMap(TransformUtils.object2map(AsrResult.from(audioRecognizeResult))));
      // Segment results go out as ON_SENTENCE_END, while the per-slice updates above go out as
      // ON_RECOGNITION_RESULT_CHANGE.
      sendEventMethod(Consts.ON_SENTENCE_END, segmentEvent);

    }

    @Override
    public void onSuccess(AudioRecognizeRequest audioRecognizeRequest, String result) {
      WritableMap completeEvent = Arguments.createMap();
      WritableMap resultEvent = Arguments.createMap();
      // The final text arrives as a plain string, so it is wrapped under voice_text_str, the same
      // name as AsrResult's text field.
      resultEvent.putString("voice_text_str", result);
      completeEvent.putMap("result", resultEvent);
      sendEventMethod(Consts.ON_RECOGNITION_COMPLETE, completeEvent);
    }

    @Override
    public void onFailure(AudioRecognizeRequest audioRecognizeRequest, ClientException clientException, ServerException serverException, String response) {
      // Parts are joined with no separator in this order: response (only if non-empty), client
      // message, server message. For example, response "timeout" plus a server exception with
      // message "E1" gives "timeoutE1"; the error code is always -1.
      String errorMsg = "";
      if (!TextUtils.isEmpty(response)){
        errorMsg = errorMsg + response + "";
      }
      if(clientException != null) {
        errorMsg += clientException.getMessage();
      }
      if(serverException != null) {
        errorMsg += serverException.getMessage();
      }

      sendEventMethod(Consts.ON_ERROR,Arguments.makeNativeMap(TransformUtils.object2map(new AsrError(-1, errorMsg))));
    }
  };

  final AudioRecognizeStateListener audioRecognizeStateListener = new AudioRecognizeStateListener() {
    // State events carry an empty map, except volume changes, which carry the volume integer.
    @Override
    public void onStartRecord(AudioRecognizeRequest audioRecognizeRequest) {
      WritableMap statusEvent = Arguments.createMap();
      sendEventMethod(Consts.ON_RECOGNITION_START, statusEvent);
    }

    // Raw audio frames and silent-detect timeouts are ignored, and no event is sent for them.
    @Override
    public void onNextAudioData(short[] shorts, int i) {

    }

    @Override
    public void onStopRecord(AudioRecognizeRequest audioRecognizeRequest) {
      WritableMap statusEvent = Arguments.createMap();
      sendEventMethod(Consts.ON_RECORDER_STOP, statusEvent);
    }

    @Override
    public void onVoiceVolume(AudioRecognizeRequest audioRecognizeRequest, int volume) {
      WritableMap statusEvent = Arguments.createMap();
      statusEvent.putInt("volume", volume);
      sendEventMethod(Consts.ON_VOLUME_CHANGE, statusEvent);
    }

    @Override
    public void onSilentDetectTimeOut() {

    }
  };
  /**
   * 定义一个录音识别请求
   * @return 录音识别请求
   */
  public AudioRecognizeRequest genRequest(StartOption option){
    AudioRecognizeRequest.Builder builder = new AudioRecognizeRequest.Builder();
    // vad_silence_time defaults to -1, so it is forwarded only when positive; 0 or -1 leaves the
    // builder's own value.
    if(option.getVad_silence_time() > 0) {
      builder.setVadSilenceTime(option.getVad_silence_time());
    }
    // Hotword and customization ids are set only when non-null and non-empty.
    if(!TextUtils.isEmpty(option.getHotword_id())) {
      builder.setHotWordId(option.getHotword_id());
    }
    if(!TextUtils.isEmpty(option.getCustomization_id())) {
      builder.setCustomizationId(option.getCustomization_id());
    }

    return builder
      .setFilterDirty(option.getFilter_dirt())
      .setFilterModal(option.getFilter_modal())
      .setFilterPunc(option.getFilter_punc())
      .setConvert_num_mode(option.getConvert_num_mode())
      .setEngineModelType(option.getEngine_model_type())
      .pcmAudioDataSource(new AudioRecordDataSource(option.isSave_audio_record_files()))
      .setNeedvad(option.getNeedvad())
      .setWordInfo(option.getWord_info())
      .build();
  }

  /**
   * 定义一个录音识别工具控制类的配置项
   *
   * @return 录音识别工具控制类的配置项
   */
  public AudioRecognizeConfiguration genConfig(StartOption option){
    AudioRecognizeConfiguration.Builder builder = new AudioRecognizeConfiguration.Builder();

    // Same pattern as the request: the timeout and the volume-callback interval are applied only
    // when greater than zero.
    if(option.getAudio_flow_silence_time_out() > 0) {
      builder.audioFlowSilenceTimeOut(option.getAudio_flow_silence_time_out());
    }

    if(option.getMin_volume_callback_time() > 0) {
      builder.minVolumeCallbackTime(option.getMin_volume_callback_time());
    }

    return builder
      .sliceTime(option.getSlice_time())
      .setSilentDetectTimeOut(option.isSilent_detect_time_out())
      .setSilentDetectTimeOutAutoStop(option.isSilent_detect_time_out_auto_stop())
      .isCompress(option.isCompress())
      .build();
  }

  public void start(ReactApplicationContext reactContext,ReadableMap options) {
    this.reactContext = reactContext;
    // Conversion runs on every call, even when a client already exists and the result then goes
    // unused.
    StartOption option = TransformUtils.readableMap2Object(options, StartOption.class);
    // While a client is held, this call starts nothing, so stop must come first.
    if(aaiClient == null) {
      aaiClient = new AAIClient(reactContext,
        Integer.parseInt(option.getAppid()),
        0,
        option.getSecretid(),
        new LocalCredentialProvider(option.getSecretkey()));

      // Captured so the task can tell whether this is still the current client when it runs.
      final AAIClient client = aaiClient;
      final AudioRecognizeRequest audioRecognizeRequest = this.genRequest(option);
      final AudioRecognizeConfiguration audioRecognizeConfiguration = this.genConfig(option);
      // startAudioRecognize runs on a background single-thread executor so it does not block the
      // React bridge thread; errors come back through onFailure, or onFail when it throws. A stop
      // that comes first has released the client, and nothing is started.
      ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Object>() {

        @Override
        public Object doInBackground() throws Throwable {
          synchronized (AsrManager.this) {
            // Identity check: if stop cleared the field or a later start replaced it, this stale
            // client is not started.
            if (client == aaiClient) {
              client.startAudioRecognize(audioRecognizeRequest, audioRecognizeResultlistener, audioRecognizeStateListener, audioRecognizeConfiguration);
            }
          }
          return null;
        }

        @Override
        public void onSuccess(Object result) {

        }

        @Override
        public void onFail(Throwable t) {
          // The client is let go, so the next start builds a new one, and JS hears why.
          synchronized (AsrManager.this) {
            if (client == aaiClient) {
              // stop re-enters the monitor already held here, releasing the client and nulling the
              // field.
              stop();
            }
          }
          // Sent outside the lock, with error code -1 and the throwable's message.
          sendEventMethod(Consts.ON_ERROR, Arguments.makeNativeMap(TransformUtils.object2map(new AsrError(-1, t.getMessage()))));
        }
      });

    }

  }

  /**
   * Shares the monitor held by the start task, so it waits for a running startAudioRecognize to
   * return. The null check makes repeated calls no-ops. The order is halt recognition, release,
   * then clear the field so that the next start builds a fresh client.
   */
  public synchronized void stop() {
    if(this.aaiClient != null) {
      this.aaiClient.stopAudioRecognize();
      this.aaiClient.release();
      this.aaiClient = null;
    }

  }

  public void sendEventMethod(String eventName, WritableMap statusEvent){
    // Emits through RCTDeviceEventEmitter using the context stored by the most recent start.
    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, statusEvent);
  }

}
