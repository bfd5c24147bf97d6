/*
 * Gives an alarm's queue name through a native method.
 */
package com.milanix.sdk.domain;

public class DoAlarmQueueInfo {
    public native String getQueueName();

}
