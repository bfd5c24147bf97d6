/*
 * Shows pending push alarms in a full-screen dialog as a stack of two cards. layout1 shows the
 * first alarm in the local list and layout2 previews the second. The list is copied from
 * PushMessageStore on onStart and show. Buttons mark, cancel, open details or dismiss everything.
 * Dragging layout1 sideways past 50dp flings it away: rightward reports onMarked, leftward
 * onLater, while the mark and later boxes slide along with the drag. Origin coordinates captured
 * on a touch-down are shared by the drag, fling and restore animations, and every animation snaps
 * its views back to them when it ends. refreshView re-binds both cards after each removal and
 * closes the dialog once the list is empty.
 */
package hik.business.os.MilanixHD.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.push.message.PushMessageStore;
import hik.business.os.MilanixMobile.core.constant.CAMERA_IMAGE_TYPE;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmDetail;
import hik.business.os.MilanixMobile.core.model.interfaces.ImageProvider;
import hik.business.os.MilanixMobile.core.util.AlarmTypeUtils;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.business.os.MilanixMobile.core.util.Logger;

import java.util.ArrayList;

/**
 * Keeps its own copy of the alarm list so cards can be removed locally while animations that still
 * hold the removed alarm finish.
 */
public class AlarmDialog extends Dialog {

    private LinearLayout layout1;

    private LinearLayout layout2;

    private RelativeLayout markLayout;

    private RelativeLayout laterLayout;

    private ImageView cancelButton;

    private TextView layout1NumberText;

    private TextView layout1EventTypeText;

    private TextView layout1TimeText;

    private TextView layout1SourceNameText;

    private TextView layout1NameText;

    private ImageView layout1Image;

    private TextView layout1MarkButton;

    private TextView layout1CancelButton;

    private LinearLayout layout1HdBottomLayout;

    private LinearLayout layout2HdBottomLayout;

    private RelativeLayout layout1PhoneBottomLayout;

    private RelativeLayout layout2PhoneBottomLayout;

    private TextView layout2NumberText;

    private TextView layout2EventTypeText;

    private TextView layout2TimeText;

    private TextView layout2SourceNameText;

    private TextView layout2NameText;

    private ImageView layout2Image;

    /**
     * Index 0 is bound to the top card (layout1) and index 1 to the preview card (layout2);
     * reloadAlarms replaces the contents with the store's list.
     */
    private ArrayList<AlarmDetail> alarms = new ArrayList<AlarmDetail>();

    private AlarmDialogListener listener;

    /**
     * Chooses which bottom button rows initViews shows and which arrival formula getMarkOffset and
     * getLaterOffset use.
     */
    private boolean phoneMode = true;
    // 标记第一个卡片原位置坐标
    private int layout1OriginX = 0;

    private int layout1OriginY = 0;

    /**
     * markOriginX, markWidth and laterOriginX are captured together with the card origin on
     * ACTION_DOWN while layout1OriginX is still 0, so 0 doubles as "not captured yet".
     */
    private int markOriginX = 0;

    private int markWidth = 0;

    private int laterOriginX = 0;

    /**
     * Raw screen X of the last ACTION_DOWN; move and up distances are measured from it, so they
     * stay valid while the card itself moves.
     */
    private float touchDownX = 0;

    /**
     * Filled from the default display in onCreate and used for the fling target, the tablet-mode
     * offsets and the cancel button position.
     */
    private int screenWidth = 0;

    private int screenHeight = 0;

    /**
     * Callbacks to the host; onShowFailed fires only when super.show throws inside show.
     */
    public interface AlarmDialogListener {

        void onMarked(AlarmDetail alarm);

        void onLater(AlarmDetail alarm);

        void onDetail(AlarmDetail alarm);

        void onAllDismissed();

        void onShowFailed();
    }

    public AlarmDialog(Context context, int theme, boolean isPhoneMode) {
        super(context, theme);
        this.phoneMode = isPhoneMode;
    }

