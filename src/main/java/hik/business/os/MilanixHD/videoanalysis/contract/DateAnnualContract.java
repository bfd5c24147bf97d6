/*
 * Pairs the yearly level's year bar with its control: the control pushes the year to show, and the
 * view reports steps and when it is shown.
 */
package hik.business.os.MilanixHD.videoanalysis.contract;

/**
 * The year bar of the yearly level.
 */
public interface DateAnnualContract {
    interface IDateAnnualViewModule {
        void setDateAnnualControl(IDateAnnualControl control);

        void showYear(int year);

        void setVisible(boolean isVisible);
    }

    interface IDateAnnualControl {
        void onShown();

        /**
         * The direction is added to the year as it is, so -1 steps one year back.
         */
        void stepYear(int direction);
    }
}
