/*
 * Holds one push payload: a message key, a body text and optional argument text. getTitle turns
 * the key into a localized app string. transferPushMessage builds an alert JSON string with body
 * and loc-key, and adds loc-args only when args are present.
 */
package hik.business.os.MilanixMobile.core.model.control;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import hik.business.os.MilanixMobile.core.ServerSession;

import java.io.Serializable;

/**
 * 推送消息
 */
public class PushMessage implements Serializable {
    /**
     * 消息体
     */
    private String mMessage;

    /**
     * 拓展字段
     */
    private String mExt;

    /**
     * 消息参数
     */
    private String mArgs;

    /**
     * Leaves mArgs null, so transferPushMessage builds the form without loc-args.
     */
    public PushMessage(String message, String ext) {
        this.mMessage = message;
        this.mExt = ext;
    }

    public PushMessage(String message, String ext, String args) {
        this.mMessage = message;
        this.mExt = ext;
        this.mArgs = args;
    }

    /**
     * 解析本地化字符串，找不到资源时返回资源名
     *
     * @param key 本地化资源名
     * @return {@link String}
     */
    private String resolveString(String key) {
        // Trims the key and prefixes it with "os_hcm_" before the lookup. A null or empty key
        // returns null.
        String returnKey = key;
        try {
            if (TextUtils.isEmpty(returnKey)) {
                return null;
            }
            returnKey = returnKey.trim();
            String resID = "os_hcm_" + returnKey;
            returnKey = resID;
            String packegeName;
            Context context = ServerSession.getInstance().getContext();


            packegeName = context.getPackageName();
            // 将字符串的key转换为本地string文件中的R值
            int id = context.getResources().getIdentifier(resID, "string", packegeName);
            returnKey = context.getResources().getString(id);
            if (!TextUtils.isEmpty(returnKey)) {
                // 去除字符串的"%@"和换行
                returnKey = returnKey.replaceAll("%@", "");
                returnKey = returnKey.replaceAll("\n", "");
            } else {
                // A resource that resolves to an empty string also falls back to the prefixed
                // name.
                returnKey = resID;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return returnKey;
    }

    public String getArgs() {
        return mArgs;
    }

    public String getExt() {
        return mExt;
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * 获取消息标题
     *
     * @return {@link String} 消息标题
     */
    public String getTitle() {
        return resolveString(mMessage);
    }

    /**
     * 传输推送消息
     *
     * @return {@link String} 推送消息
     */
    public String transferPushMessage() {
        String pushMsg;

        // With no args, message "Alarm" and ext "Door1" give
        // {"alert":{"body":"Door1","loc-key":"Alarm"}}.
        if (TextUtils.isEmpty(mArgs)) {
            pushMsg = "{" +
                    "\"alert\":" +
                    "{" +
                    "\"body\":\"" + mExt + "\"," +
                    "\"loc-key\":\"" + mMessage + "\"" +
                    "}"
                    + "}";
            return pushMsg;
        }

        // mArgs is inserted without quotes, so it must already be JSON text such as ["a","b"].
        // mExt and mMessage go between quotes exactly as given.
        pushMsg = "{" +
                "\"alert\":" +
                "{" +
                "\"body\":\"" + mExt + "\"," +
                "\"loc-args\":" + mArgs + "," +
                "\"loc-key\":\"" + mMessage + "\"" +
                "}"
                + "}";

        return pushMsg;
    }
}
