package hik.business.os.MilanixHD.videoanalysis.contract;

/**
 * The statistic level bar: day, week, month, year or a custom range (BiReportTimeType order).
 */
public interface DateTypeContract {
    interface ITimeTypeViewModule {
        void setTimeTypeControl(ITimeTypeControl control);

        void showSelected(int timeType);
    }

    interface ITimeTypeControl {
        void tagSelection(int timeType);
    }
}
