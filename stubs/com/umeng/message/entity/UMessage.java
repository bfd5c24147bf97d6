// Stands in for Umeng push's UMessage (com.umeng.umsdk:push): a pushed message read from its JSON,
// whose "body" object holds title, text and the app's custom payload.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {

    public String title;
    public String text;
    public String custom;

    public UMessage(JSONObject json) throws JSONException {
        JSONObject body = json.getJSONObject("body");
        title = body.optString("title");
        text = body.optString("text");
        custom = body.optString("custom");
    }
}
