// Stand-in for the widget library's text field with a clear button (hik.common.os.hikcentral.widget.ClearEditText):
// a plain EditText.
package hik.common.os.hikcentral.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ClearEditText extends EditText {
    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
