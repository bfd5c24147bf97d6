/*
 * Collects server address, port, protocol, user name and password and checks them on the main
 * thread. It then logs in through PortalLoginManager on a worker thread and posts the result back
 * through the main-thread handler. Saved accounts from PortalPreferences prefill the form and
 * appear as rows the user can tap. After a failed login, the host's ErrorControl can clear the
 * stored password, reveal a verification code field or reveal new-password fields; the next login
 * then sends the code, or changes the password before logging in. On success the account,
 * auto-login ticket and saved-account lists are stored and the main screen opens.
 */
package hik.business.hi.portal.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.business.hi.portal.R;
import hik.business.hi.portal.config.HiPortalUserInterfaceIdiom;
import hik.business.hi.portal.config.PortalConfig;
import hik.business.hi.portal.config.error.ErrorControl;
import hik.business.hi.portal.delegate.CodeImageSize;
import hik.business.hi.portal.delegate.PasswordPolicy;
import hik.business.hi.portal.delegate.VerificationCode2;
import hik.business.hi.portal.login.model.SavedUserEntry;
import hik.business.hi.portal.main.MainActivity;
import hik.business.hi.portal.module.PortalLoginManager;
import hik.business.hi.portal.storage.PortalPreferences;
import hik.business.hi.portal.utils.UrlUtils;
import hik.common.hi.framework.manager.HiError;
import hik.common.hi.framework.manager.HiErrorManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 登录页：服务器地址、端口、用户名、密码；登录成功保存账号并进入主页
 */
public class LoginActivity extends Activity {
    /**
     * Posts worker-thread results back to the main thread, where the views may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private EditText addressEdit;
    private EditText portEdit;
    private EditText userNameEdit;
    private EditText passwordEdit;
    private EditText verifyCodeEdit;
    private View verifyCodeLayout;
    /** New password and its confirmation, shown when the platform asks for a password change. */
    private View changeLayout;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private ImageView verifyCodeImage;
    private CheckBox httpsCheck;
    private CheckBox rememberCheck;
    private Button loginButton;
    private TextView messageText;

