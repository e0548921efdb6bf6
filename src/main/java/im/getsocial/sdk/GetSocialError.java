package im.getsocial.sdk;

/**
 * Why a call failed: an error code (the HTTP status of the server's answer, or one of the codes
 * below) and a message.
 */
public class GetSocialError extends Exception {
    /** The server could not be reached or its answer not read. */
    public static final int CONNECTION_FAILED = 1;
    /** The answer could not be mapped. */
    public static final int ILLEGAL_RESPONSE = 2;
    /** The SDK is not initialised. */
    public static final int SDK_NOT_INITIALIZED = 3;

    private final int errorCode;

    public GetSocialError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "GetSocialError{errorCode=" + errorCode + ", message=" + getMessage() + "}";
    }
}
