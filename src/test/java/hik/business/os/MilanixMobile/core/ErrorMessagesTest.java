/*
 * Checks how ErrorMessages turns an ErrorInfo into user text made of a string resource followed by
 * the module and code. Also checks ErrorFactory's success and same-error tests. Expected texts are
 * resolved from the context's string resources, so the checks follow the resource values rather
 * than fixed words.
 */
package hik.business.os.MilanixMobile.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.milanix.sdk.error.ErrorDefine;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.error.ErrorMessages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK's error codes turned into the messages the user sees. */
@RunWith(RobolectricTestRunner.class)
public class ErrorMessagesTest {

    private static String text(int id) {
        // Resolves a string id through the session's context.
        return ServerSession.getInstance().getContext().getString(id);
    }

    @Test
    public void platformErrorGetsItsTextAndModuleAndCode() {
        ErrorInfo fromSdk = ErrorDefine.ERROR_WRONG_PASSWORD();
        // A new ErrorInfo is rebuilt from the code and module alone, so the mapping can only
        // depend on those two values.
        String message = ErrorMessages.getErrorMessage(
                new ErrorInfo(fromSdk.getErrorCode(), fromSdk.getErrorModule()));
        assertTrue(message, message.startsWith(text(R.string.os_hcm_PasswordError)));
        assertTrue(message, message.contains(String.valueOf(fromSdk.getErrorCode())));
    }

    @Test
    public void playCoreCodesChooseTheirText() {
        // In the "PlayCore" module, codes 2, 3 and 7 each choose their own text: stream timeout,
        // play timeout and play failed.
        assertTrue(ErrorMessages.getErrorMessage(new ErrorInfo(2, "PlayCore"))
                .startsWith(text(R.string.os_hcm_StreamTimeOut)));
        assertTrue(ErrorMessages.getErrorMessage(new ErrorInfo(3, "PlayCore"))
                .startsWith(text(R.string.os_hcm_PlayTimeOut)));
        assertTrue(ErrorMessages.getErrorMessage(new ErrorInfo(7, "PlayCore"))
                .startsWith(text(R.string.os_hcm_PlayFailed)));
    }

    @Test
    public void missingErrorOrModuleIsNotMapped() {
        assertEquals("", ErrorMessages.getErrorMessage(null));
        // A null error gives an empty string. An empty module gives just the code, so 12 becomes
        // "12".
        assertEquals("12", ErrorMessages.getErrorMessage(new ErrorInfo(12, "")));
    }

    @Test
    public void successIsTheOkCodeOnly() {
        // The OK code counts as success whatever the module. Null is not success, and two
        // different errors are not the same.
        assertTrue(ErrorFactory.isSuccess(new ErrorInfo(ErrorDefine.ERROR_OK().getErrorCode(), "any")));
        assertFalse(ErrorFactory.isSuccess(ErrorFactory.wrongPassword()));
        assertFalse(ErrorFactory.isSuccess(null));
        assertFalse(ErrorFactory.isSameError(ErrorFactory.wrongPassword(), ErrorFactory.accountFrozen()));
    }
}