    /**
     * Opens the login screen of the configured idiom. Clearing the task needs a new one, and a
     * start from a non-activity context needs a new task as well.
     */
    public static void start(Context context, int flags) {
        // The PAD idiom, which the tablet loading screen sets, picks the landscape subclass; any
        // other idiom picks this class.
        Class<?> screen = PortalConfig.getInstance().getUserInterfaceIdiom() == HiPortalUserInterfaceIdiom.PAD
                ? LoginHDActivity.class : LoginActivity.class;
        Intent intent = new Intent(context, screen);
        intent.addFlags(flags);
        // For example, start(activity, 0) adds no extra flag, while start(activity,
        // FLAG_ACTIVITY_CLEAR_TASK), or any start from an application context, also gets
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity) || (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hi_portal_activity_login);
        addressEdit = findViewById(R.id.hi_portal_login_address);
        portEdit = findViewById(R.id.hi_portal_login_port);
        userNameEdit = findViewById(R.id.hi_portal_login_user_name);
        passwordEdit = findViewById(R.id.hi_portal_login_password);
        verifyCodeLayout = findViewById(R.id.hi_portal_login_verify_layout);
        verifyCodeEdit = findViewById(R.id.hi_portal_login_verify_code);
        verifyCodeImage = findViewById(R.id.hi_portal_login_verify_image);
        changeLayout = findViewById(R.id.hi_portal_login_change_layout);
        newPasswordEdit = findViewById(R.id.hi_portal_login_new_password);
        confirmPasswordEdit = findViewById(R.id.hi_portal_login_confirm_password);
        httpsCheck = findViewById(R.id.hi_portal_login_https);
        rememberCheck = findViewById(R.id.hi_portal_login_remember);
        loginButton = findViewById(R.id.hi_portal_login_button);
        messageText = findViewById(R.id.hi_portal_login_message);
        // The form is filled from the last used account before the saved rows are listed; tapping
        // a row later overwrites those fields.
        fillSavedAccount();
        listSavedAccounts();
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
        // Tapping the code image asks the server for a new one, using the current field values.
        verifyCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestVerifyCode();
            }
        });
    }

    /** The last account used, with its password when it was remembered. */
    private void fillSavedAccount() {
        PortalPreferences preferences = PortalPreferences.getInstance();
        String address = preferences.getServerAddress();
        // An empty saved address falls back to the configured default address.
        addressEdit.setText(TextUtils.isEmpty(address) ? PortalConfig.getInstance().getDefaultAddress() : address);
        // A port of zero or below means no port was saved, so the field stays blank.
        if (preferences.getServerPort() > 0) {
            portEdit.setText(String.valueOf(preferences.getServerPort()));
        }
        userNameEdit.setText(preferences.getUserName());
        httpsCheck.setChecked(preferences.isHttps());
        rememberCheck.setChecked(preferences.isAutoLogin());
        // The key is built the same way onLoginSuccess builds it, so this lookup can match entries
        // stored there.
        String server = UrlUtils.formatUrl(address + ":" + preferences.getServerPort(), preferences.isHttps());
        // Only an entry for the same server and user with a non-empty password fills the password
        // field; the first match wins.
        for (SavedUserEntry entry : preferences.getUserLoginInfo()) {
            if (server.equals(entry.getServerAddress()) && preferences.getUserName().equals(entry.getUserName())
                    && !TextUtils.isEmpty(entry.getPassword())) {
                passwordEdit.setText(entry.getPassword());
                break;
            }
        }
    }

    /** One row a saved account ("user @ server"); tapping one fills the fields with it. */
    private void listSavedAccounts() {
        LinearLayout list = findViewById(R.id.hi_portal_login_saved_list);
        // Each saved account becomes one row, in stored order, and putFirst keeps that order most
        // recent first.
        for (final SavedUserEntry entry : PortalPreferences.getInstance().getUserLoginInfo()) {
            TextView row = new TextView(this);
            row.setText(entry.getUserName() + " @ " + entry.getServerAddress());
            row.setPadding(0, 12, 0, 12);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fillAccount(entry);
                }
            });
            list.addView(row);
        }
        // With no saved accounts, the list takes no space.
        list.setVisibility(list.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void fillAccount(SavedUserEntry entry) {
        String server = UrlUtils.formatUrl(entry.getServerAddress(), false).substring("http://".length());
        // The rest is split at its last colon: "host:8080" gives the address "host" and the port
        // "8080". A string with no colon, or with a colon only at index 0, goes whole into the
        // address and leaves the port blank.
        int colon = server.lastIndexOf(':');
        addressEdit.setText(colon > 0 ? server.substring(0, colon) : server);
        portEdit.setText(colon > 0 ? server.substring(colon + 1) : "");
        userNameEdit.setText(entry.getUserName());
        passwordEdit.setText(entry.getPassword());
        httpsCheck.setChecked(entry.isHttps());
        // Remember is ticked only when the entry kept a password, because unremembered entries
        // store an empty one.
        rememberCheck.setChecked(!TextUtils.isEmpty(entry.getPassword()));
    }

    private void showMessage(String message) {
        messageText.setText(message);
        // An empty message hides the text view instead of leaving a blank line.
        messageText.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns the port, or -1 when the text is not an integer or lies outside 1 to 65535; for
     * example, "0" and "abc" give -1 and "8443" gives 8443.
     */
    private int parsePort(String text) {
        try {
            int port = Integer.parseInt(text);
            return port >= 1 && port <= 65535 ? port : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Every field is read on the main thread before the worker starts, so the worker uses only
     * final copies.
     */
    private void login() {
        final String address = addressEdit.getText().toString().trim();
        final int port = parsePort(portEdit.getText().toString().trim());
        final String userName = userNameEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString();
        final String verifyCode = verifyCodeEdit.getText().toString().trim();
        final boolean https = httpsCheck.isChecked();
        final boolean remember = rememberCheck.isChecked();
        // Checks run in field order and stop at the first problem, so only one message shows.
        if (TextUtils.isEmpty(address)) {
            showMessage(getString(R.string.hi_portal_kServerAddressEmpty));
            return;
        }
        if (port < 0) {
            showMessage(getString(R.string.hi_portal_kPortInvalid));
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            showMessage(getString(R.string.hi_portal_kUserNameEmpty));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showMessage(getString(R.string.hi_portal_kPasswordEmpty));
            return;
        }
        // The code is required only after a failed login has made its field visible.
        if (verifyCodeLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(verifyCode)) {
            showMessage(getString(R.string.hi_portal_kVerifyCodeEmpty));
            return;
        }
        // While the change fields are visible, an invalid new password stops the login;
        // newPassword has already shown the reason.
        final String newPassword = changeLayout.getVisibility() == View.VISIBLE ? newPassword() : null;
        if (changeLayout.getVisibility() == View.VISIBLE && newPassword == null) {
            return;
        }
        showMessage(getString(R.string.hi_portal_kLoggingIn));
        // The button stays disabled until the worker posts back, so a second tap can't start a
        // parallel login.
        loginButton.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A password the platform asked to change is changed first, then used to log in.
                final boolean changed = newPassword == null
                        || PortalLoginManager.getInstance().modifyPassword(userName, password, newPassword, "");
                // After a successful change, the new password is the one sent to login and, if
                // login succeeds, the one saved.
                final String used = newPassword == null ? password : newPassword;
                // If the change failed, login is not attempted and success stays false.
                final boolean success = changed && PortalLoginManager.getInstance().login(address, port, userName,
                        used, verifyCode, remember, https);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loginButton.setEnabled(true);
                        if (success) {
                            changeLayout.setVisibility(View.GONE);
                            onLoginSuccess(address, port, userName, used, remember, https);
                        } else if (!changed) {
                            HiError error = HiErrorManager.getLastError();
                            showMessage(error == null ? getString(R.string.hi_portal_kLoginFailed) : error.getErrorMessage());
                        } else {
                            onLoginFailed(address, port, userName, https);
                        }
                    }
                });
            }
        }, "portal-login").start();
    }

    /** The new password when it keeps the host's rules and both fields match, else null (message shown). */
    private String newPassword() {
        String password = newPasswordEdit.getText().toString();
        // The host supplies the policy; with no policy, the length and content rules are skipped
        // and only the confirmation match is checked.
        PasswordPolicy policy = PortalLoginManager.getInstance().newObject(PasswordPolicy.class);
        // Example: with bounds 8 and 16, a password of 7 or 17 characters is rejected with a
        // message naming both bounds.
        if (policy != null && (password.length() < policy.minPassWordLength()
                || password.length() > policy.maxPassWordLength())) {
            showMessage(getString(R.string.hi_portal_kPasswordLength, policy.minPassWordLength(), policy.maxPassWordLength()));
            return null;
        }
        if (policy != null && !policy.validateModifyPasswordEachString(password)) {
            showMessage(getString(R.string.os_hcm_PasswordRuleError));
            return null;
        }
        // The confirmation must match exactly, without trimming, because the password itself is
        // not trimmed.
        if (!password.equals(confirmPasswordEdit.getText().toString())) {
            showMessage(getString(R.string.hi_portal_kPasswordMismatch));
            return null;
        }
        return password;
    }

    /**
     * Runs on the main thread after a successful login, with the password actually used, which is
     * the new one after a change.
     */
    private void onLoginSuccess(String address, int port, String userName, String password,
                                boolean remember, boolean https) {
        PortalPreferences preferences = PortalPreferences.getInstance();
        // One URL string, built from address, port and protocol, is the key for both the
        // saved-list entries and the per-server map.
        String server = UrlUtils.formatUrl(address + ":" + port, https);
        preferences.setServerAddress(address);
        preferences.setServerPort(port);
        preferences.setHttps(https);
        preferences.setUserName(userName);
        preferences.setServerUrl(server);
        preferences.setAutoLogin(remember);
        String token = PortalLoginManager.getInstance().getAutoLoginToken();
        // The auto-login ticket is kept only when remember is ticked and the manager has a token.
        // Otherwise any old ticket is removed, so the loading screen sends the user to this screen
        // next time.
        if (remember && !TextUtils.isEmpty(token)) {
            preferences.setAutoLoginTicket(token);
        } else {
            preferences.clearAutoLoginTicket();
        }
        // An unremembered account is still listed, but with an empty password.
        SavedUserEntry entry = new SavedUserEntry(server, userName, remember ? password : "", https);
        // In both the flat list and the server's own list, the entry is moved to the front.
        preferences.setUserLoginInfo(putFirst(preferences.getUserLoginInfo(), entry));
        Map<String, List<SavedUserEntry>> serverUsers = preferences.getServerToUserLoginInfo();
        serverUsers.put(server, putFirst(serverUsers.get(server), entry));
        preferences.setServerToUserLoginInfo(serverUsers);
        // The login screen finishes so that pressing back on the main screen does not return to
        // it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /** The list with the entry first and no other entry of the same server, user and protocol. */
    private List<SavedUserEntry> putFirst(List<SavedUserEntry> entries, SavedUserEntry entry) {
        // A null list starts empty; otherwise the given list itself is changed and returned.
        List<SavedUserEntry> list = entries == null ? new ArrayList<SavedUserEntry>() : entries;
        Iterator<SavedUserEntry> iterator = list.iterator();
        // Example: for [A(s1,u1), B(s2,u1)] and a new entry for s2 and u1 with the same protocol
        // flag, B is removed and the result is [new, A].
        while (iterator.hasNext()) {
            SavedUserEntry old = iterator.next();
            if (old.getServerAddress().equals(entry.getServerAddress())
                    && old.getUserName().equals(entry.getUserName()) && old.isHttps() == entry.isHttps()) {
                iterator.remove();
            }
        }
        list.add(0, entry);
        return list;
    }

    /**
     * Runs on the main thread after a login failure that was not a failed password change.
     */
    private void onLoginFailed(String address, int port, String userName, boolean https) {
        HiError error = HiErrorManager.getLastError();
        String message = null;
        ErrorControl control = PortalConfig.getInstance().getLoginErrorControl();
        if (error != null) {
            message = error.getErrorMessage();
            // When a control is set, its message replaces the framework's message, and any of the
            // three checks below can apply to the same error.
            if (control != null) {
                // The host's control knows an error by its code and module.
                message = control.showErrorMsg(error.getErrorModule(), error.getErrorCode());
                if (control.clearPasswordError(error.getErrorModule(), error.getErrorCode())) {
                    // Stored passwords are cleared under the plain "address:port" with the
                    // protocol flag, then the field is emptied so the next attempt needs the
                    // password typed again.
                    PortalLoginManager.getInstance().clearSavedPassword(address + ":" + port, userName, https);
                    PortalLoginManager.getInstance().clearPasswordInUserMap(address + ":" + port, userName, https);
                    passwordEdit.setText("");
                }
                if (control.showVerifyCodeError(error.getErrorModule(), error.getErrorCode())) {
                    // The code field is shown and a first image is fetched at once, so the next
                    // login() requires a typed code.
                    verifyCodeLayout.setVisibility(View.VISIBLE);
                    requestVerifyCode();
                }
                if (control.changePasswordError(error.getErrorModule(), error.getErrorCode())) {
                    // Showing these fields makes the next login() change the password before
                    // logging in.
                    changeLayout.setVisibility(View.VISIBLE);
                    message = message + " " + getString(R.string.hi_portal_kChangePasswordTip);
                }
            }
        }
        // When there is no error, or the message is empty, the generic failure text shows.
        showMessage(TextUtils.isEmpty(message) ? getString(R.string.hi_portal_kLoginFailed) : message);
    }

    /**
     * Fetches a code image for the current field values on a worker thread; the port comes from
     * parsePort, so an invalid entry is passed as -1.
     */
    private void requestVerifyCode() {
        final String address = addressEdit.getText().toString().trim();
        final int port = parsePort(portEdit.getText().toString().trim());
        final String userName = userNameEdit.getText().toString().trim();
        final boolean https = httpsCheck.isChecked();
        new Thread(new Runnable() {
            @Override
            public void run() {
                VerificationCode2 code = PortalLoginManager.getInstance().requestVerifyCode(address, port,
                        userName, new CodeImageSize(120, 40), https);
                // A null result gives a null image, which clears the image view.
                final Bitmap image = code == null ? null : code.getCodeImage();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        verifyCodeImage.setImageBitmap(image);
                    }
                });
            }
        }, "portal-verify-code").start();
    }
}
