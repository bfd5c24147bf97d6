// Stand-in for the audio engine library's callback types (com.hikvision.audio.AudioEngineCallBack),
// called by com.milanix.sdk.player.adapter.AndroidAudioEngineAdapter.
package com.hikvision.audio;

public class AudioEngineCallBack {

    /** Given the audio data that the engine records. */
    public interface RecordDataCallBack {
        void onRecordDataCallBack(byte[] pBuffer, int length);
    }
}
