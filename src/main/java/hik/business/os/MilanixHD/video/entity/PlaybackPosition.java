/*
 * Mutable holder for a playback's position, length, cursor and paused flag; reset sets all the
 * numbers to zero and clears paused.
 */
package hik.business.os.MilanixHD.video.entity;

public class PlaybackPosition {
    private long position;
    private long length;
    private boolean paused;
    /**
     * The cursor is stored apart from position, and nothing here keeps the two in step.
     */
    private long cursor;

    public long getPosition() {
        return position;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    public boolean isPaused() {
        return paused;
    }

    public void reset() {
        this.position = 0;
        this.length = 0;
        this.cursor = 0;
        this.paused = false;
    }

    public long getCursor() {
        return cursor;
    }
}
