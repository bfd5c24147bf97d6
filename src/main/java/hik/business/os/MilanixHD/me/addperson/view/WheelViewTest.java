/*
 * A ScrollView subclass that adds no behaviour; its two constructors only pass through for code
 * and XML creation.
 */
package hik.business.os.MilanixHD.me.addperson.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class WheelViewTest extends ScrollView {

    public WheelViewTest(Context context) {
        super(context);
    }

    public WheelViewTest(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
