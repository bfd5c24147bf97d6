// Stand-in for the heat map merge library's result (com.ivms.hmmerge, the maker's, not served).
package com.ivms.hmmerge.entity;

public class MergeResponse {
    /** The merged picture, JPEG. */
    public Byte[] pDstData;
}
