/*
 * Wraps an AudioEngine for callers that pass the engine into each method: codec setup, open and
 * close, record and play start and stop. Recorded data comes back through mRecordDataCallBack into
 * the native onNativePlayDataCallBack. Data to play goes the other way: InputData queues it, and
 * the InputDataThread created by Open feeds it to the engine. Close stops that thread, so Open has
 * to come before InputData or the data is dropped.
 */
package com.milanix.sdk.player.adapter;

import com.milanix.sdk.log.SDKLog;
import com.milanix.sdk.param.AudioCodecParam;
import com.hikvision.audio.AudioEngine;
import com.hikvision.audio.AudioEngineCallBack;

import java.util.ArrayList;
import java.util.List;

public class AndroidAudioEngineAdapter {

    private static final String TAG = "AndroidAudioEngineAdapter";

    private InputDataThread mInputDataThread;

    private static long lastTime;

    /**
     * Holds one queued chunk; the array is kept as passed in, not copied.
     */
    private class InPutData {
        private byte[] mData;
        private int mLength;

        public InPutData(byte[] data, int length) {
            mData = data;
            mLength = length;
        }

        public byte[] getData() {
            return mData;
        }

        public int getLength() {
            return mLength;
        }
    }

    // Feeds queued audio data to the engine, one chunk every 10 ms.
    private class InputDataThread extends Thread {

        /**
         * FIFO of pending chunks, guarded by mLock because InputData adds to it from the caller's
         * thread while run removes from it.
         */
        private List<InPutData> mInPutDataList = new ArrayList<InPutData>();
        private AudioEngine mAudioEngine;
        /**
         * Volatile so that a stop from another thread is seen by the loop on its next pass.
         */
        private volatile boolean mStartFlag = false;
        private Object mLock = new Object();

        public InputDataThread(AudioEngine audioEngine) {
            mAudioEngine = audioEngine;
            mStartFlag = true;
        }

        public void inputData(byte[] data, int length) {
            synchronized (mLock) {
                mInPutDataList.add(new InPutData(data, length));
            }
        }

        @Override
        public void run() {

            InPutData inPutData = null;

            while (mStartFlag) {

                if (mAudioEngine != null) {
                    // The lock is held across the engine call, so an inputData call on another
                    // thread waits until the current chunk has been handed over.
                    synchronized (mLock) {
                        inPutData = null;
                        if (mInPutDataList != null && mInPutDataList.size() > 0) {
                            // At most one chunk is taken per pass, so output is capped near 100
                            // chunks a second; if chunks arrive every 5 ms, about 200 a second,
                            // the queue grows by roughly 100 a second.
                            inPutData = mInPutDataList.remove(0);
                        }
                        if (inPutData != null) {
                            mAudioEngine.inputData(inPutData.getData(), inPutData.getLength());
                        }
                    }
                }

                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // An interrupt does not end the loop; only stopInputDataThread clears the
                    // flag.
                    e.printStackTrace();
                }
            }

        }

