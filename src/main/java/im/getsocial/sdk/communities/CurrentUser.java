package im.getsocial.sdk.communities;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.CompletionCallback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.GetSocialError;
import im.getsocial.sdk.internal.GetSocialClient;
import im.getsocial.sdk.internal.session.SessionCalls;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The signed-in user: updates its details and adds identities. Each change replaces the SDK's
 * current user with the server's answer and tells the user-changed listeners on the main thread.
 */
public final class CurrentUser extends PrivateUser {
    /** The code of the error answer when an identity belongs to another user. */
    public static final int IDENTITY_CONFLICT = 409;

    public CurrentUser(PrivateUser user) {
        super(user);
    }

    public void updateDetails(UserUpdate update, CompletionCallback onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            JSONObject answer = GetSocialClient.post("users/" + getId(), GetSocialClient.toJson(update));
            return replace(answer);
        }, (Callback<CurrentUser>) user -> onSuccess.onSuccess(), onFailure);
    }

    /**
     * Adds the identity to this user. When another user already owns it, onConflict gets that user
     * and nothing changes.
     */
    public void addIdentity(Identity identity, CompletionCallback onSuccess, Callback<ConflictUser> onConflict, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            try {
                return replace(GetSocialClient.post("users/" + getId() + "/identities", GetSocialClient.toJson(identity)));
            } catch (GetSocialError error) {
                if (error.getErrorCode() == IDENTITY_CONFLICT) {
                    JSONObject owner = GetSocialClient.get("users/by-identity?provider=" + encodeQueryValue(identity.getProviderId())
                            + "&userId=" + encodeQueryValue(identity.getProviderUserId()));
                    return GetSocialClient.map(owner, ConflictUser.class);
                }
                throw error;
            }
        }, (Callback<Object>) result -> {
            if (result instanceof ConflictUser) {
                onConflict.onSuccess((ConflictUser) result);
            } else {
                onSuccess.onSuccess();
            }
        }, onFailure);
    }

    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static CurrentUser replace(JSONObject answer) {
        CurrentUser user = GetSocialClient.map(answer, CurrentUser.class);
        SessionCalls.userChanged(user);
        return user;
    }
}
