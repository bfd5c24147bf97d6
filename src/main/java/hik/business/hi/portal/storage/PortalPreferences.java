/*
 * Keeps portal settings in two SharedPreferences files: a fixed global file for server, login and
 * key values, and a per-account file, named from the current server and user settings, for
 * gesture, log and menu settings. getInstance rebuilds the singleton whenever that name no longer
 * matches the current global values, so changing server or user through the setters switches
 * account files on the next call. Lists and maps are stored as Gson JSON. The ticket, password and
 * gesture password go through AesUtil with a 16-character key that buildKey derives from four
 * random numbers seeded on first construction.
 */
package hik.business.hi.portal.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import hik.business.hi.portal.login.model.SavedUserEntry;
import hik.business.hi.portal.menu.presenter.MenuItem;
import hik.business.hi.portal.utils.AesUtil;
import hik.common.hi.framework.manager.HiModuleManager;

import java.io.File;
import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PortalPreferences {
	/**
	 * 默认设置
	 */
	private SharedPreferences portalPrefs;
	/**
	 * 各个账号下的设置
	 */
	private SharedPreferences accountPrefs;
	/**
	 * HTML escaping is off, so characters such as < > & = are written literally into the stored
	 * JSON.
	 */
	private Gson gson;
	/**
	 * buildKey caches the key here on first use. Each new instance computes it again, but from the
	 * same stored action values, so the key stays the same across instances.
	 */
	private String cipherKey;
	/**
	 * Name of the account file this instance opened; getInstance compares it with a freshly built
	 * name to detect a server or user change.
	 */
	private String accountPrefsName;
	/**
	 * 单例实例
	 */
	private static volatile PortalPreferences instance;

	private PortalPreferences() {
		Context context = HiModuleManager.getInstance().getApplicationContext();
		// portalPrefs must be opened before buildAccountPrefsFilename runs, because that method
		// reads the server and user values from it.
		portalPrefs = context.getSharedPreferences("b-hi-portal", Context.MODE_PRIVATE);
		accountPrefsName = buildAccountPrefsFilename();
		accountPrefs = context.getSharedPreferences(accountPrefsName, Context.MODE_PRIVATE);
		gson = new GsonBuilder().disableHtmlEscaping().create();
		// action_capture alone serves as the first-run marker: when it is empty, all four action
		// values are generated again, each a four-digit string from randomNumber.
		if (TextUtils.isEmpty(getActionCapture())) {
			setActionCall(randomNumber(1000, 9999));
			setActionCapture(randomNumber(1000, 9999));
			setActionRecord(randomNumber(1000, 9999));
			setActionNone(randomNumber(1000, 9999));
		}
	}

	/**
	 * The instance is rebuilt when the current server or user no longer matches its accountPrefs
	 * file.
	 */
	public static PortalPreferences getInstance() {
		// Double-checked locking on the volatile field: the outer test skips the lock when nothing
		// changed, and the inner test stops two threads from both rebuilding. A caller still
		// holding an older instance keeps writing to the previous account file.
		if (instance == null || !instance.accountPrefsName.equals(instance.buildAccountPrefsFilename())) {
			synchronized (PortalPreferences.class) {
				if (instance == null || !instance.accountPrefsName.equals(instance.buildAccountPrefsFilename())) {
					instance = new PortalPreferences();
				}
			}
		}
		return instance;
	}

	private String buildAccountPrefsFilename() {
		String accountPrefsFilename;
		if (isHttps()) {
			accountPrefsFilename = "https://";
		} else {
			accountPrefsFilename = "http://" + getServerAddress() + getServerPort() + getUserName();
		}
		if (TextUtils.isEmpty(accountPrefsFilename)) {
			accountPrefsFilename = "b-hi-portal-default-account";
		}
		return accountPrefsFilename.replace(String.valueOf(File.separatorChar), "");
	}

	/**
	 * 是否使用 HTTPS
	 */
	public Boolean isHttps() {
		return portalPrefs.getBoolean("https", false);
	}

	/**
	 * 服务器地址
	 */
	public String getServerAddress() {
		return portalPrefs.getString("server_address", "");
	}

	/**
	 * 服务器端口
	 */
	public int getServerPort() {
		return portalPrefs.getInt("server_port", -1);
	}

	/**
	 * 获取服务器基础url
	 */
	public String getServerUrl() {
		return portalPrefs.getString("server_url", "");
	}

	/**
	 * 获取用户名
	 */
	public String getUserName() {
		return portalPrefs.getString("user_name", "");
	}

	/**
	 * 获取自动登录凭证
	 */
	public String getAutoLoginTicket() {
		String ticket = portalPrefs.getString("auto_login_ticket", "");
		if (TextUtils.isEmpty(ticket)) {
			return ticket;
		}
		// An empty stored value is returned as it is, without decryption. Otherwise the same
		// buildKey key that setAutoLoginTicket used decrypts it.
		return AesUtil.decrypt(ticket, buildKey());
	}

	/**
	 * 获取存储的用户登录信息
	 */
	public List<SavedUserEntry> getUserLoginInfo() {
		List<SavedUserEntry> data = new ArrayList<>();
		String userLoginInfo = portalPrefs.getString("user_login_info", "");
		if ("".equals(userLoginInfo)) {
			return data;
		} else {
			Type listType = new TypeToken<List<SavedUserEntry>>() {}.getType();
			// The TypeToken keeps the generic element type, so Gson returns SavedUserEntry objects
			// rather than generic maps.
			return gson.fromJson(userLoginInfo, listType);
		}
	}

	/**
	 * 获取服务器对应的账号
	 */
	public Map<String, List<SavedUserEntry>> getServerToUserLoginInfo() {
		Map<String, List<SavedUserEntry>> serverToUserLoginInfo = new HashMap<>();
		String serverToUserInfo = portalPrefs.getString("server_to_user_login_info", "");
		if ("".equals(serverToUserInfo)) {
			return serverToUserLoginInfo;
		} else {
			Type serverToUserType = new TypeToken<Map<String, List<SavedUserEntry>>>() {}.getType();
			return gson.fromJson(serverToUserInfo, serverToUserType);
		}
	}

	/**
	 * 获取自动登录状态
	 */
	public Boolean isAutoLogin() {
		return portalPrefs.getBoolean("is_auto_login", false);
	}

	/**
	 * 获取当前应用版本号
	 */
	public int getVersionCodeCurrent() {
		return portalPrefs.getInt("version_code_current", 0);
	}

	/**
	 * 获取 CMS 版本
	 */
	public String getCmsVersion() {
		return portalPrefs.getString("cms_version", "");
	}

	/**
	 * 手势路径开关
	 */
	public boolean isGesturePathSwitcher() {
		// The default is true, so after clearGesture removes this key the switch reads as on
		// again.
		return accountPrefs.getBoolean("gesture_path_switcher", true);
	}

	/**
	 * 是否支持打印日志
	 */
	public boolean isLogSwitcher() {
		return accountPrefs.getBoolean("log_switcher", false);
	}

	/**
	 * 获取设置后的手势密码
	 */
	public String getGesturePwd() {
		String gesturePwd = accountPrefs.getString("gesture_pwd", "");
		if (TextUtils.isEmpty(gesturePwd)) {
			return gesturePwd;
		}
		return AesUtil.decrypt(gesturePwd, buildKey());
	}

	/**
	 * 获取存储的菜单
	 */
	public List<MenuItem> getMenus() {
		String menus = accountPrefs.getString("menus", "");
		// An empty stored string yields a new empty list, and nothing is written back.
		if ("".equals(menus)) {
			return new ArrayList<>();
		}
		Type type = new TypeToken<List<MenuItem>>() {}.getType();
		return gson.fromJson(menus, type);
	}

	/**
	 * 设置服务器url
	 */
	public void setServerUrl(String url) {
		SharedPreferences.Editor editor = portalPrefs.edit();
		editor.putString("server_url", url);
		// commit writes synchronously and returns a success flag. apply, used by other setters,
		// updates memory at once and writes to disk in the background, so reads in this process
		// see either change immediately.
		editor.commit();
	}

	/**
	 * 设置用户名
	 */
	public void setUserName(String userName) {
		SharedPreferences.Editor editor = portalPrefs.edit();
		editor.putString("user_name", userName);
		editor.commit();
	}

	/**
	 * 设置密码
	 */
	public void setPassWord(String passWord) {
		SharedPreferences.Editor editor = portalPrefs.edit();
		// The password is stored encrypted with the key from buildKey.
		editor.putString("pass_word", AesUtil.encrypt(passWord, buildKey()));
		editor.apply();
	}

	/**
	 * 设置用户登录信息
	 */
	public void setUserLoginInfo(List<SavedUserEntry> userLoginInfo) {
		SharedPreferences.Editor editor = portalPrefs.edit();
		Type listType = new TypeToken<List<SavedUserEntry>>() {}.getType();
		String savedUserLoginInfo = gson.toJson(userLoginInfo, listType);
		editor.putString("user_login_info", savedUserLoginInfo);
		editor.commit();
	}

	/**
	 * 服务器对应的账号
	 */
	public void setServerToUserLoginInfo(Map<String, List<SavedUserEntry>> serverToUserLoginInfo) {
		SharedPreferences.Editor editor = portalPrefs.edit();
		Type listType = new TypeToken<Map<String, List<SavedUserEntry>>>() {}.getType();
		String savedServerToUserLoginInfo = gson.toJson(serverToUserLoginInfo, listType);
		editor.putString("server_to_user_login_info", savedServerToUserLoginInfo);
		editor.commit();
	}

	/**
	 * 设置自动登录 ticket
	 */
	public void setAutoLoginTicket(String ticket) {
		SharedPreferences.Editor editor = portalPrefs.edit();
		editor.putString("auto_login_ticket", AesUtil.encrypt(ticket, buildKey()));
		editor.apply();
	}

	/**
	 * 设置是否开启自动登录
	 */
	public void setAutoLogin(boolean autoLogin) {
		SharedPreferences.Editor editor = portalPrefs.edit();
		editor.putBoolean("is_auto_login", autoLogin);
		editor.commit();
	}

	/**
	 * 清除自动登录
	 */
	public void clearAutoLoginTicket() {
		SharedPreferences.Editor editor = portalPrefs.edit();
		// With the key removed, getAutoLoginTicket gets the empty default and returns it without
		// decrypting.
		editor.remove("auto_login_ticket");
		editor.apply();
	}

	/**
	 * 设置手势密码
	 */
	public void setGesturePwd(String pwd) {
		SharedPreferences.Editor editor = accountPrefs.edit();
		editor.putString("gesture_pwd", AesUtil.encrypt(pwd, buildKey()));
		editor.apply();
	}

	/**
	 * 设置服务器地址
	 */
	public void setServerAddress(String address) {
		SharedPreferences.Editor editor = portalPrefs.edit();
		editor.putString("server_address", address);
		editor.commit();
	}

	/**
	 * 设置端口
	 */
	public void setServerPort(int port) {
		SharedPreferences.Editor editor = portalPrefs.edit();
		editor.putInt("server_port", port);
		editor.commit();
	}

	/**
	 * 设置是否是 HTTPS
	 */
	public void setHttps(boolean isHttps) {
		SharedPreferences.Editor editor = portalPrefs.edit();
		editor.putBoolean("https", isHttps);
		editor.commit();
	}

	/**
	 * 设置版本号
	 */
	public void setVersionCodeCurrent(int versionCode) {
		SharedPreferences.Editor editor = portalPrefs.edit();
		editor.putInt("version_code_current", versionCode);
		editor.apply();
	}

	/**
	 * 设置是否有新版本
	 */
	public void setVersionHasNew(boolean hasNew) {
		SharedPreferences.Editor editor = portalPrefs.edit();
		editor.putBoolean("version_has_new", hasNew);
		editor.apply();
	}

	/**
	 * 存储菜单
	 */
	public void setMenus(List<MenuItem> menus) {
		SharedPreferences.Editor editor = accountPrefs.edit();
		Type listType = new TypeToken<List<MenuItem>>() {}.getType();
		String menusJson = gson.toJson(menus, listType);
		editor.putString("menus", menusJson);
		editor.apply();

	}

	/**
	 * 设置手势路径开关
	 */
	public void setGesturePathSwitcher(boolean isSupport) {
		SharedPreferences.Editor editor = accountPrefs.edit();
		editor.putBoolean("gesture_path_switcher", isSupport);
		editor.apply();
	}

	/**
	 * 设置是否支持打印日志
	 */
	public void setLogSwitcher(boolean isSupport) {
		SharedPreferences.Editor editor = accountPrefs.edit();
		editor.putBoolean("log_switcher", isSupport);
		editor.commit();
	}

	/**
	 * 清除本地缓存的手势设置
	 */
	public void clearGesture() {
		SharedPreferences.Editor editor = accountPrefs.edit();
		editor.remove("gesture_path_switcher");
		editor.remove("gesture_pwd");
		editor.apply();
	}

	/**
	 * 产生随机数[m,n]
	 */
	public String randomNumber(int m, int n) {
		// Example for [1000, 9999]: nextInt(9999) gives 0 to 8998, the modulo by 9000 maps it to 0
		// to 8999, and adding 1000 gives 1000 to 9999, so every action value has exactly four
		// digits.
		return String.valueOf(new SecureRandom().nextInt(n) % (n - m + 1) + m);
	}

	/**
	 * 构造 KEY
	 */
	private String buildKey() {
		// Returns the cached key when there is one, so the four stored values are read only once
		// per instance.
		if (!TextUtils.isEmpty(cipherKey)) {
			return cipherKey;
		}

		String actionCall = getActionCall();
		String actionCapture = getActionCapture();
		String actionRecord = getActionRecord();
		String actionNone = getActionNone();

		StringBuilder sb = new StringBuilder();
		// The order is fixed as capture, call, none, record; four four-digit values give 16
		// characters.
		cipherKey = actionCapture + actionCall + actionNone + actionRecord;
		for (int i = 0; i < cipherKey.length() - 1; i++) {
			// Each adjacent pair is XORed and the int result is appended in decimal. Digit chars
			// have codes 48 to 57, so results run from 0 to 15. For example '1' ^ '2' = 49 ^ 50 =
			// 3 appends "3", and '9' ^ '6' = 57 ^ 54 = 15 appends "15".
			sb.append(cipherKey.charAt(i) ^ cipherKey.charAt(i + 1));
		}
		// The last character has no right neighbour, so it is appended unchanged.
		sb.append(cipherKey.charAt(cipherKey.length() - 1));
		cipherKey = sb.toString();
		// With four-digit stored values, fifteen XOR results of one or two digits each plus the
		// last character make at least 16 characters. So this cut succeeds, and any longer result
		// is trimmed to 16.
		cipherKey = cipherKey.substring(0, 16);
		return cipherKey;
	}

	/**
	 * 获取 call 秘钥
	 */
	public String getActionCall() {
		return portalPrefs.getString("action_call", "");
	}

	/**
	 * 设置 call 秘钥
	 */
	public void setActionCall(String actionCall) {
		SharedPreferences.Editor editor = portalPrefs.edit();
		editor.putString("action_call", actionCall);
		editor.commit();
	}

	/**
	 * 获取 Capture 秘钥
	 */
	public String getActionCapture() {
		return portalPrefs.getString("action_capture", "");

	}

	/**
	 * 设置 Capture 秘钥
	 */
	public void setActionCapture(String actionCapture) {
		SharedPreferences.Editor editor = portalPrefs.edit();
		editor.putString("action_capture", actionCapture);
		editor.commit();
	}

	/**
	 * 获取 录像 秘钥
	 */
	public String getActionRecord() {
		return portalPrefs.getString("action_record", "");
	}


	/**
	 * 设置 录像 秘钥
	 */
	public void setActionRecord(String actionRecord) {
		SharedPreferences.Editor editor = portalPrefs.edit();
		editor.putString("action_record", actionRecord);
		editor.commit();
	}

	/**
	 * 获取 none 秘钥
	 */
	public String getActionNone() {
		return portalPrefs.getString("action_none", "");
	}

	/**
	 * 设置 none 秘钥
	 */
	public void setActionNone(String actionNone) {
		SharedPreferences.Editor editor = portalPrefs.edit();
		editor.putString("action_none", actionNone);
		editor.commit();
	}
}
