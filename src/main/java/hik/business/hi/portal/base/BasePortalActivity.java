/*
 * Base for portal screens whose layout, from getLayoutId, carries the shared title bar; setTitle
 * copies the title into the bar's text view and setTitleBackListener shows the back image and its
 * word. Each lookup is null-checked, so a layout without the title bar still works, and those
 * calls then only set the window title or do nothing.
 */
package hik.business.hi.portal.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import hik.business.hi.portal.R;

/**
 * 门户页面基类：布局里包含标题栏（hi_portal_title_bar），标题和返回键在这里设置
 */
public abstract class BasePortalActivity extends FragmentActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        TextView title = findViewById(R.id.hi_portal_title_text);
        if (title != null) {
            title.setText(titleId);
        }
    }

    protected void setTitleBackListener(View.OnClickListener listener) {
        View back = findViewById(R.id.hi_portal_title_left_image);
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(listener);
        }
        // The placeholder shows no function: its word shows with it.
        View backWord = findViewById(R.id.hi_portal_title_left_word);
        if (backWord != null) {
            backWord.setVisibility(View.VISIBLE);
        }
    }
}
