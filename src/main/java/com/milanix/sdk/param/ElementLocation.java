package com.milanix.sdk.param;

import com.milanix.sdk.domain.DOEmap;

import java.util.ArrayList;

/**
 * 
 *	The class indicates the absolute position of elements, including the elements on EMAP and GIS position info
 */
public class ElementLocation {
    // is elements tag added to GIS
    public boolean mIsAddedToGIS;

    // EMAP elements location
    public ArrayList<DOEmap> mEmapList;
}
