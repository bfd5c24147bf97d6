package hik.business.os.MilanixHD.alarm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import hik.business.os.MilanixHD.R;

/**
 * Swaps between enabled and disabled drawables given as XML attributes and lets subclasses react
 * to the change.
 */
public abstract class CustomImageView extends ImageView {

    private Drawable enableImg;
    private Drawable unEnableImg;

    /**
     * Reads no attributes, so both drawables stay null and setClickEnable does nothing.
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

    /**
     * If the drawable for the requested state is missing, neither the image nor the action hook
     * changes.
     */
    public void setClickEnable(boolean enable) {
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

    protected abstract void setEnableAction();

    protected abstract void setUnEnableAction();
}
