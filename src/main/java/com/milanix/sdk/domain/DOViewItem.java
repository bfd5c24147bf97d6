/*
 * Plain holder placing one logical resource and its type in a view window.
 */
package com.milanix.sdk.domain;

public class DOViewItem {
    /**
     * Defaults to -1, so an item whose window number was never set is distinguishable from window
     * 0.
     */
    public int windowNo = -1;

    public DOLogicalResource doLogicalResource;
    public int resourceType;
}
