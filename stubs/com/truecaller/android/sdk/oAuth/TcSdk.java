// Stand-in for the Truecaller SDK's OAuth entry point (com.truecaller.android.sdk:truecaller-sdk, not served by any
// registry). No Truecaller app is reached here: the OAuth flow is never usable, so no number is verified through
// Truecaller and the sign-in stays on the mobile number and OTP form.
package com.truecaller.android.sdk.oAuth;

public final class TcSdk {

    private static final TcSdk INSTANCE = new TcSdk();

    private TcSdk() {
    }

    public static TcSdk getInstance() {
        return INSTANCE;
    }

    /** Whether a Truecaller app able to verify the number is present: never here (not verified). */
    public boolean isOAuthFlowUsable() {
        return false;
    }
}
