/*
 * SubscriptionMessage adding a camera, snap address, PersonInfo and matched flag, but no snapshot
 * bitmap.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

public interface SnapMessage extends SubscriptionMessage {
    @Override
    String getMessageTitle();

    CameraResource getCamera();

    PersonInfo getPersonInfo();

    boolean isMatched();

    String getSnapAddress();
}