        /**
         * Does not join: the thread finishes its current pass, up to about 10 ms, and chunks still
         * queued are never fed.
         */
        public void stopInputDataThread() {
            mStartFlag = false;
        }
    }

    public AndroidAudioEngineAdapter() {
        init();
    }

    private native void onNativePlayDataCallBack(byte[] pBuffer, int length);

    private native void createDeviceNativeCallBackBridge();

    private AudioEngineCallBack.RecordDataCallBack mRecordDataCallBack;

    private void init() {
        // Passes each recorded buffer straight to native code on the engine's callback thread.
        mRecordDataCallBack = new AudioEngineCallBack.RecordDataCallBack() {
            @Override
            public void onRecordDataCallBack(byte[] pBuffer, int length) {
                onNativePlayDataCallBack(pBuffer, length);
            }
        };
        createDeviceNativeCallBackBridge();
    }

    /**
     * Always reports no headphone.
     */
    public boolean getHasHeadPhone() {
        return false;
    }

    public AudioEngine createCAudioEngine(int audioMode) {
        return new AudioEngine(audioMode);
    }

    /**
     * Does nothing; the engine is not closed here.
     */
    public void releaseCAudioEngine(AudioEngine engine) {

    }

    /**
     * Returns 0 without touching the engine; the same holds for SetChatMic.
     */
    public int OpenAEC(AudioEngine audioEngine, boolean value) {
        return 0;
    }

    public int SetChatMic(AudioEngine audioEngine, boolean enable, boolean defaultChatMic) {
        return 0;
    }

    /**
     * Takes effect only because init has already built mRecordDataCallBack.
     */
    public int SetAudioDataCallBack(AudioEngine audioEngine, int type) {
        SDKLog.e(TAG, "SetAudioDataCallBack");
        audioEngine.setAudioCallBack(mRecordDataCallBack, type);
        return 0;
    }

    public int SetAudioParam(AudioEngine audioEngine, AudioCodecParam pDecodeParam, int dataType) {

        // dataType 1 maps to mode 2, and any other value maps to mode 1.
        int type = 1;
        if (dataType == 1) {
            type = 2;
        }

        com.hikvision.audio.AudioCodecParam audioCodec = new com.hikvision.audio.AudioCodecParam();
        audioCodec.nBitRate = pDecodeParam.nBitRate;
        // Only a width of 16 maps to 2; any other value, such as 8 or 24, maps to 3.
        if (pDecodeParam.nBitWidth == 16) {
            audioCodec.nBitWidth = 2;
        } else {
            audioCodec.nBitWidth = 3;
        }
        audioCodec.nChannel = pDecodeParam.nChannel;
        audioCodec.nCodecType = pDecodeParam.enAudioEncodeType;
        audioCodec.nSampleRate = pDecodeParam.nSampleRate;

        SDKLog.e(TAG, "mode = " + type);
        SDKLog.e(TAG, "para.nBitRate = " + audioCodec.nBitRate);
        SDKLog.e(TAG, "para.nBitWidth = " + audioCodec.nBitWidth);
        SDKLog.e(TAG, "para.nChannel = " + audioCodec.nChannel);
        SDKLog.e(TAG, "para.nCodecType = " + audioCodec.nCodecType);
        SDKLog.e(TAG, "para.nSampleRate = " + audioCodec.nSampleRate);

        return audioEngine.setAudioParam(audioCodec, type);
    }

    /**
     * Any earlier thread is told to stop and its queue is dropped. The new thread starts before
     * engine.open() and keeps running even if open fails.
     */
    public int Open(AudioEngine audioEngine) {
        SDKLog.e(TAG, "Open");
        if (mInputDataThread != null) {
            mInputDataThread.stopInputDataThread();
        }
        mInputDataThread = new InputDataThread(audioEngine);
        mInputDataThread.start();
        return audioEngine.open();
    }

    public int StartRecord(AudioEngine audioEngine) {
        int result = audioEngine.startRecord();
        SDKLog.e(TAG, "StartRecord = " + result);
        return result;
    }

    public int StartPlay(AudioEngine audioEngine) {
        SDKLog.e(TAG, "StartPlay");
        return audioEngine.startPlay();
    }

    public int StopRecord(AudioEngine audioEngine) {
        SDKLog.e(TAG, "StopRecord");
        return audioEngine.stopRecord();
    }

    public int StopPlay(AudioEngine audioEngine) {
        SDKLog.e(TAG, "StopPlay");
        return audioEngine.stopPlay();
    }

    /**
     * Clearing the field makes InputData discard data until the next Open.
     */
    public int Close(AudioEngine audioEngine) {
        SDKLog.e(TAG, "Close");
        if (mInputDataThread != null) {
            mInputDataThread.stopInputDataThread();
            mInputDataThread = null;
        }
        return audioEngine.close();
    }

    /**
     * Apart from the null check, audioEngine is unused; chunks go to the engine that Open gave the
     * thread.
     */
    public void InputData(AudioEngine audioEngine, byte[] pBuffer, int length) {

        if (audioEngine == null) {
            return;
        }

        if (mInputDataThread != null) {
            mInputDataThread.inputData(pBuffer, length);
        }

    }
}
