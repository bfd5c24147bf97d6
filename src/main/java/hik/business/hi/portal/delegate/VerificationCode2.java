/*
 * Pairs the server's code image, returned through VerifyCodeInfo, with the characters the user
 * typed; both fields start null and are set by callers.
 */
package hik.business.hi.portal.delegate;

import android.graphics.Bitmap;

/**
 * 验证码：服务器给出的图片和用户输入的字符
 */
public class VerificationCode2 implements VerifyCodeInfo {
    private Bitmap codeImage;
    private String code;

    @Override
    public Bitmap getCodeImage() {
        return codeImage;
    }

    public void setCodeImage(Bitmap codeImage) {
        this.codeImage = codeImage;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
