/*
 * Holds why a user is banned and an expiry value; the JSON serializer fills it through the @Key
 * fields and no-argument constructor, while code uses the public one.
 */
package im.getsocial.sdk.communities;

import im.getsocial.sdk.json.serializer.Key;

/**
 * Why and until when a user is banned.
 */
public final class BanInfo {
    @Key("reason")
    private String reason;
    @Key("expiry")
    private long expiry;

    BanInfo() {
    }

    public BanInfo(String reason, long expiry) {
        this.reason = reason;
        this.expiry = expiry;
    }

    public String getReason() {
        return reason;
    }

    public long getExpiry() {
        return expiry;
    }
}
