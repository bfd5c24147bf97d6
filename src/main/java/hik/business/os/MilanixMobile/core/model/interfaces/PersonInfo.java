/*
 * Person record with contact details, age, code, type and custom SDK parameters, plus two bitmaps
 * that take no arguments.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

import android.graphics.Bitmap;

import com.milanix.sdk.param.CustomParam;

import hik.business.os.MilanixMobile.core.constant.PersonType;

import java.util.ArrayList;

public interface PersonInfo {
    Bitmap getPhoto();

    String getFullName();

    String getEmail();

    String getPhoneNum();

    int getAge();

    String getDescription();

    String getPersonCode();

    PersonType getPersonType2();

    ArrayList<CustomParam> getCustomParams();

    /**
     * Unlike getPhoto and getPersonBitmap, this picks its face image using the given
     * SubscriptionMessage.
     */
    Bitmap getFaceImage(SubscriptionMessage message);

    Bitmap getPersonBitmap();
}
