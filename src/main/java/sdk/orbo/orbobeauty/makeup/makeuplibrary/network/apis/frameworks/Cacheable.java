package sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks;

/**
 * A response the request layer may keep and hand out again while it is fresh.
 */
public interface Cacheable {
    void setCacheIdentifier(String identifier);

    String getCacheIdentifier();

    /** How long a kept response is served without asking the server again. */
    long getFirstGenInvalidationTimeInMillis();
}
