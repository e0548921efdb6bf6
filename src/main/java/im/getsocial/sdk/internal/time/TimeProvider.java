package im.getsocial.sdk.internal.time;

/**
 * The clock the SDK reads the current time from.
 */
public class TimeProvider {

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
