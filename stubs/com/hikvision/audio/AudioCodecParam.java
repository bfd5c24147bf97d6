// Stand-in for the audio engine library's codec parameters (com.hikvision.audio.AudioCodecParam),
// filled by com.milanix.sdk.player.adapter.AndroidAudioEngineAdapter.
package com.hikvision.audio;

public class AudioCodecParam {
    public int nCodecType;
    public int nChannel;
    public int nSampleRate;
    public int nBitRate;
    /** 2 for 16-bit samples, 3 for any other width. */
    public int nBitWidth;
}
