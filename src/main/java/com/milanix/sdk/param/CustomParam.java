/*
 * Title and text pair exposed only through getters; nothing here assigns either field.
 */
package com.milanix.sdk.param;

public class CustomParam {
    private String mTitle;  //标注文件信息
    private String mText;   //标注文件内容

    public String getText() {
        return mText;
    }

    public String getTitle() {
        return mTitle;
    }

}
