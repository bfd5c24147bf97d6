// Stand-in for the heat map merge library's error holder (com.ivms.hmmerge, the maker's, not served).
package com.ivms.hmmerge.entity;

public class HmError {
    /** 0 when the merge worked; else why it failed (HmMergeComponent's codes). */
    public int errorCode;
}
