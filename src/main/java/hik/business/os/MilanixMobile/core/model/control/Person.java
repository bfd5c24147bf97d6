/*
 * Presents an SDK person as PersonInfo. The getters map raw gender and person-type codes to a
 * string resource id and to a PersonType. Photos are never returned directly: each image getter
 * queues a request on one static RequestImageQueue shared by every Person and returns null at
 * once.
 */
package hik.business.os.MilanixMobile.core.model.control;

import android.graphics.Bitmap;

import com.milanix.sdk.domain.DOBaseMsg;
import com.milanix.sdk.domain.DOPerson;
import com.milanix.sdk.param.CustomParam;

import hik.business.os.MilanixMobile.core.R;
import hik.business.os.MilanixMobile.core.business.image.RequestImageQueue;
import hik.business.os.MilanixMobile.core.constant.PersonType;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonInfo;
import hik.business.os.MilanixMobile.core.model.interfaces.SubscriptionMessage;

import java.util.ArrayList;

/**
 * 人员控件
 */
public class Person extends DOPerson implements PersonInfo {

    /**
     * 请求图片队列
     */
    private static RequestImageQueue imageQueue = new RequestImageQueue();

    /**
     * 获取性别
     *
     * @return 性别的字符串资源 ID
     */
    @Override
    public int getAge() {
        // Maps the gender code to a string resource id despite the method name: 0 gives Female, 1
        // gives Male, and any other value gives Unknow.
        int gender = super.getGender();
        switch (gender) {
            case 0:
                gender = R.string.os_hcm_Female;
                break;
            case 1:
                gender = R.string.os_hcm_Male;
                break;
            default:
                gender = R.string.os_hcm_Unknow;
                break;
        }

        return gender;
    }

    /**
     * 获取全名
     *
     * @return 全名
     */
    @Override
    public String getFullName() {
        return super.getFullName();
    }

    /**
     * 获取电话号码
     *
     * @return {@link String} 电话号码
     */
    @Override
    public String getPhoneNum() {
        return super.getPhoneNum();
    }

    /**
     * 获取人员的参数值
     *
     * @return {@link ArrayList} 参数值
     * 个人信息有关参数名称
     */
    @Override
    public ArrayList<CustomParam> getCustomParams() {
        return super.getCustomFields();
    }

    /**
     * 获取人员身份
     *
     * @return {@link PersonType} 人员身份类型
     */
    @Override
    public PersonType getPersonType2() {
        // Codes 0, 1 and 2 map to normal, super and delay. Any other code also falls back to
        // PERSON_NORMAL, so normal can't be told apart from an unknown code.
        int personType = super.getPersonType();
        switch (personType) {
            case 0:
                return PersonType.PERSON_NORMAL;
            case 1:
                return PersonType.PERSON_SUPER;
            case 2:
                return PersonType.PERSON_DELAY;
            default:
                return PersonType.PERSON_NORMAL;
        }
    }

    /**
     * 获取人员代码
     *
     * @return {@link String} 人员代码
     */
    @Override
    public String getPersonCode() {
        return super.getPersonCode();
    }

    /**
     * 请求人员照片，图片异步加载，此处始终返回 null
     *
     * @return {@link Bitmap} null
     */
    @Override
    public Bitmap getPhoto() {
        // Queues the request on the static queue shared by every Person, so repeated calls queue
        // repeated requests. The caller must read the result from wherever the queue delivers it.
        imageQueue.requestPersonPhoto(this, true);
        return null;
    }

    /**
     * 请求消息图片，图片异步加载，此处始终返回 null
     *
     * @param subscriptionMessage 订阅消息
     * @return {@link Bitmap} null
     */
    @Override
    public Bitmap getFaceImage(SubscriptionMessage subscriptionMessage) {
        // The message is cast to DOBaseMsg, so a SubscriptionMessage of any other type throws
        // ClassCastException.
        imageQueue.requestMsgPicture((DOBaseMsg) subscriptionMessage);
        return null;
    }

    /** Requests the photo like getPhoto; it arrives through PersonObservable. */
    @Override
    public Bitmap getPersonBitmap() {
        return getPhoto();
    }
}
