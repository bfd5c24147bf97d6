/*
 * Shared contract that lets message objects of several kinds report their type code.
 */
package com.milanix.sdk.domain;

public interface  DOBaseMsg{
    public int getMsgType();
}
