/*
 * ImageView that switches between an enabled and a disabled drawable taken from XML attributes,
 * and draws its content description as centered text over the image. setClickEnable picks the
 * drawable and then calls the matching abstract hook, so subclasses attach their behaviour there.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import hik.business.os.MilanixHD.R;

public abstract class CustomImageView extends ImageView {

    private Drawable enableImg;
    private Drawable unEnableImg;
    private Paint labelPaint;

    /**
     * This constructor reads no attributes, so both drawables stay null and setClickEnable does
     * nothing.
     */
    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet set) {
        super(context, set);
        TypedArray typedArray = context.obtainStyledAttributes(set, R.styleable.CustomImageView);
        enableImg = typedArray.getDrawable(R.styleable.CustomImageView_enableImg);
        unEnableImg = typedArray.getDrawable(R.styleable.CustomImageView_unenableImg);
        typedArray.recycle();
    }

    public void setClickEnable(boolean enable) {
        // When the drawable for the requested state is missing, neither the image nor the hook
        // changes.
        if (enable && enableImg != null) {
            setImageDrawable(enableImg);
            setEnableAction();
            return;
        }
        if (!enable && unEnableImg != null) {
            setImageDrawable(unEnableImg);
            setUnEnableAction();
            return;
        }
    }

    /**
     * The images are plain placeholders that show no function, so the button's word, its content
     * description, is written over them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence label = getContentDescription();
        if (label == null) {
            return;
        }
        // The paint is made once, on the first draw that has a label, at 14sp converted to pixels.
        if (labelPaint == null) {
            labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            labelPaint.setColor(getResources().getColor(R.color.primary_text_color));
            labelPaint.setTextAlign(Paint.Align.CENTER);
            labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                    getResources().getDisplayMetrics()));
        }
        // Centers the text vertically: with height 100, ascent -13 and descent 3, the baseline is
        // (100 + 13 - 3) / 2 = 55.
        float baseline = (getHeight() - labelPaint.ascent() - labelPaint.descent()) / 2f;
        canvas.drawText(label.toString(), getWidth() / 2f, baseline, labelPaint);
    }

    protected abstract void setEnableAction();

    protected abstract void setUnEnableAction();
}
