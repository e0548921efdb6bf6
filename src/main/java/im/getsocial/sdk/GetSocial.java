package im.getsocial.sdk;

import android.app.Application;

import im.getsocial.sdk.avatar.upload.CurrentUserListeners;
import im.getsocial.sdk.avatar.upload.CurrentUserProvider;
import im.getsocial.sdk.actions.Action;
import im.getsocial.sdk.actions.internal.handler.ActionDispatcher;
import im.getsocial.sdk.communities.CurrentUser;
import im.getsocial.sdk.communities.Identity;
import im.getsocial.sdk.communities.OnCurrentUserChangedListener;
import im.getsocial.sdk.internal.device.DeviceIdentity;
import im.getsocial.sdk.internal.localization.SdkLanguage;
import im.getsocial.sdk.internal.session.InitUseCase;
import im.getsocial.sdk.internal.session.ResetUseCase;
import im.getsocial.sdk.internal.session.SdkSetup;
import im.getsocial.sdk.internal.session.SwitchUserUseCase;

/**
 * Static facade over the SDK. Each method creates a new worker object per call, so this class
 * holds no state.
 */
public final class GetSocial {
    private GetSocial() {
    }

    /**
     * Adds callback which will be called when current user is changed.
     *
     * @param listener callback which will be called when current user is changed
     * @return id of the listener which was added
     * @see CurrentUser
     */
    public static String addOnCurrentUserChangedListener(final OnCurrentUserChangedListener listener) {
        return new CurrentUserListeners().add(listener);
    }

    /**
     * Adds a callback to be called when {@link #init} completes.
     * The callback will be immediately called if SDK is initialized.
     *
     * @param onInitialized The callback to notify when SDK initializes
     */
    public static void addOnInitializeListener(Runnable onInitialized) {
        // When the SDK is already initialized, the callback runs immediately on the caller's
        // thread. Otherwise it is handed to the worker to run when init completes.
        if (new InitUseCase().isInitialized()) {
            onInitialized.run();
        } else {
            new InitUseCase().addOnInitializeListener(onInitialized);
        }
    }

    /**
     * Returns current user object
     *
     * @return current user
     */
    public static CurrentUser getCurrentUser() {
        return new CurrentUserProvider().getCurrentUser();
    }

    /**
     * Returns the current selected language
     *
     * @return current selected language
     */
    public static String getLanguage() {
        return new SdkLanguage().getLanguage();
    }

    /**
     * Package-private. It takes the Application for setup and is not reachable from outside this
     * package.
     */
    static void setup(final Application application) {
        new SdkSetup().attach(application);
    }

    public static void handle(final Action action) {
        new ActionDispatcher().dispatch(action);
    }

    /**
     * Package-private hook for the Unity start event; nothing in this class calls it.
     */
    static void handleOnStartUnityEvent() {
        new SdkSetup().handleOnStartUnityEvent();
    }

    /**
     * Initializes SDK.
     */
    public static void init() {
        // Same worker as init(String), but given a null app id.
        new InitUseCase().init(null);
    }

    /**
     * @return whether SDK was initialized
     */
    public static boolean isInitialized() {
        return new InitUseCase().isInitialized();
    }

    /**
     * Removes OnCurrentUserChangedListener
     *
     * @param listenerId The Id of the listener to remove
     */
    public static void removeOnUserChangedListener(final String listenerId) {
        new CurrentUserListeners().remove(listenerId);
    }

    /**
     * Resets the SDK.
     *
     * @param onSuccess called when reset operation is done
     * @param onFailure called when something went wrong
     */
    public static void reset(CompletionCallback onSuccess, FailureCallback onFailure) {
        // Same worker class as resetUser. Only the method called differs: resetSdk here,
        // resetUser there.
        new ResetUseCase().resetSdk(onSuccess, onFailure);
    }

    /**
     * Resets the current user.
     *
     * @param onSuccess called when operation is done
     * @param onFailure called when something went wrong
     */
    public static void resetUser(CompletionCallback onSuccess, FailureCallback onFailure) {
        new ResetUseCase().resetUser(onSuccess, onFailure);
    }

    /**
     * Sets SDK language
     *
     * @param language Language code
     * @return whether the language was set
     */
    public static boolean setLanguage(String language) {
        return new SdkLanguage().setLanguage(language);
    }

    /**
     * Switches from the current user to the user with the given identity.
     *
     * @param identity  New user identity
     * @param onSuccess called when operation is done
     * @param onFailure called when something went wrong
     */
    public static void switchUser(Identity identity, CompletionCallback onSuccess, FailureCallback onFailure) {
        new SwitchUserUseCase().execute(identity, onSuccess, onFailure);
    }

    /**
     * Initializes SDK with the given app id.
     *
     * @param appId GetSocial app id
     */
    public static void init(final String appId) {
        new InitUseCase().init(appId);
    }

    /**
     * Initializes SDK with the given identity as current user.
     *
     * @param identity  The identity to use as a current user
     * @param onSuccess called when operation is done
     * @param onFailure called when something went wrong
     */
    public static void init(final Identity identity, final CompletionCallback onSuccess, final FailureCallback onFailure) {
        new InitUseCase().init(identity, onSuccess, onFailure);
    }

    /**
     * @return SDK version
     */
    public static String getSdkVersion() {
        // BuildConfig.SDK_VERSION is a compile-time constant, so the SDK's build fixes this value.
        return BuildConfig.SDK_VERSION;
    }

    public static final class Device {
        private Device() {
        }

        /**
         * @return Identifier of the device
         */
        public static String getIdentifier() {
            return new DeviceIdentity().getIdentifier();
        }

        /**
         * @return whether this device is test device
         */
        public static boolean isTestDevice() {
            return new DeviceIdentity().isTestDevice();
        }
    }
}
