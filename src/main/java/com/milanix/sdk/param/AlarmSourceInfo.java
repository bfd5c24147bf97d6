/*
 * Plain holder for an alarm event source's type, subtype and ID string.
 */
package com.milanix.sdk.param;

public class AlarmSourceInfo {
    public int mEventSourceType;      //事件源类型
    public int mSubEventSourceType;   //事件源子类型
    public String mSourceIDs;         //事件源ID
}
