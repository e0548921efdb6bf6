package im.getsocial.sdk.ui.communities.feed;

import im.getsocial.sdk.communities.ReportingReason;

/**
 * The feed's callbacks from its views and dialogs.
 */
public final class ActivityCallbacks {

    private ActivityCallbacks() {
    }

    public static final class Listeners {

        private Listeners() {
        }

        /** Hears taps on an activity's media, in the list and in the preview. */
        public interface MediaListener extends ActivitiesAdapter.Listener {
        }

        public interface ReportListener {
            void onReport(ReportingReason reason);
        }

        public interface ActionListener {
            void onSelected();
        }
    }
}
