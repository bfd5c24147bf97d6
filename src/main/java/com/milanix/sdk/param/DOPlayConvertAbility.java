/*
 * Conversion ability: a flag that starts false, plus a resolution options list that starts null.
 */
package com.milanix.sdk.param;

import java.util.ArrayList;

public class DOPlayConvertAbility {

    public ArrayList<DOVideoResolutionEntry> videoResolutionList;
    public boolean playConvert;

    public DOPlayConvertAbility(){
        this.playConvert = false;
    }

}