    /**
     * 只管标记的内容时标记的位置应左移移动的偏移量
     * 偏移量（距离）按dx的绝对值/50dp来计算，大于1时按1.0计算
     * 
     * @param dx 相对起始点的移动的X方向拖曳的距离,向左为负值，向右为正值
     * @return X方面代表的偏移量
     */
    private int getMarkOffset(float dx) {
        // The mark box's target x is the card's left edge minus half the mark width in phone mode,
        // or 12.4% of the screen width otherwise; markOffset is the distance from its origin to
        // that target. Example with 50dp = 100px and markOffset = 80: dx = 50 gives 50/100*80 =
        // 40, and dx = 300 gives 240, which is capped to 80.
        int arriveOffset =
                phoneMode ? layout1OriginX - markWidth / 2 : (int) Math.ceil(screenWidth * 0.124f);
        int markOffset = arriveOffset - markOriginX;
        int a = (int) (dx
                / this.getContext().getResources().getDimension(R.dimen.alarm_dialog_50dp)
                * markOffset);
        return a > markOffset ? markOffset : a;
    }

    /**
     * Must run after setContentView, because every lookup searches the dialog's content view.
     */
    private void initViews() {
        layout1 = (LinearLayout) findViewById(R.id.alarm_dialog_layout_1);
        layout2 = (LinearLayout) findViewById(R.id.alarm_dialog_layout_2);
        markLayout = (RelativeLayout) findViewById(R.id.alarm_dialog_mark_layout);
        laterLayout = (RelativeLayout) findViewById(R.id.alarm_dialog_later_layout);
        cancelButton = (ImageView) findViewById(R.id.alarm_dialog_cancel_button);
        layout1NumberText =
                (TextView) findViewById(R.id.alarm_dialog_layout_1_alarm_number_text);
        layout1EventTypeText =
                (TextView) findViewById(R.id.alarm_dialog_layout_1_alarm_event_type_text);
        layout1TimeText = (TextView) findViewById(R.id.alarm_dialog_layout_1_alarm_time_text);
        layout1SourceNameText =
                (TextView) findViewById(R.id.alarm_dialog_layout_1_alarm_source_name_text);
        layout1NameText = (TextView) findViewById(R.id.alarm_dialog_layout_1_alarm_name_text);
        layout1Image = (ImageView) findViewById(R.id.alarm_dialog_layout_1_image);
        layout1MarkButton = (TextView) findViewById(R.id.alarm_dialog_layout_1_mark_button);
        layout1CancelButton = (TextView) findViewById(R.id.alarm_dialog_layout_1_cancel_button);

        layout2NumberText =
                (TextView) findViewById(R.id.alarm_dialog_layout_2_alarm_number_text);
        layout2EventTypeText =
                (TextView) findViewById(R.id.alarm_dialog_layout_2_alarm_event_type_text);
        layout2TimeText = (TextView) findViewById(R.id.alarm_dialog_layout_2_alarm_time_text);
        layout2SourceNameText =
                (TextView) findViewById(R.id.alarm_dialog_layout_2_alarm_source_name_text);
        layout2NameText = (TextView) findViewById(R.id.alarm_dialog_layout_2_alarm_name_text);
        layout2Image = (ImageView) findViewById(R.id.alarm_dialog_layout_2_image);

        layout1HdBottomLayout =
                (LinearLayout) findViewById(R.id.alarm_dialog_layout_1_bottom_layout_hd);
        layout2HdBottomLayout =
                (LinearLayout) findViewById(R.id.alarm_dialog_layout_2_bottom_layout_hd);

        layout1PhoneBottomLayout =
                (RelativeLayout) findViewById(R.id.alarm_dialog_layout_1_bottom_layout_phone);
        layout2PhoneBottomLayout =
                (RelativeLayout) findViewById(R.id.alarm_dialog_layout_2_bottom_layout_phone);

        // Only one pair of bottom rows is visible; the phone rows and the tablet rows are mutually
        // exclusive.
        if (phoneMode) {
            layout1PhoneBottomLayout.setVisibility(View.VISIBLE);
            layout2PhoneBottomLayout.setVisibility(View.VISIBLE);
            layout1HdBottomLayout.setVisibility(View.GONE);
            layout2HdBottomLayout.setVisibility(View.GONE);
        } else {
            layout1PhoneBottomLayout.setVisibility(View.GONE);
            layout2PhoneBottomLayout.setVisibility(View.GONE);
            layout1HdBottomLayout.setVisibility(View.VISIBLE);
            layout2HdBottomLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 标记显示的位置还原
     * 
     * @param duration 多长时间内完成该动作
     */
    private void restoreMarkLayout(int duration) {
        // The X animator starts from getLeft() because a drag moves the box with layout() rather
        // than translation, so getLeft() holds its dragged position.
        ObjectAnimator translateHorAnimator = ObjectAnimator.ofFloat(markLayout, "X",
                markLayout.getLeft(), markOriginX);
        translateHorAnimator.setDuration(duration);

        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(markLayout, "Alpha",
                markLayout.getAlpha(), 1.0f);
        rotationAnimator.setDuration(duration);

        final AnimatorSet set = new AnimatorSet();
        set.play(translateHorAnimator).with(rotationAnimator);
        set.start();

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            // Animating "X" works through translationX relative to the current left, so this
            // handler zeroes the translation and moves the layout box itself back to markOriginX,
            // leaving nothing offset for the next drag.
            @Override
            public void onAnimationEnd(Animator animation) {
                markLayout.setTranslationX(0);
                markLayout.setTranslationY(0);
                markLayout.setScaleX(1.0f);
                markLayout.setScaleY(1.0f);
                markLayout.layout(markOriginX, markLayout.getTop(),
                        markOriginX + markLayout.getWidth(),
                        markLayout.getTop() + markLayout.getHeight());
                markLayout.setAlpha(1.0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
    }

    /**
     * Flings the top card off screen: a positive offset sends it past the right edge tilting to
     * +15 degrees, otherwise it leaves past the left edge at -15 degrees, fading to transparent
     * either way while Y is held at the origin.
     */
    private void dismissTopAlarm(int offset, int duration) {
        AnimatorSet set = new AnimatorSet();
        // Capturing the alarm now lets the end handler remove exactly this object, even if the
        // mark or cancel buttons change the list during the 500ms animation.
        final AlarmDetail swiped = alarms.get(0);

        ObjectAnimator translateHorAnimator = null;
        ObjectAnimator translateVerAnimator = null;
        ObjectAnimator rotationAnimator = null;
        if (offset > 0) {
            translateHorAnimator = ObjectAnimator.ofFloat(layout1, "X", layout1.getLeft(),
                    this.screenWidth + layout1.getWidth());
            translateHorAnimator.setDuration(duration);

            translateVerAnimator = ObjectAnimator.ofFloat(layout1, "Y", layout1.getTop(),
                    layout1OriginY);
            translateVerAnimator.setDuration(duration);

            rotationAnimator = ObjectAnimator.ofFloat(layout1, "rotation", layout1.getRotation(),
                    15.0f);
            rotationAnimator.setDuration(duration);
        } else {
            translateHorAnimator = ObjectAnimator.ofFloat(layout1, "X", layout1.getLeft(),
                    -layout1.getWidth());
            translateHorAnimator.setDuration(duration);

            translateVerAnimator = ObjectAnimator.ofFloat(layout1, "Y", layout1.getTop(),
                    layout1OriginY);
            translateVerAnimator.setDuration(duration);

            rotationAnimator = ObjectAnimator.ofFloat(layout1, "rotation", layout1.getRotation(),
                    -15.0f);
            rotationAnimator.setDuration(duration);
        }

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(layout1, "Alpha", layout1.getAlpha(),
                0.0f);
        alphaAnimator.setDuration(duration);

        set.play(translateHorAnimator).with(translateVerAnimator).with(rotationAnimator)
                .with(alphaAnimator);
        set.start();

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The swiped alarm is removed only after the fling finishes, unless a button took it
                // off meanwhile. refreshView then binds layout1 to the next alarm, or dismisses the
                // dialog if none remain, before the card is moved back to its origin.
                if (alarms.remove(swiped)) {
                    refreshView();
                }
                // Reset after refreshView, so the same view, now bound to the next alarm,
                // reappears upright and opaque at the card origin.
                layout1.setRotation(0);
                layout1.setTranslationX(0);
                layout1.setTranslationY(0);
                layout1.layout(layout1OriginX, layout1OriginY,
                        layout1OriginX + layout1.getWidth(),
                        layout1OriginY + layout1.getHeight());
                layout1.setAlpha(1.0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
    }

    /**
     * 上层卡片的移动和旋转的动画效果还原
     * 
     * @param view 代表上层卡片的view
     * @param duration 多长时间内完成该动画操作
     */
    private void restoreTopLayout(final LinearLayout view, int duration) {
        // Animates the given view back to the captured card origin, upright and opaque; the end
        // handler resets layout1's fields, which matches the view because setListeners passes
        // layout1.
        ObjectAnimator translateHorAnimator = ObjectAnimator.ofFloat(view, "X", view.getLeft(),
                layout1OriginX);
        translateHorAnimator.setDuration(duration);

        ObjectAnimator translateVerAnimator = ObjectAnimator.ofFloat(view, "Y", view.getTop(),
                layout1OriginY);
        translateVerAnimator.setDuration(duration);

        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, "rotation",
                view.getRotation(), 0);
        rotationAnimator.setDuration(duration);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "Alpha", view.getAlpha(), 1.0f);
        alphaAnimator.setDuration(duration);

        final AnimatorSet set = new AnimatorSet();
        set.play(translateHorAnimator).with(translateVerAnimator).with(rotationAnimator)
                .with(alphaAnimator);
        set.start();

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the rotation and translation left by the animators and places the layout
                // box at the origin, so the next ACTION_MOVE, which positions through layout(),
                // starts from a clean state.
                layout1.setRotation(0);
                layout1.setTranslationX(0);
                layout1.setTranslationY(0);
                Logger.debug("dialog",
                        "-------------------onAnimationEnd--------------------");
                layout1.layout(layout1OriginX, layout1OriginY,
                        layout1OriginX + layout1.getWidth(),
                        layout1OriginY + layout1.getHeight());
                layout1.setAlpha(1.0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
    }

    /**
     * 只管至“稍后”的内容时区域中的内容应左移移动的偏移量
     * 偏移量（距离）按dx的绝对值/50dp来计算，大于1时按1.0计算
     * 
     * @param dx 相对起始点的移动的X方向拖曳的距离,向左为负值，向右为正值
     * @return X方面代表的偏移量
     */
    private int getLaterOffset(float dx) {
        // The later box's target x is the card's right edge minus half of markWidth in phone mode,
        // or 81.8% of the screen width otherwise. Dividing by minus 50dp turns a leftward,
        // negative drag into a positive fraction of laterOffset. Example with 50dp = 100px and
        // laterOffset = -60: dx = -50 gives -30, and dx = -300 gives -180, which is below -60 and
        // so returns -60.
        int arriveOffset = phoneMode
                ? layout1OriginX + layout1.getWidth() - markWidth / 2
                : (int) Math.ceil(screenWidth * 0.818f);
        int laterOffset = arriveOffset - laterOriginX;
        int a = (int) (dx / -(this.getContext().getResources()
                .getDimension(R.dimen.alarm_dialog_50dp)) * laterOffset);
        return a < laterOffset ? laterOffset : a;
    }

    /**
     * Copies the store's current alarms; refreshView then dismisses the dialog right away if the
     * copy is empty.
     */
    private void reloadAlarms() {
        alarms.clear();
        alarms.addAll(PushMessageStore.getInstance().getAlarms());
        refreshView();
    }

    /**
     * 标记框移动消失的动画效果
     * 
     * @param duration 多长时间内完成该动画操作
     */
    private void animateMarkAway(int duration) {
        // Grows the mark box to twice its size while fading it out; the end handler returns it to
        // full size, full alpha and its origin, so it is visible again once the 500ms fling ends.
        ObjectAnimator hScaleAnimator = ObjectAnimator.ofFloat(markLayout, "ScaleX",
                markLayout.getScaleX(), 2.0f);
        hScaleAnimator.setDuration(duration);

        ObjectAnimator vScaleAnimator = ObjectAnimator.ofFloat(markLayout, "ScaleY",
                markLayout.getScaleY(), 2.0f);
        vScaleAnimator.setDuration(duration);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(markLayout, "Alpha",
                markLayout.getAlpha(), 0.0f);
        alphaAnimator.setDuration(duration);

        final AnimatorSet set = new AnimatorSet();
        set.play(hScaleAnimator).with(vScaleAnimator).with(alphaAnimator);
        set.start();

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                markLayout.setTranslationX(0);
                markLayout.setTranslationY(0);
                markLayout.setScaleX(1.0f);
                markLayout.setScaleY(1.0f);
                markLayout.layout(markOriginX, markLayout.getTop(),
                        markOriginX + markLayout.getWidth(),
                        markLayout.getTop() + markLayout.getHeight());
                markLayout.setAlpha(1.0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
    }

    /**
     * 根据上层卡片滑动的距离计算出需要旋转的角度
     * 
     * @param dx 相对起始点的移动的X方向拖曳的距离,向左为负值，向右为正值
     * @return 卡片旋转的角度
     */
    private float calcRotation(float dx) {

        // The tilt grows linearly up to 15 degrees at a 375dp drag. Example with 375dp = 750px: dx
        // = 375 gives 7.5 degrees, and dx = -1000 gives -20, which is clamped to -15.
        float z = dx / this.getContext().getResources().getDimension(R.dimen.alarm_dialog_375dp)
                * 15;
        if (z > 15) {
            z = 15;
        } else if (z < -15) {
            z = -15;
        }
        return z;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setListeners() {
        layout1MarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the mark button does nothing; with one, the host is told
                // first, then the alarm leaves the store and the local list and the cards are
                // re-bound.
                if (listener != null) {
                    FlurryHelper.logEvent(FlurryAnalysisEnum.ALARM_ALERTMARK);
                    listener.onMarked(alarms.get(0));
                    PushMessageStore.getInstance().removeAlarm(alarms.get(0));
                    alarms.remove(0);
                    refreshView();
                }
            }
        });

        layout1CancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the top alarm from the store and the list without telling the listener.
                PushMessageStore.getInstance().removeAlarm(alarms.get(0));
                alarms.remove(0);
                refreshView();
                FlurryHelper.logEvent(FlurryAnalysisEnum.ALARM_ALERTCANCEL);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts store polling and closes the dialog without removing any alarm from the
                // store.
                PushMessageStore.getInstance().startPolling();
                if (listener != null) {
                    listener.onAllDismissed();
                }
                AlarmDialog.this.dismiss();
                FlurryHelper.logEvent(FlurryAnalysisEnum.ALARM_DISSMISALL);
            }
        });

        layout1Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Polling is stopped before dismissing, so the store stays paused while the host
                // shows the detail view.
                if (listener != null) {
                    listener.onDetail(alarms.get(0));
                    PushMessageStore.getInstance().stopPolling();
                    AlarmDialog.this.dismiss();
                }
            }
        });

        layout1.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for every event keeps layout1 receiving MOVE and UP after DOWN;
                // the action is compared unmasked.
                final int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getRawX();
                        // Views have real positions only after layout, so origins are read lazily
                        // on the first touch-down instead of in onCreate.
                        if (layout1OriginX == 0) {
                            layout1OriginX = layout1.getLeft();
                            layout1OriginY = layout1.getTop();
                            markOriginX = markLayout.getLeft();
                            markWidth = markLayout.getWidth();
                            laterOriginX = laterLayout.getLeft();
                        }
                        layout1.setAlpha(1.0f);
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release closer than 50dp springs everything back over 200ms; anything
                        // farther counts as a swipe. Example with 50dp = 100px: releasing 80px
                        // right restores the card, while 120px right flings it and reports
                        // onMarked.
                        int upX = (int) (event.getRawX() - touchDownX);
                        if (Math.abs(upX) < AlarmDialog.this.getContext().getResources()
                                .getDimension(R.dimen.alarm_dialog_50dp)) {
                            // cancel move, restore to origin position
                            restoreTopLayout(layout1, 200);
                            restoreMarkLayout(200);
                            restoreLaterLayout(200);
                        } else {
                            // dismiss alarm
                            dismissTopAlarm(upX, 500);
                            animateMarkAway(500);
                            animateLaterAway(500);
                            // alarms.get(0) is still the swiped alarm here, because
                            // dismissTopAlarm removes it from the list only when its animation
                            // ends.
                            if (listener != null) {
                                if (upX > 0) {
                                    FlurryHelper
                                            .logEvent(FlurryAnalysisEnum.ALARM_MOVEMARK);
                                    listener.onMarked(alarms.get(0));
                                } else {
                                    FlurryHelper
                                            .logEvent(FlurryAnalysisEnum.ALARM_MOVELATER);
                                    listener.onLater(alarms.get(0));
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The card follows the finger horizontally through layout() with Y fixed,
                        // tilting as it goes, and both indicator boxes move by their scaled
                        // offsets. The later box is placed with markLayout's top and size.
                        int moveX = (int) (event.getRawX() - touchDownX);
                        // move view
                        layout1.layout(layout1OriginX + moveX, layout1OriginY,
                                layout1OriginX + moveX + layout1.getWidth(),
                                layout1OriginY + layout1.getHeight());
                        layout1.setRotation(calcRotation(moveX));

                        markLayout.layout(markOriginX + getMarkOffset(moveX), markLayout.getTop(),
                                markOriginX + getMarkOffset(moveX) + markLayout.getWidth(),
                                markLayout.getTop() + markLayout.getHeight());

                        laterLayout.layout(laterOriginX + getLaterOffset(moveX),
                                markLayout.getTop(),
                                laterOriginX + getLaterOffset(moveX) + markLayout.getWidth(),
                                markLayout.getTop() + markLayout.getHeight());
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    /**
     * 稍后标记区域的移动和显示效果的还原
     * 
     * @param duration 多长时间内完成该动画操作
     */
    private void restoreLaterLayout(int duration) {
        // Mirrors restoreMarkLayout for the later box: it slides back from its dragged left edge
        // to laterOriginX and returns to full alpha.
        ObjectAnimator translateHorAnimator = ObjectAnimator.ofFloat(laterLayout, "X",
                laterLayout.getLeft(), laterOriginX);
        translateHorAnimator.setDuration(duration);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(laterLayout, "Alpha",
                laterLayout.getAlpha(), 1.0f);
        alphaAnimator.setDuration(duration);

        final AnimatorSet set = new AnimatorSet();
        set.play(translateHorAnimator).with(alphaAnimator);
        set.start();

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                laterLayout.setTranslationX(0);
                laterLayout.setTranslationY(0);
                laterLayout.setScaleX(1.0f);
                laterLayout.setScaleY(1.0f);
                laterLayout.layout(laterOriginX, markLayout.getTop(),
                        laterOriginX + markLayout.getWidth(),
                        markLayout.getTop() + markLayout.getHeight());
                laterLayout.setAlpha(1.0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
    }

    /**
     * With no alarms left it notifies onAllDismissed and closes; otherwise it binds alarms.get(0)
     * to the top card, with the total remaining count as its number, and then updates the preview
     * card.
     */
    private void refreshView() {
        if (alarms.size() == 0) {
            if (listener != null) {
                listener.onAllDismissed();
            }
            AlarmDialog.this.dismiss();
            return;
        }

        layout1.setVisibility(View.VISIBLE);
        AlarmDetail alarm = alarms.get(0);
        layout1NumberText.setText(String.valueOf(alarms.size()));
        // Status 0 has no type name here and shows "-"; an empty alarm id is shown the same way.
        if (alarm.getAlarmStatus() == 0) {
            layout1EventTypeText.setText("-");
        } else {
            layout1EventTypeText.setText(AlarmTypeUtils.getAlarmTypeName(alarm.getAlarmStatus()));
        }
        layout1TimeText.setText(alarm.getAlarmTime());
        layout1SourceNameText.setText(alarm.getSourceName());
        if (TextUtils.isEmpty(alarm.getAlarmId())) {
            layout1NameText.setText("-");
        } else {
            layout1NameText.setText(alarm.getAlarmId());
        }

        // Only the first face match's big image is used; when it is not loaded yet, the
        // placeholder shows until setAlarmImage supplies the bitmap.
        if (alarm.getFaceMatches().size() > 0) {
            ImageProvider provider = alarm.getFaceMatches().get(0);
            Bitmap bitmap = provider.getImage(CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_BIG);
            if (bitmap != null) {
                layout1Image.setImageBitmap(bitmap);
            } else {
                layout1Image.setImageResource(R.mipmap.os_hchd_picture);
            }
        } else {
            layout1Image.setImageResource(R.mipmap.os_hchd_picture);
        }
        updateSecondCard();
    }

    /**
     * 稍后标记区域的移动和显示效果的显示动画
     * 
     * @param duration 多长时间内完成动画
     */
    private void animateLaterAway(int duration) {
        // Same grow-and-fade as animateMarkAway, but for the later box, which also ends back at
        // its origin fully visible.
        ObjectAnimator hScaleAnimator = ObjectAnimator.ofFloat(laterLayout, "ScaleX",
                laterLayout.getScaleX(), 2.0f);
        hScaleAnimator.setDuration(duration);

        ObjectAnimator vScaleAnimator = ObjectAnimator.ofFloat(laterLayout, "ScaleY",
                laterLayout.getScaleY(), 2.0f);
        vScaleAnimator.setDuration(duration);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(laterLayout, "Alpha",
                laterLayout.getAlpha(), 0.0f);
        alphaAnimator.setDuration(duration);

        final AnimatorSet set = new AnimatorSet();
        set.play(hScaleAnimator).with(vScaleAnimator).with(alphaAnimator);
        set.start();

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                laterLayout.setTranslationX(0);
                laterLayout.setTranslationY(0);
                laterLayout.setScaleX(1.0f);
                laterLayout.setScaleY(1.0f);
                laterLayout.layout(laterOriginX, markLayout.getTop(),
                        laterOriginX + markLayout.getWidth(),
                        markLayout.getTop() + markLayout.getHeight());
                laterLayout.setAlpha(1.0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
    }

    private void updateSecondCard() {
        // INVISIBLE rather than GONE keeps the preview card's space, so the top card does not
        // shift when the second alarm runs out.
        if (alarms.size() <= 1) {
            layout2.setVisibility(View.INVISIBLE);
        } else {
            layout2.setVisibility(View.VISIBLE);
            fillSecondCard();
        }
    }

    /**
     * Binds alarms.get(1) with the same rules as the top card; the number shown is the same list
     * size, not a position.
     */
    private void fillSecondCard() {
        if (alarms.size() > 1) {
            AlarmDetail alarm = alarms.get(1);
            layout2NumberText.setText(String.valueOf(alarms.size()));
            if (alarm.getAlarmStatus() == 0) {
                layout2EventTypeText.setText("-");
            } else {
                layout2EventTypeText
                        .setText(AlarmTypeUtils.getAlarmTypeName(alarm.getAlarmStatus()));
            }
            layout2TimeText.setText(alarm.getAlarmTime());
            layout2SourceNameText.setText(alarm.getSourceName());
            if (TextUtils.isEmpty(alarm.getAlarmId())) {
                layout2NameText.setText("-");
            } else {
                layout2NameText.setText(alarm.getAlarmId());
            }

            if (alarm.getFaceMatches().size() > 0) {
                ImageProvider provider = alarm.getFaceMatches().get(0);
                Bitmap bitmap = provider.getImage(CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_BIG);
                if (bitmap != null) {
                    layout2Image.setImageBitmap(bitmap);
                } else {
                    layout2Image.setImageResource(R.mipmap.os_hchd_picture);
                }
            } else {
                layout2Image.setImageResource(R.mipmap.os_hchd_picture);
            }
        }
    }

    /**
     * Places the cancel button centred horizontally and a quarter of the card height below the
     * three-quarter mark of the screen. Example: height 1600px, card 624px and button 88px give a
     * top margin of 1200 + 156 - 44 = 1312 and a left margin of width/2 - 44. It edits the
     * button's existing layout params in place.
     */
    private void adjustCancelButton() {
        // Both views exist only after initViews has run in onCreate.
        if (cancelButton != null && layout1 != null) {
            int maxLayoutHeight =
                    (int) this.getContext().getResources()
                            .getDimension(R.dimen.alarm_dialog_layout_1_height_312dp);
            int cancelHeight =
                    (int) this.getContext().getResources()
                            .getDimension(R.dimen.alarm_dialog_cancel_button_height_44dp);
            int leftMargin = this.screenWidth / 2;
            int topMargin =
                    this.screenHeight * 3 / 4 + maxLayoutHeight / 4 - cancelHeight / 2;
            ViewGroup.MarginLayoutParams lp =
                    (ViewGroup.MarginLayoutParams) cancelButton.getLayoutParams();
            lp.topMargin = topMargin;
            lp.leftMargin = leftMargin - cancelHeight / 2;
        }
    }

    /**
     * Set the callback listener
     * 
     * @param l the AlarmDialogListener interface to be set
     */
    public void setAlarmListener(AlarmDialogListener l) {
        listener = l;
    }

    /**
     * Set the face matched image on the shown card whose alarm's first face match is the given source
     * 
     * @param dataSource image source of the alarm's first face match
     * @param image loaded image, or null for the placeholder
     */
    public void setAlarmImage(ImageProvider dataSource, Bitmap image) {
        // Matches by reference against the first face match of the top alarm, then of the second;
        // the top card wins when both match, and an image matching neither leaves both cards
        // unchanged. A null image restores the placeholder.
        if (alarms.size() > 1) {
            AlarmDetail alarm = alarms.get(0);
            AlarmDetail alarm2 = alarms.get(1);
            if (alarm.getFaceMatches().size() > 0
                    && alarm.getFaceMatches().get(0) == dataSource) {
                if (image != null) {
                    layout1Image.setImageBitmap(image);
                } else {
                    layout1Image.setImageResource(R.mipmap.os_hchd_picture);
                }
            } else if (alarm2.getFaceMatches().size() > 0
                    && alarm2.getFaceMatches().get(0) == dataSource) {
                if (image != null) {
                    layout2Image.setImageBitmap(image);
                } else {
                    layout2Image.setImageResource(R.mipmap.os_hchd_picture);
                }
            }
        } else if (alarms.size() == 1) {
            AlarmDetail alarm = alarms.get(0);
            if (alarm.getFaceMatches().size() > 0
                    && alarm.getFaceMatches().get(0) == dataSource) {
                if (image != null) {
                    layout1Image.setImageBitmap(image);
                } else {
                    layout1Image.setImageResource(R.mipmap.os_hchd_picture);
                }
            }
        }
    }

    /**
     * Changing the mode after onCreate affects the drag offsets only; the bottom rows chosen in
     * initViews keep their visibility.
     */
    public void setPhoneMode(boolean phoneMode) {
        this.phoneMode = phoneMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.os_hchd_dialog_alarm);

        initViews();

        // Sizes the window to the whole display and keeps the dimensions for the animations and
        // adjustCancelButton, which run later.
        Display display = getWindow().getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        this.screenWidth = display.getWidth();
        lp.height = display.getHeight();
        this.screenHeight = display.getHeight();
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The list is loaded before the listeners are attached; if the store is empty, refreshView
        // has already dismissed the dialog by the time setListeners runs.
        reloadAlarms();
        setListeners();
        adjustCancelButton();
    }

    @Override
    public void show() {
        // super.show creates and starts the dialog on its first call, which already reloads the
        // list, and the list is reloaded again afterwards. Any exception from showing the window
        // is logged and reported through onShowFailed instead of being thrown.
        try {
            super.show();
            reloadAlarms();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("SwipeDialog", "show()   Exception:" + e.toString());
            if (this.listener != null) {
                listener.onShowFailed();
            }
        }
    }
}
