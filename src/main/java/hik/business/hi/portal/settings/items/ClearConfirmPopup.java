/*
 * Bottom-of-screen popup that asks the user to confirm clearing traffic statistics. It is inflated
 * from its own layout at full width and wrap-content height. The OK and cancel views only forward
 * to the listener's two callbacks; neither click dismisses the popup, so the listener has to do
 * that.
 */
package hik.business.hi.portal.settings.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import hik.business.hi.portal.R;

/**
 * 手机形态的清除流量确认弹窗（屏幕底部）
 */
public class ClearConfirmPopup extends PopupWindow {
    public ClearConfirmPopup(Context context, final TrafficClearListener listener) {
        // Inflating with a null parent drops the layout root's own size params, so the width and
        // height given here decide the popup's size.
        super(LayoutInflater.from(context).inflate(R.layout.hi_portal_popup_clear_confirm, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getContentView().findViewById(R.id.hi_portal_clear_confirm_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTrafficCleared();
            }
        });
        getContentView().findViewById(R.id.hi_portal_clear_confirm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClearDismissed();
            }
        });
    }

    public interface TrafficClearListener {
        void onTrafficCleared();

        void onClearDismissed();
    }
}
