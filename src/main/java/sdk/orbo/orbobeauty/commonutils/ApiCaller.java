/*
 * Runs a task once immediately, then every 30 seconds on the thread that created the handler, with
 * each run re-posting itself until stopped.
 */
package sdk.orbo.orbobeauty.commonutils;

import android.os.Handler;

public class ApiCaller {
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
        // Passing null removes every pending post on this handler, which ends the cycle.
        handler.removeCallbacksAndMessages(null);
    }
}
