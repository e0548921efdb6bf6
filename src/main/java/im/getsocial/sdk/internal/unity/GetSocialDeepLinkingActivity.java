/*
 * Acts as a pass-through activity: when created, it starts the app's own launcher activity, found
 * through the package manager, and then finishes itself at once.
 */
package im.getsocial.sdk.internal.unity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import im.getsocial.sdk.internal.device.log.Logger;
import im.getsocial.sdk.internal.device.log.LoggerFactory;

public class GetSocialDeepLinkingActivity extends Activity {
    private static Logger logger = LoggerFactory.getLogger(GetSocialDeepLinkingActivity.class);

    /**
     * Looks up the launch intent of this app's own package and loads the class it names; any
     * exception, including one from a missing launch intent, is logged and turned into a null
     * return.
     */
    private Class<?> getMainActivityClass() {
        final String packageName = this.getPackageName();
        final Intent launchIntent = this.getPackageManager().getLaunchIntentForPackage(packageName);
        try {
            return Class.forName(launchIntent.getComponent().getClassName());
        } catch (Exception e) {
            logger.error("Unable to find Main Activity Class, error: " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The no-title feature must be requested before any content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // onResume and onPause are called by hand around the launch, and finish then closes this
        // activity.
        this.onResume();
        this.startActivity(new Intent(this, this.getMainActivityClass()));
        this.onPause();
        this.finish();
    }
}
