/*
 * Thin wrapper over android.util.Log that writes every message under the one tag LoggerFactory
 * gave it.
 */
package im.getsocial.sdk.internal.device.log;

import android.util.Log;

/**
 * The SDK's logger for one class.
 */
public final class Logger {
    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    public void debug(Throwable throwable) {
        // String.valueOf turns a missing message into the text "null", while the throwable still
        // supplies the stack trace.
        Log.d(tag, String.valueOf(throwable.getMessage()), throwable);
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    /** Logs the message with its %s placeholders filled. */
    public void info(String format, Object... args) {
        // Uses the default locale; a format with more placeholders than arguments throws instead
        // of logging.
        Log.i(tag, String.format(format, args));
    }

    public void warn(String message) {
        Log.w(tag, message);
    }

    public void error(String message) {
        Log.e(tag, message);
    }

    public void error(Throwable throwable) {
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }
}
