/*
 * Holds an authentication provider id, the user's id there and an access token; custom is the only
 * public way to build one, and the JSON serializer uses the no-argument constructor.
 */
package im.getsocial.sdk.communities;

import im.getsocial.sdk.json.serializer.Key;

/**
 * A user's identity with an authentication provider: the provider id, the user id there and the
 * access token.
 */
public final class Identity {
    /**
     * Written under the JSON key provider; CurrentUser.addIdentity also sends this value,
     * URL-encoded, as the provider query parameter when an identity conflict occurs.
     */
    @Key("provider")
    private String providerId;
    @Key("providerUserId")
    private String providerUserId;
    @Key("accessToken")
    private String accessToken;

    Identity() {
    }

    private Identity(String providerId, String providerUserId, String accessToken) {
        this.providerId = providerId;
        this.providerUserId = providerUserId;
        this.accessToken = accessToken;
    }

    public static Identity custom(String providerId, String providerUserId, String accessToken) {
        return new Identity(providerId, providerUserId, accessToken);
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProviderUserId() {
        return providerUserId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
