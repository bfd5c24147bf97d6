/*
 * Lays out a horizontally scrolling row of toolbar buttons, each a fixed-size button with a white
 * word under it, built from ToolbarItem data. setItems copies the caller's primary and secondary
 * item lists and builds one ItemLayout per primary item inside a single inner LinearLayout. It
 * gives each button its own debounced click listener that reports taps to the OnItemClickListener.
 * The enable and select setters then change both the matching button view and the stored item
 * data, keeping primary and secondary items paired by list position.
 */
package hik.business.os.MilanixHD.video.view.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.constant.play.PlayFunction;
import hik.common.os.hikcentral.widget.AlphaImageButton;

import java.util.ArrayList;

public class Toolbar extends HorizontalScrollView {

    public static int visibleItemCount = 5;
    private ArrayList<ToolbarItem> items = new ArrayList<>();
    /**
     * Paired with items by index and possibly shorter; its entries only receive state changes and
     * never get views of their own.
     */
    private ArrayList<ToolbarItem> secondaryItems = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnScrollListener scrollListener;
    private LinearLayout contentLayout;
    private int selectedIndex;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public Toolbar(Context context) {
        super(context);
        init(context);
    }


    private void init(Context context) {
        // A HorizontalScrollView holds only one direct child, so every item goes into
        // contentLayout, which is added through super so the view starts with just that child.
        super.removeAllViews();
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setGravity(Gravity.CENTER);
        super.addView(contentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setItems(ArrayList<ToolbarItem> items, ArrayList<ToolbarItem> secondaryItems, int selectedIndex) {
        // Old item views are dropped first, so each call replaces the whole row rather than
        // appending to it.
        contentLayout.removeAllViews();
        this.selectedIndex = selectedIndex;

        // 复制一份，避免与调用方的列表共用同一对象
        this.items.clear();
        this.secondaryItems.clear();


        // Null lists act as empty lists. The list objects are copied, but the ToolbarItem objects
        // in them are shared with the caller, so state changes made here show up in the caller's
        // items too.
        if (items != null) {
            this.items.addAll(items);
        }
        if (secondaryItems != null) {
            this.secondaryItems.addAll(secondaryItems);
        }

        for (ToolbarItem toolbarItem : this.items) {
            ItemLayout itemLayout = new ItemLayout(getContext());
            itemLayout.bind(toolbarItem);
            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


            // Every item, the first one included, gets the same left margin from dimens, truncated
            // to whole pixels.
            itemLayoutParams.leftMargin = (int) getContext().getResources().getDimension(R.dimen.video_toolbar_margin_left);

            itemLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            contentLayout.addView(itemLayout, itemLayoutParams);

            ActionImageButton icon = itemLayout.getActionImageButton();
            // Each button gets its own listener instance, so the debounce interval is tracked per
            // button: tapping two different buttons in quick succession is not rapid.
            icon.setOnClickListener(new DebouncedClickListener());
        }

    }

    public LinearLayout getContentLinearLayout() {
        return contentLayout;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * 单次单击防抖时间
     */
    private class DebouncedClickListener implements View.OnClickListener {

        private long minClickInterval = 500;
        private long lastClickTime;

        /**
         * A click counts as rapid when it comes more than 0 and under 500 ms after the last click
         * that was not rapid, and rapid clicks do not move lastClickTime. With the last accepted
         * click at 1000 ms, clicks at 1300 and 1600 ms give true then false, since 1600 is still
         * measured from 1000. A gap of exactly 0 ms counts as not rapid.
         */
        private boolean isRapidClick() {
            long currentTime = System.currentTimeMillis();
            if (0 < currentTime - lastClickTime && currentTime - lastClickTime < minClickInterval) {
                return true;
            } else {
                lastClickTime = currentTime;
                return false;
            }
        }

        @Override
        public void onClick(View v) {
            ActionImageButton ib = (ActionImageButton) v;

            // Rapid clicks are still reported, with the flag set, so the listener decides whether
            // to ignore them.
            itemClickListener.onItemClick(ib, isRapidClick());
        }
    }

    /**
     * enabled
     */
    public void setActionImageButtonEnable(PlayFunction playFunction, boolean enable) {
        //toolbar
        ActionImageButton curActionImageButtonItem = null;
        // Every child is cast to ItemLayout as built by setItems. The loop does not stop at a
        // match, so when several buttons share a function only the last one's view changes.
        for (int j = 0; j < contentLayout.getChildCount(); j++) {
            ItemLayout item = (ItemLayout) contentLayout.getChildAt(j);
            if (item.getActionImageButton().getItemData().getFunction() == playFunction) {
                curActionImageButtonItem = item.getActionImageButton();
            }
        }
        if (curActionImageButtonItem != null) {
            curActionImageButtonItem.setEnabled(enable);
        }

        //item data
        for (int k = 0; k < items.size(); k++) {
            ToolbarItem item = items.get(k);
            ToolbarItem curProject = k < secondaryItems.size() ? secondaryItems.get(k) : null;

            if (item.getFunction() == playFunction) {

                item.setEnabled(enable);
                if (curProject != null) {
                    curProject.setEnabled(enable);
                }
            }
        }
    }

    /**
     * selected
     */
    public void setActionImageButtonSelected(PlayFunction playFunction, boolean selected) {

        //toolbar
        ActionImageButton curActionImageButtonItem = null;
        // Same search as in setActionImageButtonEnable: only the last button with this function
        // gets the new selected state.
        for (int j = 0; j < contentLayout.getChildCount(); j++) {
            ItemLayout item = (ItemLayout) contentLayout.getChildAt(j);
            if (item.getActionImageButton().getItemData().getFunction() == playFunction) {
                curActionImageButtonItem = item.getActionImageButton();
            }
        }
        if (curActionImageButtonItem != null) {
            curActionImageButtonItem.setSelected(selected);
        }

        //item data
        for (int k = 0; k < items.size(); k++) {
            ToolbarItem item = items.get(k);
            ToolbarItem curProject = k < secondaryItems.size() ? secondaryItems.get(k) : null;

            if (item.getFunction() == playFunction) {

                item.setSelected(selected);
                if (curProject != null) {
                    curProject.setSelected(selected);
                }
            }
        }
    }


    /**
     * Button that carries the ToolbarItem it was built from, so click handlers and the toolbar
     * setters can read its function.
     */
    public static class ActionImageButton extends AlphaImageButton {

        private int itemId;
        private ToolbarItem itemData;

        public ActionImageButton(Context context) {
            super(context);
        }

        public ActionImageButton(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public ActionImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public ToolbarItem getItemData() {
            return itemData;
        }

        public int getItemID() {
            return itemId;
        }

        public void setItemData(ToolbarItem itemData) {
            this.itemData = itemData;
        }

        public void setItemID(int itemId) {
            this.itemId = itemId;
        }
    }


    /**
     * Vertical wrapper around one button and the word under it. getActionImageButton returns null
     * until bind has been called.
     */
    public class ItemLayout extends LinearLayout {

        private ActionImageButton actionImageButton;

        public ItemLayout(Context context) {
            super(context);
            init();
        }

        private void init() {
            super.setGravity(Gravity.CENTER_HORIZONTAL);
            super.setPadding(0, 0, 0, 0);
            super.setOrientation(LinearLayout.VERTICAL);
        }


        /**
         * Each call creates a new button. The initial selected and enabled state comes from the
         * item, not from any earlier button. The button shows only its colour, so the item's word
         * goes under it and is also its description.
         */
        public void bind(ToolbarItem item) {
            actionImageButton = new ActionImageButton(getContext());

            actionImageButton.setBackgroundResource(item.getBackgroundResId());
            actionImageButton.setItemData(item);
            actionImageButton.setSelected(item.isSelected());
            actionImageButton.setEnabled(item.isEnabled());
            actionImageButton.setContentDescription(getContext().getString(item.getLabelResId()));
            // Button width and height come from dimens in whole pixels, so every button gets the
            // same fixed size.
            LinearLayout.LayoutParams actionLayoutParams = new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.video_toolbar_item_width),
                    getResources().getDimensionPixelSize(R.dimen.video_toolbar_item_height));
            actionLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            super.addView(actionImageButton, actionLayoutParams);

            TextView label = new TextView(getContext());
            label.setText(item.getLabelResId());
            label.setTextColor(Color.WHITE);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            labelLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            super.addView(label, labelLayoutParams);
        }

        public ActionImageButton getActionImageButton() {
            return actionImageButton;
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ActionImageButton ib, boolean isRapidClick);
    }

    public void setOnScrollCallBack(OnScrollListener scrollGesturesListener) {
        this.scrollListener = scrollGesturesListener;
    }

    public interface OnScrollListener {
    }

    /**
     * Plain data for one toolbar entry. New items start not selected and enabled, and the setters
     * change only this data, not any button already built from it.
     */
    public static class ToolbarItem {
        PlayFunction function;
        private int backgroundResId;
        private int labelResId;
        private boolean selected = false;
        private boolean enabled = true;

        public ToolbarItem(PlayFunction function, int backgroundResId, int labelResId) {
            this.function = function;
            this.backgroundResId = backgroundResId;
            this.labelResId = labelResId;
        }

        public PlayFunction getFunction() {
            return function;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getBackgroundResId() {
            return backgroundResId;
        }

        public int getLabelResId() {
            return labelResId;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isSelected() {
            return selected;
        }

        public boolean isEnabled() {
            return enabled;
        }

    }
}
