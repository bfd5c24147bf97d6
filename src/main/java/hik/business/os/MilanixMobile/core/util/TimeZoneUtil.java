/*
 * Formats timestamps for display as device-local or zone-shifted time, based on the time-mode and
 * offset-suffix preferences. Static fields cache the device offset text, its whole-hour offset and
 * both preferences at class load. isTimeModeChanged, isDstChanged and refreshTimeZone each compare
 * a cache with its source, update it and return true once per change. formatDisplayTime is the
 * entry point.
 */
package hik.business.os.MilanixMobile.core.util;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;

import java.util.TimeZone;

//时间时区工具
public class TimeZoneUtil {

    private static String timeZoneOffsetText = formatOffset(TimeZone.getDefault().getOffset(System.currentTimeMillis()));

    private static int zoneHourOffset = getHourOffset(TimeUtil.getTimeZoneOffset(System.currentTimeMillis()));

    //0-设备本地时间,1-GMT时间
    private static int timeDisplayMode = PreferenceStore.getInstance().getTimeZones();

    //是否显示时区偏移
    private static boolean showTimeZoneSuffix = PreferenceStore.getInstance().isTimeoffsetOpening();



    /**
     * Renders an offset as a space, a sign and zero-padded hours and minutes, dropping seconds:
     * 19800000 ms gives " +05:30", -3600000 gives " -01:00" and 0 gives " +00:00".
     */
    public static String formatOffset(long milliSeconds){
        boolean negative = milliSeconds<0;

        long totalSeconds = Math.abs(milliSeconds/1000);
        int hours = (int) (totalSeconds / 3600);
        long seconds = totalSeconds % 60;
        int mins = (int) ((totalSeconds / 60) % 60);
        String displayHrs = String.format("%02d:%02d", hours,mins);

        return negative?" -"+displayHrs:" +"+displayHrs;
    }

    /**
     *  格式化时间展示
     *  @param timeMillis 待展示时间毫秒
     *  @param timeZoneMillis 时区毫秒
     *  @return 格式化字符串时间
     */
    public static String formatTime(long timeMillis,long timeZoneMillis){
        if(timeMillis==0 || timeMillis<0) return "";
        int timeZoneOffSet = getHourOffset(timeZoneMillis);
        // The shift is a whole number of hours between the device zone and the given zone: with
        // device +8 and zone +1, mode 1 moves the time by (1-8) = -7 hours, mode 0 leaves it
        // unchanged and any other mode moves it by +7 hours.
        long realTime = timeMillis+(zoneHourOffset-timeZoneOffSet)*3600*1000;
        if(PreferenceStore.getInstance().getTimeZones()==1){
            realTime = timeMillis+(timeZoneOffSet-zoneHourOffset)*3600*1000;
            return TimeUtil.formatTime(Long.valueOf(realTime));
        }else if(PreferenceStore.getInstance().getTimeZones()==0){
            return TimeUtil.formatTime(Long.valueOf(timeMillis));
        }else{
            return TimeUtil.formatTime(Long.valueOf(realTime));
        }
    }

    public static boolean isTimeModeChanged(){
        if(PreferenceStore.getInstance().getTimeZones()!=timeDisplayMode){
            timeDisplayMode = PreferenceStore.getInstance().getTimeZones();
            return true;
        }
        return false;
    }

    /**
     *  根据毫秒计算时区小时偏移量
     * @param milliSeconds  时间毫秒
     * @return 小时偏移量
     */
    public static int getHourOffset(long milliSeconds){
        boolean negative = milliSeconds<0;

        long totalSeconds = Math.abs(milliSeconds/1000);
        int hours = (int) (totalSeconds / 3600);
        long seconds = totalSeconds % 60;
        long mins = (totalSeconds / 60) % 60;

        // Minutes and seconds are dropped, so 19800000 ms (+05:30) gives 5 and -03:30 gives -3;
        // the sign is rebuilt as text because hours come from the absolute value.
        return Integer.valueOf((negative?"-":"")+hours);
    }

    //格式化时间
    public static String formatAdjustedTime(long timeStampMills,long timeZoneMills){
        long finalTime = timeStampMills;
        // Non-positive timestamps are formatted unchanged; positive ones get the same whole-hour
        // shift as formatTime in mode 1.
        if(timeStampMills>0){
            finalTime = timeStampMills+(getHourOffset(timeZoneMills)-zoneHourOffset)*3600*1000;
        }
        return TimeUtil.formatTime(Long.valueOf(finalTime));
    }


    public static boolean isDstChanged(){
        if(showTimeZoneSuffix!=PreferenceStore.getInstance().isTimeoffsetOpening()){
            showTimeZoneSuffix = PreferenceStore.getInstance().isTimeoffsetOpening();
            return true;
        }
        return false;
    }

    public static String formatDisplayTime(long timeStampMills,long timeZoneMills){
        StringBuffer sb = new StringBuffer();

        if(VersionUtils.isVersionGreater(ServerSession.getInstance().getServer().getVersion(),"V1.4.0.0")){
            if(PreferenceStore.getInstance().getTimeZones()==1){ //显示GMT时间
                sb.append(formatTime(timeStampMills,timeZoneMills));
                if(PreferenceStore.getInstance().isTimeoffsetOpening()){
                    sb.append(formatOffset(timeZoneMills));
                }
            }else if(PreferenceStore.getInstance().getTimeZones()==0){//显示local时间
                sb.append(formatTime(timeStampMills,timeZoneMills));
                if(PreferenceStore.getInstance().isTimeoffsetOpening()){
                    sb.append(timeZoneOffsetText);
                }
            }
        }else{
           sb.append( formatAdjustedTime(timeStampMills,timeZoneMills));
        }
        return sb.toString();
    }

    public static boolean refreshTimeZone(){
        // Only whole hours are compared, so a device change from +05:00 to +05:30 returns false
        // and leaves the cached offset text as it was.
        if(zoneHourOffset!=getHourOffset(TimeUtil.getTimeZoneOffset(System.currentTimeMillis()))){
            zoneHourOffset = getHourOffset(TimeUtil.getTimeZoneOffset(System.currentTimeMillis()));
            timeZoneOffsetText = formatOffset(TimeZone.getDefault().getOffset(System.currentTimeMillis()));
            return true;
        }
        return false;
    }


}
