// Stand-in for the ad SDK's javascript callback of an offer page: the function, its first argument and the page.
package net.youmi.android.internal.ads.web.download;

import android.webkit.WebView;

public class TaskCallback {
    private final WebView target;
    private final String function;
    private final String param;

    public TaskCallback(WebView target, String function, String param) {
        this.target = target;
        this.function = function;
        this.param = param;
    }

    public WebView getTarget() {
        return target;
    }

    public String getFunction() {
        return function;
    }

    public String getParam() {
        return param;
    }
}
