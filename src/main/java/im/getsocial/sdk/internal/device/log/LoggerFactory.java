package im.getsocial.sdk.internal.device.log;

/**
 * Makes the logger of a class, tagged with its simple name.
 */
public final class LoggerFactory {
    private LoggerFactory() {
    }

    public static Logger getLogger(Class<?> cls) {
        String tag = "GetSocial:" + cls.getSimpleName();
        return new Logger(tag.length() > 23 ? tag.substring(0, 23) : tag);
    }
}
