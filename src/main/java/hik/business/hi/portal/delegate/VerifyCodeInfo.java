package hik.business.hi.portal.delegate;

import android.graphics.Bitmap;

/**
 * A verification code image the server sent for the login screen.
 */
public interface VerifyCodeInfo {
    Bitmap getCodeImage();
}
