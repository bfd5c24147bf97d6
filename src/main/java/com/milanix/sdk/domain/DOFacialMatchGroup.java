/*
 * Named facial match group, as listed by DOFacialMatchGroupListBehavior.
 */
package com.milanix.sdk.domain;

public class DOFacialMatchGroup {
    public native String getName();
}
