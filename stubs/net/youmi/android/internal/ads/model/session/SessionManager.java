// Stand-in for the ad SDK's session store: each session kept as JSON in SharedPreferences under its package name.
package net.youmi.android.internal.ads.model.session;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionManager {
    private static SessionManager instance;

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public boolean saveSession(Context context, DownloadSession session) {
        try {
            JSONObject json = new JSONObject();
            json.put("sessionId", session.sessionId);
            json.put("packageName", session.packageName);
            json.put("appId", session.appId);
            json.put("appName", session.appName);
            json.put("url", session.url);
            json.put("size", session.size);
            json.put("status", session.status);
            json.put("startTime", session.startTime);
            json.put("tempPath", session.tempPath);
            if (session.result != null) {
                json.put("result", session.result.getData());
            }
            if (session.extras != null) {
                json.put("extras", new JSONObject().put("taskId", session.extras.getTaskId())
                        .put("hashCode", session.extras.getHashCode()));
            }
            return context.getSharedPreferences("download_sessions", Context.MODE_PRIVATE).edit()
                    .putString(session.packageName, json.toString()).commit();
        } catch (JSONException e) {
            return false;
        }
    }
}
