// Stand-in for the social-sharing service's Cocos2d-x bridge: it logs what it is given; no service is reached.
package com.umeng.social;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class CCUMSocialController {
    private static final String TAG = "CCUMSocialController";

    public static void initSocialSDK(Activity activity, String descriptor) {
        Log.i(TAG, "initSocialSDK " + activity.getClass().getName() + " " + descriptor);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
