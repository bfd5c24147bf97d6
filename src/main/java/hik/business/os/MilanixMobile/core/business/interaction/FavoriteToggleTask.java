/*
 * Flips the favorite state of a camera, door or car check unit for the signed-in user. run reads
 * the resource's current state, then picks the matching favorite or unfavorite call on the session
 * user by the resource's concrete class, so one task type serves all three kinds. onActionFinish
 * passes an ErrorInfo on to the callback.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOCarCheckUnit;
import com.milanix.sdk.domain.DODoor;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.interaction.task.Task;
import hik.business.os.MilanixMobile.core.model.control.CarCheckUnit;
import hik.business.os.MilanixMobile.core.model.control.Camera2;
import hik.business.os.MilanixMobile.core.model.control.Door;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

public class FavoriteToggleTask extends Task {
    private CameraResource camera;
    private FavoriteCallback callback;

    public FavoriteToggleTask(CameraResource camera, FavoriteCallback callback) {
        this.camera = camera;
        this.callback = callback;
    }

    @Override
    public void onActionFinish(ErrorInfo errorInfo) {
        super.onActionFinish(errorInfo);
        if (callback != null) {
            callback.onFavoriteFinish(errorInfo);
        }

    }

    @Override
    public ErrorInfo run() {
        ErrorInfo errorInfo = new ErrorInfo();
        // current favorite state; the request toggles it
        boolean isFav = camera.isFavorite();
        // The instanceof tests pick the SDK call, and each branch then casts to an SDK type, so a
        // Camera2 must also be a DOCamera, a Door a DODoor and a CarCheckUnit a DOCarCheckUnit, or
        // the cast throws ClassCastException.
        if (camera instanceof Camera2) {
            if (!isFav) {
                ServerSession.getInstance().getUser().favoriteCamera((DOCamera) camera, errorInfo);
            } else {
                ServerSession.getInstance().getUser().unfavoriteCamera((DOCamera) camera, errorInfo);
            }
        } else if (camera instanceof Door) {
            if (!isFav) {
                ServerSession.getInstance().getUser().favoriteDoor((DODoor) camera, errorInfo);
            } else {
                ServerSession.getInstance().getUser().unfavoriteDoor((DODoor) camera, errorInfo);
            }
        } else if (camera instanceof CarCheckUnit) {
            if (!isFav) {
                ServerSession.getInstance().getUser().favoriteCarCheckUnit((DOCarCheckUnit) camera, errorInfo);
            } else {
                ServerSession.getInstance().getUser().unfavoriteCarCheckUnit((DOCarCheckUnit) camera, errorInfo);
            }
        }
        // A resource of none of the three classes makes no request and returns an empty ErrorInfo.
        return errorInfo;
    }

    public interface FavoriteCallback {
        void onFavoriteFinish(ErrorInfo error);
    }
}
