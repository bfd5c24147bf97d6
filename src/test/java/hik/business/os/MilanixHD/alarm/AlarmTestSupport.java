package hik.business.os.MilanixHD.alarm;

import hik.business.os.MilanixHD.ScreenTestSupport;


import android.os.SystemClock;
import android.view.LayoutInflater;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.TabViewCache;
import hik.business.os.MilanixMobile.core.ServerSession;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Logs in to the platform stand-in whose alarms happen today (the list's default range): al3 at
 * 11:00, al2 at 10:00, al1 at 09:00 and al4 yesterday; two alarms a page.
 */
final class AlarmTestSupport extends ScreenTestSupport {
    private AlarmTestSupport() {
    }

    static void login() throws Exception {
        // The app's instrumented classes read the host's clock; it starts at the real time here.
        SystemClock.setCurrentTimeMillis(java.time.Instant.now().toEpochMilli());
        JsonObject data = new Gson().fromJson(new InputStreamReader(
                AlarmTestSupport.class.getResourceAsStream("/platform.json"), StandardCharsets.UTF_8), JsonObject.class);
        JsonArray alarms = data.getAsJsonArray("alarms");
        String[] times = {today(9), today(10), today(11)};
        for (int i = 0; i < alarms.size() && i < times.length; i++) {
            alarms.get(i).getAsJsonObject().addProperty("time", times[i]);
        }
        JsonObject old = alarms.get(0).getAsJsonObject().deepCopy();
        old.addProperty("id", "al4");
        old.addProperty("name", "Old Motion");
        old.addProperty("time", today(-12));
        alarms.add(old);
        File file = File.createTempFile("alarm-platform", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        loginAsAdmin(file.getPath(), 0);
        // The tab title the main screen gives the alarm tab (MenuDelegate).
        TabViewCache.getInstance().setTabView("os_hcm_HDMenu_Alarm", LayoutInflater.from(
                ServerSession.getInstance().getContext()).inflate(R.layout.os_hchd_alarm_tab_title, null));
    }

    static void logout() {
        // AlarmListActivity leaves its list control watching for faces (the tab fragment lets go on destroy).
        hik.business.os.MilanixMobile.core.business.event.PersonObservable.getInstance().deleteObservers();
        logoutOfPlatform();
    }

    /** Today at the hour (negative: that many hours before today's start), as the data file writes times. */
    static String today(int hour) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.add(Calendar.HOUR_OF_DAY, hour);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
    }

}
