/*
 * Decides whether each play function is available for one play window, from the window's status,
 * its playback timeline, the camera's abilities and permissions, hard decoding and the Android SDK
 * level. isFunctionEnabled is the only public entry point; it dispatches to one private predicate
 * per function, and those predicates share a few helpers (isPlaying, isSdkSupported,
 * isVersionSupported, isRemoteSiteCamera). Nothing is cached, so each call reads the window's
 * current state. Beyond the window reference it holds no state.
 */
package hik.business.os.MilanixHD.video.control;

import hik.business.os.MilanixHD.video.entity.PlaybackTimeRange;
import android.os.Build;

import com.milanix.sdk.constant.CameraAbilityType;
import com.milanix.sdk.constant.FecPlaceType;
import com.milanix.sdk.constant.LogicalResourcePermissionType;
import com.milanix.sdk.domain.DOArea;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOCarCheckUnit;
import com.milanix.sdk.domain.DOSite;

import hik.business.os.MilanixHD.video.constant.WindowStatus;
import hik.business.os.MilanixHD.video.entity.CameraInfo;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.constant.play.PlayFunction;
import hik.business.os.MilanixMobile.core.constant.play.STREAM_TYPE;
import hik.business.os.MilanixMobile.core.model.control.Camera2;
import hik.business.os.MilanixMobile.core.model.control.RecordPosition;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.ListResult;
import hik.business.os.MilanixMobile.core.util.VersionUtils;

import java.util.List;

public class PlayControlChecker {
    /**
     * Every check reads status and play model through this reference and none tests it for null,
     * so the constructor needs a non-null window.
     */
    PlayWindowController window;

    public PlayControlChecker(PlayWindowController window) {
        this.window = window;
    }

    /**
     * Tagging works while playing, or while paused with no range set. For example, PAUSE with
     * isRangeSet() true gives false.
     */
    private boolean canTag() {
        return window.getStatus() == WindowStatus.PLAYING || (window.getStatus() == WindowStatus.PAUSE
                && !window.getPlayModel().getPlaybackTimeline().isRangeSet());
    }

    /**
     * Compares against the camera's own site version when that site is remote, else against the
     * logged-in server's version, and is true only when that version is greater than the argument.
     * It calls camera.getFatherArea() without a null check; its only caller, canFisheyeCorrect,
     * checks camera and father area first.
     */
    private boolean isVersionSupported(String version) {
        DOCamera camera = (DOCamera) window.getPlayModel().getCamera();
        DOSite site = camera.getFatherArea().getSite();
        String targetVersion = (site != null && site.isRemoteSite()) ? site.getVersion() : ServerSession.getInstance().getServer().getVersion();
        return VersionUtils.isVersionGreater(targetVersion, version);
    }

    /**
     * Requires PLAYING or PAUSE. A pause while a timeline range is set blocks capture, and then
     * the SDK check has the last word.
     */
    private boolean canCapture() {
        if (window.getStatus() != WindowStatus.PLAYING && window.getStatus() != WindowStatus.PAUSE) {
            return false;
        }
        if (window.getStatus() == WindowStatus.PAUSE && window.getPlayModel().getPlaybackTimeline().isRangeSet()) {
            return false;
        }

        return isSdkSupported();

    }

    /**
     * Any status other than PLAYING or PAUSE disables sound; otherwise the play model's
     * sound-disabled flag decides.
     */
    private boolean canPlaySound() {
        if (window.getStatus() != WindowStatus.PAUSE
                && window.getStatus() != WindowStatus.PLAYING) {
            return false;
        }
        return !window.getPlayModel().isSoundDisabled();
    }

    /**
     * Unlike capture, a range set on the timeline does not block enlarging while paused.
     */
    private boolean canEnlarge() {
        if (window.getStatus() != WindowStatus.PAUSE
                && window.getStatus() != WindowStatus.PLAYING) {
            return false;
        }
        return isSdkSupported();
    }

    private boolean canFisheyeCorrect() {
        if (window.getStatus() != WindowStatus.PAUSE
                && window.getStatus() != WindowStatus.PLAYING) {
            return false;
        }
        if (window.getStatus() == WindowStatus.PAUSE
                && window.getPlayModel().getPlaybackTimeline().isRangeSet()) {
            return false;
        }
        if (PlayState.isHardDecode()) {
            return false;
        }

        DOCamera camera = (DOCamera) window.getPlayModel().getCamera();
        if (camera == null || camera.getFatherArea() == null) {
            return false;
        }

        // older servers report fisheye support through the placement type, newer ones through an ability
        boolean isVersionSupported = isVersionSupported("V1.3.0.0");
        return (!isVersionSupported && camera.getFecPlaceType() != FecPlaceType.FEC_PLACE_TYPE_INVALID)
                || (isVersionSupported && camera.getAbility(CameraAbilityType.CAMERA_ABILITY_FISHEYE));
    }

