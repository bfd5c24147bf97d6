package hik.business.os.MilanixHD.videoanalysis.contract;

/**
 * The date bar of the day, week, month and custom levels: steps the range back and forth.
 */
public interface DateSelectionContract {
    interface IDateSelectionViewModule {
        void setDateSelectionControl(IDateSelectionControl control);

        void showRange(String text);

        /** The custom level also steps its end day. */
        void showEndStepper(boolean isShow);
    }

    interface IDateSelectionControl {
        /** -1 one step back, 1 one step on. */
        void stepBegin(int direction);

        void stepEnd(int direction);
    }
}
