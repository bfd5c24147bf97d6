// Stand-in for the audio engine library (com.hikvision.audio.AudioEngine), with only the members that
// com.milanix.sdk.player.adapter.AndroidAudioEngineAdapter calls. It plays and records no sound: it keeps
// the engine's state (parameters set, open, playing, recording) and answers from it. Every call returns
// 0 on success and an error code otherwise.
package com.hikvision.audio;

public class AudioEngine {

    private static final int OK = 0;
    private static final int ERR_PARAM = 1;
    private static final int ERR_ORDER = 2;

    private final int mMode;
    private AudioCodecParam mParam;
    private int mParamType;
    private AudioEngineCallBack.RecordDataCallBack mRecordCallBack;
    private int mCallBackType;
    private boolean mOpen;
    private boolean mPlaying;
    private boolean mRecording;
    /** Bytes handed in for playing since the last startPlay; they are dropped, not played. */
    private long mPlayedBytes;

    public AudioEngine(int mode) {
        mMode = mode;
    }

    public synchronized int setAudioCallBack(AudioEngineCallBack.RecordDataCallBack callBack, int type) {
        mRecordCallBack = callBack;
        mCallBackType = type;
        return OK;
    }

    public synchronized int setAudioParam(AudioCodecParam param, int type) {
        if (param == null || param.nChannel <= 0 || param.nSampleRate <= 0) {
            return ERR_PARAM;
        }
        if (mOpen) {
            return ERR_ORDER;
        }
        mParam = param;
        mParamType = type;
        return OK;
    }

    public synchronized int open() {
        if (mOpen) {
            return ERR_ORDER;
        }
        mOpen = true;
        return OK;
    }

    public synchronized int close() {
        if (!mOpen) {
            return ERR_ORDER;
        }
        mPlaying = false;
        mRecording = false;
        mOpen = false;
        return OK;
    }

    public synchronized int startPlay() {
        if (!mOpen || mPlaying) {
            return ERR_ORDER;
        }
        mPlaying = true;
        mPlayedBytes = 0;
        return OK;
    }

    public synchronized int stopPlay() {
        if (!mPlaying) {
            return ERR_ORDER;
        }
        mPlaying = false;
        return OK;
    }

    /** Recording needs a record callback to hand the data to; the stand-in records nothing. */
    public synchronized int startRecord() {
        if (!mOpen || mRecording) {
            return ERR_ORDER;
        }
        if (mRecordCallBack == null) {
            return ERR_PARAM;
        }
        mRecording = true;
        return OK;
    }

    public synchronized int stopRecord() {
        if (!mRecording) {
            return ERR_ORDER;
        }
        mRecording = false;
        return OK;
    }

    public synchronized int inputData(byte[] data, int length) {
        if (!mPlaying) {
            return ERR_ORDER;
        }
        if (data == null || length < 0 || length > data.length) {
            return ERR_PARAM;
        }
        mPlayedBytes += length;
        return OK;
    }
}
