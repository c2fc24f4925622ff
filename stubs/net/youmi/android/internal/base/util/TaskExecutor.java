// Stand-in for the ad SDK's main-thread executor.
package net.youmi.android.internal.base.util;

import android.os.Handler;
import android.os.Looper;

public class TaskExecutor {
    private static TaskExecutor instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        handler.post(task);
    }
}
