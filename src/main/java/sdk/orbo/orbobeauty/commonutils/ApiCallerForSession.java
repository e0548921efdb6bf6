/*
 * Calls the given task at once, then repeats it every 30 seconds on the creating thread's looper
 * until stopRepeatingTask runs.
 */
package sdk.orbo.orbobeauty.commonutils;

import android.os.Handler;

public class ApiCallerForSession {
    private static final long INTERVAL = 30000; // 30 secs
    private Handler handler = new Handler();
    private Runnable runnable;

    public void startRepeatingTask(Runnable runnable) {
        this.runnable = runnable;
        runnable.run(); //Immediate Call for First time
        handler.postDelayed(new Runnable() {
            public void run() {
                runnable.run();
                handler.postDelayed(this, INTERVAL);
            }
        }, INTERVAL);
    }

    public void stopRepeatingTask() {
        // A null token clears all callbacks queued on this handler, so the next repeat never
        // fires.
        handler.removeCallbacksAndMessages(null);
    }
}
