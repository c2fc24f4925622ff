/*
 * Handler on the given activity's main looper, so its messages run on the UI thread.
 */
package com.ixlero.freedream.fcxd;

import android.os.Handler;

public class IAPHandler extends Handler {

    public IAPHandler(MyActivity context) {
        super(context.getMainLooper());
    }
}
