package im.getsocial.sdk.internal.session;

import android.app.Application;

import im.getsocial.sdk.internal.device.ConfigKey;
import im.getsocial.sdk.internal.device.ConfigProvider;
import im.getsocial.sdk.internal.state.repository.StateRepository;

/**
 * Setup with the application (its context serves the settings and preferences), and the start
 * event of hosts that start the SDK themselves: it initialises when an app id is set.
 */
public final class SdkSetup {
    public void attach(Application application) {
        ConfigProvider.attach(application);
    }

    public void handleOnStartUnityEvent() {
        if (!StateRepository.getInstance().isInitialized() && ConfigProvider.get(ConfigKey.APP_ID) != null) {
            new InitUseCase().init(null);
        }
    }
}
