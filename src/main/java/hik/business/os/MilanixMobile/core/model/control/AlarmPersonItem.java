/*
 * Presents an SDK alarm person record as FaceMatchInfo. getFaceInfo casts the SDK person to
 * PersonInfo, getPersonInfo forwards to it, and the similarity score passes through unchanged.
 */
package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.domain.DOAlarmPersonInfo;

import hik.business.os.MilanixMobile.core.model.interfaces.FaceMatchInfo;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonInfo;

public class AlarmPersonItem extends DOAlarmPersonInfo implements FaceMatchInfo {
    @Override
    public PersonInfo getFaceInfo(){
        return (PersonInfo) super.getPerson();
    }

    @Override
    public int getSimilarity() {
        return super.getSimilarity();
    }

    @Override
    public PersonInfo getPersonInfo() {
        return getFaceInfo();
    }
}
