package hik.business.os.MilanixMobile.core.base;

import android.text.TextWatcher;

/**
 * A TextWatcher whose subclasses override only the calls they need.
 */
public abstract class TextWatcherAdapter implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
