// Stand-in for the ad SDK's web view manager: it runs javascript in an offer page on the main thread.
package net.youmi.android.internal.ads.web.view;

import android.webkit.WebView;

import net.youmi.android.internal.base.util.TaskExecutor;

public class WebViewManager {
    private static final WebViewManager INSTANCE = new WebViewManager();

    public static WebViewManager getInstance() {
        return INSTANCE;
    }

    public void evaluateJs(final WebView target, final String js) {
        if (target == null) {
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                target.loadUrl(js);
            }
        });
    }
}
