package hik.business.os.MilanixMobile.core.model.interfaces;

import hik.business.os.MilanixMobile.core.constant.SUBSCRIPTION_MSG_TYPE;

/**
 * Base of AlarmMessage, VehicleLogMessage, SnapMessage and PersonMessage, each of which redeclares
 * getMessageTitle.
 */
public interface SubscriptionMessage {
    SUBSCRIPTION_MSG_TYPE getMessageType();

    String getMessageTitle();

    /**
     * The kind of event, as shown in a message list row.
     */
    String getEventName();

    String getDescription();
}
