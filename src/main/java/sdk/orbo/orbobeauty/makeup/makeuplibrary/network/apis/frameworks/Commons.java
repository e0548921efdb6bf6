package sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks;

/**
 * Settings shared by the requests.
 */
public final class Commons {
    /** Read timeout in milliseconds; raised to 60 s after a timeout. */
    public static int SOCKET_TIMEOUT = 30000;

    private Commons() {
    }
}
