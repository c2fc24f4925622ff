/*
 * Adds nothing of its own; all behavior comes from WXCallbackActivity.
 */
package com.ixlero.freedream.fcxd.wxapi;

import com.umeng.socialize.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
