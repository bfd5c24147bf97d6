/*
 * Fills the SDK person-edit record field by field before it is sent. Most setters store their
 * value directly into the inherited fields. The photo setter JPEG-encodes a bitmap, and the two
 * time setters convert a Calendar into the formatted string the record holds.
 */
package hik.business.os.MilanixMobile.core.model.control;

import android.graphics.Bitmap;

import com.milanix.sdk.domain.DOModifyPerson;

import hik.business.os.MilanixMobile.core.util.CalendarUtils;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

/**
 * 添加人员
 */
public class ModifyPerson extends DOModifyPerson {
    /**
     * 获取人员编号
     */
    public String getPersonCode() {
        return mPersonCode;
    }

    /**
     * 设置性别 ( 0-女性 | 1-男性 )
     *
     * @param gender 性别
     */
    public void setGender(int gender) {
        mGender = gender;
    }

    /**
     * 设置人员照片
     *
     * @param photo 照片
     */
    public void setPhoto(Bitmap photo) {
        // A null photo skips encoding but still passes the current mPersonPhoto to setPersonPhoto,
        // so any earlier photo bytes are sent again.
        if (photo != null) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Encodes as JPEG at quality 10 on a 0 to 100 scale, which trades image detail for a
            // small upload.
            photo.compress(Bitmap.CompressFormat.JPEG, 10, outputStream);
            mPersonPhoto = outputStream.toByteArray();
        }
        setPersonPhoto(mPersonPhoto);
    }

    public void setPersonCode(String personCode) {
        mPersonCode = personCode;
    }

    /**
     * Stores CalendarUtils' text form rather than the Calendar itself; setEndTime does the same
     * for the end.
     */
    public void setBeginTime(Calendar beginTime) {
        mBeginTime = CalendarUtils.formatTime(beginTime);
    }

    public void setGivenName(String givenName) {
        mGivenName = givenName;
    }

    public void setEndTime(Calendar endTime) {
        mEndTime = CalendarUtils.formatTime(endTime);
    }

    public void setFamilyName(String familyName) {
        mFamilyName = familyName;
    }

    public void setFullName(String fullName) {
        mFullName = fullName;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setPhoneNumber(String number) {
        mPhoneNumber = number;
    }

    public void setDescription(String description) {
        mDescription = description;
    }
}