    /**
     * Live view needs only the live view permission. Playback needs the playback permission, a
     * record position on the timeline and more than one supported stream type; a list of exactly
     * one type gives false, since there is nothing to switch to.
     */
    private boolean canSwitchQuality() {
        DOCamera camera = (DOCamera) window.getPlayModel().getCamera();
        if (camera == null)
            return false;
        if (window.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW) {
            return camera.getPermission(LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_LIVEVIEW);
        }
        if (!camera.getPermission(LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_PLAYBACK))
            return false;
        RecordPosition position = (RecordPosition) window.getPlayModel().getPlaybackTimeline().getRecordPosition();
        if (position == null)
            return false;
        List<STREAM_TYPE> list = position.getSupportVideoQuality();
        return list != null && list.size() > 1;
    }

    /**
     * Only while PLAYING, not while paused. The camera is cast to Camera2, and the convert ability
     * result has to be non-null with data.
     */
    private boolean canTranscode() {
        Camera2 camera = (Camera2) window.getPlayModel().getCamera();
        if (camera == null)
            return false;
        if (window.getStatus() != WindowStatus.PLAYING)
            return false;
        ListResult result = camera.getPlayConvertAbility2();
        return result != null && result.hasData();
    }

    /**
     * Needs PLAYING or PAUSE, a camera, and software decoding. Because hard decoding already
     * returns false, the final isSdkSupported() call always passes.
     */
    private boolean canSynchronize() {
        if (window.getStatus() != WindowStatus.PLAYING && window.getStatus() != WindowStatus.PAUSE) {
            return false;
        }
        if (window.getPlayModel().getCamera() == null) {
            return false;
        }

        if (PlayState.isHardDecode()) {
            return false;
        }

        return isSdkSupported();
    }

    /**
     * Talk is offered only while playing a camera whose site is not remote.
     */
    private boolean canWalkie() {
        return isPlaying() && !isRemoteSiteCamera();
    }

    private boolean canCarCheck() {
        CameraResource camera = window.getPlayModel().getResource();
        // Ignores window status: only the resource's type and its linked camera decide.
        return (camera instanceof DOCarCheckUnit) && ((DOCarCheckUnit) camera).getCamera() != null;
    }

    /**
     * Needs PLAYING, the PTZ ability and the PTZ control permission together.
     */
    private boolean canPtz() {
        if (!isPlaying()) {
            return false;
        }

        DOCamera camera = (DOCamera) window.getPlayModel().getCamera();
        if (camera == null) {
            return false;
        }

        return camera.getAbility(CameraAbilityType.CAMERA_ABILITY_PTZ) && camera.getPermission(LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_PTZCONTROL);
    }

    private boolean canSetSpeed() {
        // The value is the timeline's selected record. Speed can change only while playing with no
        // record selected.
        PlaybackTimeRange carCheckStatus = window.getPlayModel().getPlaybackTimeline().getSelectedRecord();
        return isPlaying() && carCheckStatus == null;
    }

    /**
     * When PlayState.isHardDecode() is false this passes on any SDK level; otherwise it needs
     * SDK 21 or above.
     */
    private boolean isSdkSupported() {
        return !PlayState.isHardDecode() || Build.VERSION.SDK_INT >= 21;
    }

    private boolean isPlaying() {
        return window.getStatus() == WindowStatus.PLAYING;
    }

    /**
     * Walks camera, father area and site, and returns false as soon as any link is null.
     */
    private boolean isRemoteSiteCamera() {
        DOCamera camera = (DOCamera) window.getPlayModel().getCamera();
        if (camera != null) {
            DOArea area = camera.getFatherArea();
            if (area != null) {
                DOSite site = area.getSite();
                if (site != null) {
                    return site.isRemoteSite();
                }
            }
        }
        return false;
    }

    /**
     * A null function and any function without a case here (through default) both give false.
     * RECORD needs nothing beyond the PLAYING status.
     */
    public boolean isFunctionEnabled(PlayFunction function) {
        if (null == function) {
            return false;
        }

        switch (function) {
            case CAPTURE:
                return canCapture();
            case SOUND:
                return canPlaySound();
            case ENLARGE:
                return canEnlarge();
            case FISHEYE_CORRECTION:
                return canFisheyeCorrect();
            case QUALITY:
                return canSwitchQuality();
            case TRANSCODING:
                return canTranscode();
            case SYNCHRONOUS:
                return canSynchronize();
            case WALKIE:
                return canWalkie();
            case CAR_CHECK_SWITCH:
                return canCarCheck();
            case PTZ:
                return canPtz();
            case SPEED:
                return canSetSpeed();
            case RECORD:
                return isPlaying();
            case TAG:
                return canTag();
            default:
                return false;
        }
    }
}
