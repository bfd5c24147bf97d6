// Stands in for the SDK's native server object (DOServer): login, keep-alive, re-login, logout and
// password change against the users of the in-memory platform.
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOAlarm;
import com.milanix.sdk.domain.DOServer;
import com.milanix.sdk.domain.DOUser;
import com.milanix.sdk.domain.KeepAliveCB;
import com.milanix.sdk.error.ErrorDefine;
import com.milanix.sdk.error.ErrorInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import com.milanix.sdk.domain.DOSite;
import com.milanix.sdk.param.SessionInfo;

import java.util.Random;
import java.util.UUID;

@Implements(DOServer.class)
public class ShadowDOServer {

    /** One connection to the platform: its keep-alive callback and the session's user. */
    public static class Conn {
        KeepAliveCB keepAlive;
        Platform.User user;
        Platform.User lastUser;
        String lastPassword;
        /** The user of the last login attempt. */
        Platform.User tried;
        int accessType;
        /** The native layer's own keep-alive runs for this connection. */
        boolean keepingAlive;
    }

    /** How often the native layer keeps a session alive on its own. */
    public static final long KEEP_ALIVE_MILLIS = 15000;

    /**
     * The native layer's own keep-alive: while the session lasts it is checked every
     * KEEP_ALIVE_MILLIS; once the platform has dropped it, the keep-alive callback hears of it once.
     */
    private static void keepAliveLater(final DOServer server, final Conn c) {
        if (c.keepingAlive) {
            return;
        }
        c.keepingAlive = true;
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!c.keepingAlive) {
                    return;
                }
                if (c.user != null && c.user == Platform.get().user && c.user.password.equals(c.lastPassword)) {
                    new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(this, KEEP_ALIVE_MILLIS);
                    return;
                }
                c.keepingAlive = false;
                c.user = null;
                if (c.keepAlive != null) {
                    c.keepAlive.keepAliveBrokenCallBack(server, ErrorDefine.ERROR_SESSION_INVALID());
                }
            }
        }, KEEP_ALIVE_MILLIS);
    }

    @RealObject
    private DOServer real;
    /** The connection of the last login: an older one's logout leaves the platform's session alone. */
    private static Conn latest;

    private Conn conn() {
        Conn c = Platform.get().rec(real, Conn.class);
        return c != null ? c : new Conn();
    }

    @Implementation
    protected int getServerType() {
        return Platform.get().data.serverType;
    }

    @Implementation
    protected String getAddress() {
        return Platform.get().data.address;
    }

    @Implementation
    protected int getPort() {
        return Platform.get().data.port;
    }

    @Implementation
    protected DOUser getLoginUser() {
        return Platform.get().obj(conn().user, "User", DOUser.class);
    }

    @Implementation
    protected String getVersion() {
        return Platform.get().data.version;
    }

    @Implementation
    protected String getSoftVersion() {
        return Platform.get().data.version;
    }

    @Implementation
    protected String getProduceName() {
        return Platform.get().data.productName;
    }

    @Implementation
    protected String getCertificate() {
        Conn c = conn();
        return c.user == null ? "" : c.user.certificate;
    }

    /**
     * Logs in by user name and password (or, in login mode 1, the certificate of an earlier login),
     * with the verify code when one was asked for; too many wrong passwords freeze the account.
     * The parameters are named as the app's login passes them.
     */
    @Implementation
    protected DOUser login(String userName, String password, String deviceId, String appKey, String appName,
                           String verifyCode, int accessType, int loginMode, boolean remember, ErrorInfo error) {
        Platform platform = Platform.get();
        Conn c = conn();
        Platform.User found = platform.user(userName);
        c.tried = found;
        if (found == null) {
            Platform.fail(error, ErrorDefine.ERROR_ACCOUNT_NOT_EXIST());
            return null;
        }
        if (found.failedLogins >= platform.data.maxLoginAttempts) {
            Platform.fail(error, ErrorDefine.ERROR_ACCOUNT_FROZEN());
            return null;
        }
        if (found.verifyCode != null && !found.verifyCode.equalsIgnoreCase(verifyCode)) {
            Platform.fail(error, ErrorDefine.ERROR_WRONG_VERIFICATION_CODE());
            return null;
        }
        boolean ok = loginMode == 1 ? password != null && password.equals(found.certificate)
                : found.password.equals(password);
        if (!ok) {
            found.failedLogins++;
            Platform.fail(error, found.failedLogins >= platform.data.maxLoginAttempts
                    ? ErrorDefine.ERROR_ACCOUNT_FROZEN() : ErrorDefine.ERROR_WRONG_PASSWORD());
            return null;
        }
        found.failedLogins = 0;
        found.verifyCode = null;
        if (found.passwordExpired) {
            // The right password, to be changed before the user may log in.
            Platform.fail(error, ErrorDefine.ERROR_PASSWORDD_EXPIRE());
            return null;
        }
        c.accessType = accessType;
        found.certificate = UUID.randomUUID().toString();
        c.user = found;
        c.lastUser = found;
        c.lastPassword = found.password;
        platform.user = found;
        latest = c;
        keepAliveLater(real, c);
        return platform.obj(found, "User", DOUser.class);
    }

    /**
     * Fails once the session is gone. The caller hears it from the answer; the keep-alive callback
     * hears of it from the native layer's own keep-alive (keepAliveLater), unless a re-login comes first.
     */
    @Implementation
    protected boolean keepAlive(ErrorInfo error) {
        Conn c = conn();
        if (c.user != null && c.user == Platform.get().user && c.user.password.equals(c.lastPassword)) {
            return true;
        }
        c.user = null;
        Platform.fail(error, ErrorDefine.ERROR_SESSION_INVALID());
        return false;
    }

    /** Logs the last user in again, unless the password changed meanwhile. */
    @Implementation
    protected boolean reLogin(ErrorInfo error) {
        Conn c = conn();
        if (c.lastUser == null || !Platform.get().data.users.contains(c.lastUser)) {
            return Platform.fail(error, ErrorDefine.ERROR_SESSION_INVALID());
        }
        if (!c.lastUser.password.equals(c.lastPassword)) {
            return Platform.fail(error, ErrorDefine.ERROR_WRONG_PASSWORD());
        }
        c.user = c.lastUser;
        Platform.get().user = c.user;
        latest = c;
        keepAliveLater(real, c);
        return true;
    }

    @Implementation
    protected void logout(ErrorInfo error) {
        Conn c = conn();
        if (c.user == null) {
            Platform.fail(error, ErrorDefine.ERROR_SESSION_INVALID());
            return;
        }
        if (Platform.get().user == c.user && latest == c) {
            Platform.get().user = null;
            Platform.get().subscribed.clear();
        }
        c.user = null;
        c.lastUser = null;
        c.keepingAlive = false;
    }

    @Implementation
    protected void changePassword(String currentPassword, String newPassword, ErrorInfo error) {
        Conn c = conn();
        // Without a session: the user whose login was refused for an expired password.
        Platform.User u = c.user != null ? c.user : c.tried != null && c.tried.passwordExpired ? c.tried : null;
        if (u == null) {
            Platform.fail(error, ErrorDefine.ERROR_SESSION_INVALID());
        } else if (!u.password.equals(currentPassword)) {
            Platform.fail(error, ErrorDefine.ERROR_OLD_PASSWORD_ERROR());
        } else if (newPassword == null || newPassword.isEmpty()) {
            Platform.fail(error, ErrorDefine.ERROR_PASSWORD_INVALID());
        } else {
            u.password = newPassword;
            u.passwordExpired = false;
            c.lastPassword = newPassword;
        }
    }

    @Implementation
    protected void clearAllBuffer(ErrorInfo error, boolean clearAll) {
    }

    @Implementation
    protected void setDocumentPath(String path) {
        Platform.get().documentPath = path;
    }

    @Implementation
    protected void setApplicationState(int state) {
    }

    @Implementation
    protected void setNetworkConnectionType(int type) {
    }

    @Implementation
    protected int getVSMSoftwareType() {
        return 0;
    }

    /** Attempts left to the user of the last login attempt. */
    @Implementation
    protected int getRetryCount() {
        Platform.User u = conn().tried;
        return u == null ? -1 : Math.max(0, Platform.get().data.maxLoginAttempts - u.failedLogins);
    }

    @Implementation
    protected boolean getLicenseSupport(int licenseType) {
        return Platform.get().data.licenses.contains(licenseType);
    }

    @Implementation
    protected int getPasswordStrength() {
        Conn c = conn();
        String p = c.user == null ? "" : c.user.password;
        int kinds = (p.matches(".*[a-z].*") ? 1 : 0) + (p.matches(".*[A-Z].*") ? 1 : 0)
                + (p.matches(".*[0-9].*") ? 1 : 0) + (p.matches(".*[^A-Za-z0-9].*") ? 1 : 0);
        return p.length() < 8 || kinds < 2 ? 1 : kinds == 2 ? 2 : 3;
    }

    @Implementation
    protected int getAccessType() {
        return conn().accessType;
    }

    @Implementation
    protected DOAlarm createAlarm(String alarmId, ErrorInfo error) {
        if (!Platform.get().session(error)) {
            return null;
        }
        // The app hands the pushed message ({"alert":{"body":ext,"loc-key":...}}); the platform's
        // alarm pushes carry the alarm id as the first field of ext.
        if (alarmId != null && alarmId.startsWith("{")) {
            try {
                alarmId = com.google.gson.JsonParser.parseString(alarmId).getAsJsonObject()
                        .getAsJsonObject("alert").get("body").getAsString().split(",")[0];
            } catch (RuntimeException e) {
                alarmId = "";
            }
        }
        for (Platform.Alarm a : Platform.get().data.alarms) {
            if (a.id.equals(alarmId) || a.id.equals(pushedAlarmId(alarmId))) {
                return Platform.get().obj(a, "Alarm", DOAlarm.class);
            }
        }
        Platform.fail(error, ErrorDefine.ERROR_RESOURCE_NOT_EXIST());
        return null;
    }

    @Implementation
    protected boolean registerPush(String regId, String appKey, String securityToken, int pushType, ErrorInfo error) {
        if (!Platform.get().session(error)) {
            return false;
        }
        pushRegistrations().put(securityToken, regId);
        return true;
    }

    @Implementation
    protected boolean unregisterPush(String userName, ErrorInfo error) {
        if (!Platform.get().session(error)) {
            return false;
        }
        pushRegistrations().remove(userName);
        return true;
    }

    /** The alarm a push's text names ({"alert":{"body":"<alarm id>,...",...}}), or null. */
    private static String pushedAlarmId(String push) {
        try {
            String body = com.google.gson.JsonParser.parseString(push).getAsJsonObject()
                    .getAsJsonObject("alert").get("body").getAsString();
            return body.split(",")[0].trim();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Devices the platform sends alarm pushes to: device identifier -> push token. */
    public static java.util.Map<String, String> pushRegistrations() {
        return Platform.get().once("pushRegistrations", java.util.HashMap::new);
    }

    /** A picture (Base64 text) of a new four-digit code that the user's next login must give. */
    @Implementation
    protected byte[] requestVerifyCode(String userName, String deviceCode, int codeType, int cx, int cy,
                                       ErrorInfo error) {
        Platform.User u = Platform.get().user(userName);
        if (u == null) {
            Platform.fail(error, ErrorDefine.ERROR_ACCOUNT_NOT_EXIST());
            return null;
        }
        u.verifyCode = String.format(java.util.Locale.ROOT, "%04d", new Random().nextInt(10000));
        return java.util.Base64.getEncoder().encode(codePicture(u.verifyCode));
    }

    /** The code in large digits on a 120x40 picture, readable where the login screen shows it. */
    private static byte[] codePicture(String code) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(120, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(java.awt.Color.BLACK);
        g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, 28));
        g.drawString(code, 10, 32);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Session and a fresh token for the web pages (maps, reports) of the logged-in user. */
    @Implementation
    protected SessionInfo requestSessionInfo(int sessionType, ErrorInfo error) {
        Conn c = conn();
        if (c.user == null) {
            Platform.fail(error, ErrorDefine.ERROR_SESSION_INVALID());
            return null;
        }
        SessionInfo info = new SessionInfo();
        info.session = c.user.certificate;
        info.token = UUID.randomUUID().toString();
        return info;
    }

    @Implementation
    protected SessionInfo requestSessionInfo(DOSite site, ErrorInfo error) {
        return requestSessionInfo(0, error);
    }
}
