package im.getsocial.sdk.internal.device;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work for the app on the main thread.
 */
public class TaskExecutor {
    private final Handler main = new Handler(Looper.getMainLooper());

    public void execute(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            main.post(task);
        }
    }
}
