/*
 * Callback interface for subscription events: websocket online state changes, general messages and
 * door state changes.
 */
package com.milanix.sdk.domain;

public interface IDOSubscriptionCallback {

    void websocketStatusChanged(boolean isOnline);


    public void onReceiveMsg();

    public void onReceiveDoorStateChangeMsg(DODoor doORDoor);
}
