// Stand-in for Tencent's speech recognition SDK (see AAIClient): the recording states.
package com.tencent.aai.listener;

import com.tencent.aai.model.AudioRecognizeRequest;

public interface AudioRecognizeStateListener {
  void onStartRecord(AudioRecognizeRequest request);

  void onNextAudioData(short[] audioData, int length);

  void onStopRecord(AudioRecognizeRequest request);

  void onVoiceVolume(AudioRecognizeRequest request, int volume);

  void onSilentDetectTimeOut();
}
