// Stand-in for the heat map merge library's input (com.ivms.hmmerge, the maker's, not served).
package com.ivms.hmmerge.entity;

public class MergeWithByteArrayParam {
    /** Share of the picture that shows through the heat colours (0 none, 1 all). */
    public float fTransparency;
    /** Steps of the colour scale, from cold (blue) to hot (red). */
    public int nColorNum;
    /** Heat grid: cells across and down; pHmData holds 4 bytes (int, little-endian) a cell, row by row. */
    public int nWidth;
    public int nHeight;
    public byte[] pHmData;
    /** The picture (JPEG or PNG) and its size in bytes. */
    public byte[] pImgData;
    public int nImgSize;
    /** Heat value that takes the hottest colour; cells below nMinShowHmValue are not coloured. */
    public int nMaxHmValue;
    public int nMinShowHmValue;
}
