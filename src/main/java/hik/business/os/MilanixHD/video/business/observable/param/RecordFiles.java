/*
 * Pairs a recorded video's path with its cover picture path; the constructor takes the video path
 * first.
 */
package hik.business.os.MilanixHD.video.business.observable.param;

public class RecordFiles {
    public String picturePath, videoPath;

    public RecordFiles(String videoPath, String picturePath) {
        this.videoPath = videoPath;
        this.picturePath = picturePath;
    }
}
