/*
 * Both constructors call init after the superclass constructor, so the settings apply whether the
 * view is made in code or inflated from a layout.
 */
package hik.business.os.MilanixMobile.core.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView for the platform's web pages: scripts and DOM storage on.
 */
public class BaseWebView extends WebView {
    public BaseWebView(Context context) {
        super(context);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Suppresses the lint warning that enabling JavaScript raises.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
