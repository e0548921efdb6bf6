/*
 * Starts the SDK through GetSocialClient.execute. It resolves the app id from the argument or else
 * the manifest, stores it as a run-time override, gets an anonymous or identity-based user from
 * SessionCalls, and then marks the state initialised, which releases waiting listeners. The
 * one-argument init reports only to the log, while the identity form reports to the caller's
 * callbacks.
 */
package im.getsocial.sdk.internal.session;

import im.getsocial.sdk.CompletionCallback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.GetSocialError;
import im.getsocial.sdk.communities.CurrentUser;
import im.getsocial.sdk.communities.Identity;
import im.getsocial.sdk.internal.GetSocialClient;
import im.getsocial.sdk.internal.device.ConfigKey;
import im.getsocial.sdk.internal.device.ConfigProvider;
import im.getsocial.sdk.internal.device.log.Logger;
import im.getsocial.sdk.internal.device.log.LoggerFactory;
import im.getsocial.sdk.internal.state.repository.StateRepository;

/**
 * Initialisation: with the app id given or set in the manifest, as an anonymous user of this device
 * or as the user of an identity.
 */
public final class InitUseCase {
    private static final Logger logger = LoggerFactory.getLogger(InitUseCase.class);

    public boolean isInitialized() {
        return StateRepository.getInstance().isInitialized();
    }

    public void addOnInitializeListener(Runnable onInitialized) {
        // A listener added after init has already run is kept by StateRepository and released only
        // by the next initialized call.
        StateRepository.getInstance().addInitListener(onInitialized);
    }

    private static String appId(String given) throws GetSocialError {
        // A passed id always wins over the manifest, so an empty passed string is not replaced and
        // fails below.
        String appId = given != null ? given : ConfigProvider.get(ConfigKey.APP_ID);
        if (appId == null || appId.isEmpty()) {
            throw new GetSocialError(GetSocialError.SDK_NOT_INITIALIZED, "No app id: pass one or set " + ConfigKey.APP_ID.getMetaDataName());
        }
        return appId;
    }

    /** Initialises as an anonymous user; failures are logged. */
    public void init(String appId) {
        GetSocialClient.execute(() -> {
            String id = appId(appId);
            // Stored as an override so that later ConfigProvider.get(APP_ID) calls, such as
            // SdkSetup's check, see the id in use even when it was passed rather than set in the
            // manifest.
            ConfigProvider.set(ConfigKey.APP_ID, id);
            CurrentUser user = SessionCalls.anonymous();
            // Runs only after the user request returns; if that request throws, the state stays
            // uninitialised.
            SessionCalls.initialized(id, user);
            return user;
        }, (CompletionCallback) () -> logger.info("initialized"), error -> logger.error("init failed: " + error.getMessage()));
    }

    /** Initialises as the user of the identity. */
    public void init(Identity identity, CompletionCallback onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            // The identity form always takes the app id from overrides or the manifest.
            String id = appId(null);
            ConfigProvider.set(ConfigKey.APP_ID, id);
            CurrentUser user = SessionCalls.authenticate(identity);
            SessionCalls.initialized(id, user);
            return user;
        }, onSuccess, onFailure);
    }
}
