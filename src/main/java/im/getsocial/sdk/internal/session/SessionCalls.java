/*
 * Performs the session requests and publishes their results. anonymous and authenticate post the
 * device identifier, store the server's test-device flag through DeviceIdentity and map the
 * answer's "user" object to CurrentUser. initialized and userChanged update StateRepository first
 * and then post listener callbacks to the main thread, so listeners run on the main looper after
 * the state they may read is set.
 */
package im.getsocial.sdk.internal.session;

import android.os.Handler;
import android.os.Looper;

import im.getsocial.sdk.GetSocialError;
import im.getsocial.sdk.communities.CurrentUser;
import im.getsocial.sdk.communities.Identity;
import im.getsocial.sdk.communities.OnCurrentUserChangedListener;
import im.getsocial.sdk.internal.GetSocialClient;
import im.getsocial.sdk.internal.device.DeviceIdentity;
import im.getsocial.sdk.internal.state.repository.StateRepository;

import org.json.JSONObject;

import java.util.List;

/**
 * The session requests: an anonymous user for this device (POST users/anonymous), or the user of
 * an identity (POST users/auth); each makes the answer the current user.
 */
public final class SessionCalls {
    /**
     * Runnables posted from any thread run on the main looper in the order they were posted.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private SessionCalls() {
    }

    public static CurrentUser anonymous() throws GetSocialError {
        DeviceIdentity device = new DeviceIdentity();
        JSONObject answer = GetSocialClient.post("users/anonymous", GetSocialClient.body("deviceId", device.getIdentifier()));
        // optBoolean yields false when "testDevice" is absent, so a missing flag overwrites an
        // earlier true.
        device.setTestDevice(answer.optBoolean("testDevice"));
        return GetSocialClient.map(answer.optJSONObject("user"), CurrentUser.class);
    }

    public static CurrentUser authenticate(Identity identity) throws GetSocialError {
        DeviceIdentity device = new DeviceIdentity();
        JSONObject answer = GetSocialClient.post("users/auth",
                GetSocialClient.body("identity", GetSocialClient.toJson(identity), "deviceId", device.getIdentifier()));
        device.setTestDevice(answer.optBoolean("testDevice"));
        return GetSocialClient.map(answer.optJSONObject("user"), CurrentUser.class);
    }

    /** Marks the SDK initialised and tells who waited, on the main thread. */
    public static void initialized(String appId, CurrentUser user) {
        // The waiting list is taken and cleared under StateRepository's lock, so listeners added
        // later wait for the next init.
        List<Runnable> waiting = StateRepository.getInstance().initialized(appId, user);
        // Posted before userChanged posts its runnable, so init listeners run before user-change
        // listeners.
        MAIN.post(() -> {
            for (Runnable runnable : waiting) {
                runnable.run();
            }
        });
        // Init also counts as a user change; the user set by initialized is set again here.
        userChanged(user);
    }

    public static void userChanged(CurrentUser user) {
        StateRepository.getInstance().setCurrentUser(user);
        // A copy taken now, so a listener removed after this point still receives this change.
        List<OnCurrentUserChangedListener> listeners = StateRepository.getInstance().userListeners();
        MAIN.post(() -> {
            for (OnCurrentUserChangedListener listener : listeners) {
                listener.onUserChanged(user);
            }
        });
    }
}
