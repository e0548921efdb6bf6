package im.getsocial.sdk.internal.localization;

import im.getsocial.sdk.internal.state.repository.StateRepository;

/**
 * The SDK's language: a two-letter code, optionally with a region or script ("pt-BR",
 * "zh-Hans").
 */
public final class SdkLanguage {
    public String getLanguage() {
        return StateRepository.getInstance().getLanguage();
    }

    /** Sets the language; false (and nothing changes) for a malformed code. */
    public boolean setLanguage(String language) {
        if (language == null || !language.matches("[a-z]{2}(-[A-Za-z]{2,4})?")) {
            return false;
        }
        StateRepository.getInstance().setLanguage(language);
        return true;
    }
}
