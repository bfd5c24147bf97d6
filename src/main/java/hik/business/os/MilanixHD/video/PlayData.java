/*
 * Carries what a play screen needs to start. Three holders implement PlayDataSource, one for live
 * view and two for playback, so a caller can read the mode, camera list, count and first item
 * without knowing which holder it has. LiveViewData counts and returns its selected cameras, while
 * both playback holders count their records and return the camera of the first RecordItem. Each
 * holder is filled through setters before use. Lists are stored by reference, so later changes by
 * the caller show through, while the XCTime start and play times are copied.
 */
package hik.business.os.MilanixHD.video;

import com.milanix.sdk.param.XCTime;

import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.IUIRecordPosition;

import java.util.List;

public class PlayData {

    /**
     * 界面上的录像数据
     */
    public static class RecordItem {
        /**
         * Pairs the camera to play back with the record position chosen for it.
         */
        private CameraResource item;
        private IUIRecordPosition recordPosition;

        public void setRecordPosition(
                IUIRecordPosition recordPosition) {
            this.recordPosition = recordPosition;
        }

        public void setItem(CameraResource item) {
            this.item = item;
        }

        public CameraResource getItem() {
            return item;
        }

        public IUIRecordPosition getRecordPosition() {
            return recordPosition;
        }
    }

    /**
     * Lets the play screen read any of the holders below the same way.
     */
    public interface PlayDataSource {
        /**
         * 获取到的所有摄像机数据
         */
        List<CameraResource> getCameras();

        PLAY_MODE getPlayMode();

        int getCount();

        /**
         * 返回第一个摄像机数据
         */
        CameraResource getFirstItem();
    }

    public static class LiveViewData implements PlayDataSource {
        /**
         * Starts as live view in the constructor and changes only through setPlayMode.
         */
        private PLAY_MODE playMode;
        private List<CameraResource> cameras;
        /**
         * 保存选中的摄像机列表
         */
        private List<CameraResource> selectedCameras;
        private boolean hardDecode;

        public LiveViewData() {
            super();
            playMode = PLAY_MODE.PLAY_MODE_LIVEVIEW;
        }

        public List<CameraResource> getSelectedCameras() {
            return selectedCameras;
        }

        /** The cameras to play, one a window. */
        public List<CameraResource> getResources() {
            return selectedCameras;
        }

        public void setPlayMode(PLAY_MODE mode) {
            this.playMode = mode;
        }

        public void setSelectedCameras(List<CameraResource> selectedCameras) {
            this.selectedCameras = selectedCameras;
        }

        public void setHardDecode(boolean hardDecode) {
            this.hardDecode = hardDecode;
        }

        public void setCameras(List<CameraResource> cameras) {
            this.cameras = cameras;
        }

        @Override
        public List<CameraResource> getCameras() {
            return cameras;
        }

        @Override
        public PLAY_MODE getPlayMode() {
            return playMode;
        }

        @Override
        public int getCount() {
            // A null selection counts as 0, so callers can test the count before calling
            // getFirstItem.
            return selectedCameras == null ? 0 : selectedCameras.size();
        }

        @Override
        public CameraResource getFirstItem() {
            // Needs at least one selected camera: on an empty list get(0) throws
            // IndexOutOfBoundsException, and on a null list a NullPointerException.
            return selectedCameras.get(0);
        }
    }

    public static class PlaybackData implements PlayDataSource {
        private List<CameraResource> cameras;
        private List<RecordItem> records;
        private boolean hardDecode;
        private long time;
        private XCTime playbackTime;

        public List<RecordItem> getRecords() {
            return records;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setPlaybackTime(XCTime playbackTime) {
            // Builds a new XCTime from the timeStamp and timeOffset, so later changes to the
            // caller's object don't reach this holder. A null argument throws
            // NullPointerException.
            this.playbackTime = new XCTime(playbackTime.timeStamp, playbackTime.timeOffset);
        }

        public void setRecords(List<RecordItem> records) {
            this.records = records;
        }

        public void setHardDecode(boolean hardDecode) {
            this.hardDecode = hardDecode;
        }

        public long getTime() {
            return time;
        }

        /** The time to play from (milliseconds). */
        public long getTimestamp() {
            return time;
        }

        /** The time to play from, with its zone offset. */
        public XCTime getEndTime() {
            return playbackTime;
        }

        public void setCameras(List<CameraResource> cameras) {
            this.cameras = cameras;
        }

        @Override
        public List<CameraResource> getCameras() {
            return cameras;
        }

        @Override
        public int getCount() {
            // Counts records rather than cameras, since each record names its own camera; null
            // counts as 0.
            return records == null ? 0 : records.size();
        }

        @Override
        public PLAY_MODE getPlayMode() {
            // Fixed to playback and has no setter, unlike LiveViewData.
            return PLAY_MODE.PLAY_MODE_PLAYBACK;
        }

        @Override
        public CameraResource getFirstItem() {
            // Returns the camera of the first record. records must hold at least one item, and
            // that item's camera may itself be null if setItem was never called.
            return records.get(0).getItem();
        }

        public XCTime getPlaybackTime() {
            return playbackTime;
        }
    }

    /**
     * Playback over a span of time: a start and an end XCTime, a current time and a duration, with
     * the same record-based count and first item as PlaybackData.
     */
    public static class PlaybackTimeData implements PlayDataSource {
        private List<CameraResource> cameras;
        private List<RecordItem> records;
        private boolean hardDecode;
        private long currentTime;
        private XCTime startTime;
        private XCTime endTime;
        private long duration;

        public long getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
        }

        /**
         * Unlike setStartTime, this keeps the caller's object itself, so later changes to it show
         * here.
         */
        public void setEndTime(XCTime endTime) {
            this.endTime = endTime;
        }

        public void setRecords(List<RecordItem> records) {
            this.records = records;
        }

        public void setHardDecode(boolean hardDecode) {
            this.hardDecode = hardDecode;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setStartTime(XCTime startTime) {
            // Copies timeStamp and timeOffset into a new XCTime; a null argument throws
            // NullPointerException.
            this.startTime = new XCTime(startTime.timeStamp, startTime.timeOffset);
        }

        public void setCameras(List<CameraResource> cameras) {
            this.cameras = cameras;
        }

        @Override
        public List<CameraResource> getCameras() {
            return cameras;
        }

        @Override
        public int getCount() {
            return records == null ? 0 : records.size();
        }

        @Override
        public PLAY_MODE getPlayMode() {
            return PLAY_MODE.PLAY_MODE_PLAYBACK;
        }

        @Override
        public CameraResource getFirstItem() {
            return records.get(0).getItem();
        }

        public XCTime getEndTime() {
            return endTime;
        }

        public List<RecordItem> getRecords() {
            return records;
        }

        public XCTime getStartTime() {
            return startTime;
        }

        public long getTimestamp() {
            // Uses the start's timeStamp when a start was set and falls back to currentTime
            // otherwise. For example, with no start and currentTime 5000 the result is 5000.
            return startTime != null ? startTime.timeStamp : currentTime;
        }

        /** The end of the range to play, or 0 without one. */
        public long getRangeStart() {
            // Reads endTime's timeStamp, so a null endTime gives 0.
            return endTime != null ? endTime.timeStamp : 0;
        }

        public XCTime getRangeEnd() {
            return endTime;
        }
    }
}
