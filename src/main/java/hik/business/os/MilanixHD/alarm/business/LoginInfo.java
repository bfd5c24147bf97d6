/*
 * Builds the JSON strings that a WebView page asks for: licence flags, the UI language, and a
 * session and token. Each method fills a small JS entity and serializes it with the shared Gson
 * instance, reading the current server from ServerSession where needed. getSessionInfo first
 * parses the page's site-id JSON to decide which site to request the session for.
 */
package hik.business.os.MilanixHD.alarm.business;

import com.google.gson.Gson;
import com.milanix.sdk.domain.DOSite;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.SessionInfo;

import hik.business.os.MilanixHD.map.entity.JSSessionInfo;
import hik.business.os.MilanixHD.map.entity.JSSiteId;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.util.GsonUtil;
import hik.business.os.MilanixHD.map.entity.JSLanguage;
import hik.business.os.MilanixHD.map.entity.JSLicense;

import java.util.Locale;

/**
 * 提供WebView登录信息
 *
 */
public class LoginInfo {

    /**
     * 获取许可信息
     *
     */
    public static String getLicense() {
        Server mServer = ServerSession.getInstance().getServer();
        JSLicense license = new JSLicense();
        // The integer argument selects which licensed feature is queried. Code 1 also decides, in
        // getSessionInfo, whether a current site is looked up.
        license.ACSSupport = mServer.getLicenseSupport(2);
        license.CarCheckUnitSupport = mServer.getLicenseSupport(3);
        license.GISSupport = mServer.getLicenseSupport(4);
        license.RsmSupport = mServer.getLicenseSupport(1);

        // Live view and playback are reported as supported without asking the server.
        license.LiveviewSupport = true;
        license.PlaybackSupport = true;

        Gson gson = GsonUtil.getGson();
        return gson.toJson(license);
    }

    /**
     * 获取国际化信息
     *
     */
    public static String getLanguage() {
        JSLanguage language = new JSLanguage();
        // Chinese locales keep the country, so zh with CN gives "zh_CN" and zh with TW gives
        // "zh_TW". Any other language sends only its code, for example "en".
        if (Locale.getDefault().getLanguage().equals(new Locale("zh").getLanguage())) {
            language.language = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        } else {
            language.language = Locale.getDefault().getLanguage();
        }
        Gson gson = GsonUtil.getGson();
        return gson.toJson(language);
    }

    /**
     * 获取会话信息
     *
     */
    public static String getSessionInfo(String result) {
        // Replaces every "ID" in the whole string, values included, with "id". For example, a
        // "siteID" key becomes "siteid" and matches the JSSiteId field.
        result = result.replace("ID", "id");
        Gson gson = GsonUtil.getGson();
        JSSiteId jsSiteId = gson.fromJson(result, JSSiteId.class);

        Server mServer = ServerSession.getInstance().getServer();

        DOSite currentSite = null;

        // Only with licence 1 is the first site in the logged-in user's list taken as the current
        // site; otherwise currentSite stays null.
        if (mServer.getLicenseSupport(1)) {
            currentSite = mServer.getLoginUser().getSiteListBehavior().getAll().get(0);
        }
        // 站点ID为0或与当前站点一致时，使用空站点请求
        SessionInfo sessionInfo;
        // The numeric siteid is turned into a string before comparing it with getID. For example,
        // siteid 5 and a current site with ID "5" take the empty-site branch, just as siteid 0
        // does.
        if (jsSiteId.siteid == 0 || (currentSite != null && currentSite.getID().equals(String.valueOf(jsSiteId.siteid)))) {
            // The ErrorInfo is not kept; only a null return, checked below, signals failure.
            sessionInfo = mServer.requestSessionInfo(new DOSite(), new ErrorInfo());
        } else {
            // 否则使用当前站点请求
            sessionInfo = mServer.requestSessionInfo(currentSite, new ErrorInfo());
        }
        // A failed request gives no session: the page gets nothing.
        if (sessionInfo == null) {
            return null;
        }

        // Only the session and token are copied into the JSON sent to the page.
        JSSessionInfo session = new JSSessionInfo();
        session.session = sessionInfo.session;
        session.token = sessionInfo.token;
        return gson.toJson(session);
    }

}
