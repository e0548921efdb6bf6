/*
 * The feed's view and presenter pair. The presenter drives an abstract BaseView through its show,
 * hide and set methods, and the view reports user events back to an abstract Presenter: overscroll
 * at either end, a picked tag or mention, and input events. Each BaseView loads its texts once
 * when it is constructed, and its own setup runs through initViews when onContentCreated fires.
 * Both classes are abstract, so a concrete feed subclasses each one.
 */
package im.getsocial.sdk.ui.communities.feed.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.ui.R;
import im.getsocial.sdk.ui.communities.feed.ActivityCallbacks;
import im.getsocial.sdk.ui.communities.feed.mentions.MentionSuggestion;
import im.getsocial.sdk.ui.communities.feed.permissions.ActionPermissions;
import im.getsocial.sdk.ui.communities.feed.tags.TagSuggestion;
import im.getsocial.sdk.ui.internal.input.ContainerProvider;
import im.getsocial.sdk.ui.internal.mvp.Mvp;
import im.getsocial.sdk.ui.internal.views.InputContainer;

import java.util.List;

/**
 * The activity feed's view and presenter.
 */
public final class ActivityFeedContract {

    /**
     * Private, since only the nested types are used.
     */
    private ActivityFeedContract() {
    }

    /** The feed's texts, read from the app's resources. */
    public static final class Strings {
        public final String topPullText;
        public final String topReleaseText;
        public final String bottomPullText;
        public final String bottomReleaseText;
        public final String activitiesPlaceholderTitle;
        public final String activitiesPlaceholderMessage;
        public final String reportSpam;
        public final String reportInappropriate;
        public final String cancel;
        public final String inputHint;

        /**
         * Each string is read once here, so an instance keeps the texts of the configuration that
         * was current when it was built.
         */
        Strings(Context context) {
            topPullText = context.getString(R.string.getsocial_ui_pull_to_refresh);
            topReleaseText = context.getString(R.string.getsocial_ui_release_to_refresh);
            bottomPullText = context.getString(R.string.getsocial_ui_pull_to_load_more);
            bottomReleaseText = context.getString(R.string.getsocial_ui_release_to_load_more);
            activitiesPlaceholderTitle = context.getString(R.string.getsocial_ui_activities_empty_title);
            activitiesPlaceholderMessage = context.getString(R.string.getsocial_ui_activities_empty_message);
            reportSpam = context.getString(R.string.getsocial_ui_report_spam);
            reportInappropriate = context.getString(R.string.getsocial_ui_report_inappropriate);
            cancel = context.getString(R.string.getsocial_ui_cancel);
            inputHint = context.getString(R.string.getsocial_ui_input_hint);
        }
    }

    /**
     * Wraps one Strings, made when the Localization is built.
     */
    public static final class Localization {
        private final Strings strings;

        Localization(Context context) {
            strings = new Strings(context);
        }

        public Strings getStrings() {
            return strings;
        }
    }

    public abstract static class BaseView extends Mvp.View {
        /**
         * Field initializers run after the Mvp.View constructor returns, so getContext must
         * already work by then; each view gets its own copy of the strings.
         */
        protected final Localization localization = new Localization(getContext());

        /**
         * Casts whatever presenter the view is bound to, so binding a presenter that isn't this
         * contract's Presenter makes the call throw ClassCastException.
         */
        public Presenter getPresenter() {
            return (Presenter) presenter();
        }

        @Override
        protected final void onContentCreated() {
            // Final, so a subclass can't skip initViews and must do its setup there.
            initViews();
        }

        /**
         * Declared abstract again so every concrete view must build its own content.
         */
        @Override
        public abstract View createContentView(ViewGroup parent);

        public abstract void initViews();

        public abstract void finishOverscroll();

        public abstract void showPlaceholder();

        public abstract void hidePlaceholder();

        public abstract void scrollToTop();

        public abstract void resetInput();

        public abstract ContainerProvider<TagSuggestion> getTagProvider();

        public abstract ContainerProvider<MentionSuggestion> getMentionProvider();

        public abstract void setActivities(List<GetSocialActivity> activities);

        public abstract void showSuggestionsLoading();

        public abstract void hideSuggestionsLoading();

        public abstract void removeSuggestions();

        public abstract void showMentionSuggestions(List<MentionSuggestion> items);

        public abstract void hideMentionSuggestions();

        public abstract void showTagSuggestions(List<TagSuggestion> items);

        public abstract void hideTagSuggestions();

        public abstract void showMediaPreview(GetSocialActivity activity);

        public abstract void updateMediaPreview(GetSocialActivity activity);

        public abstract void dismissMediaPreview();

        public abstract void setInputVisible(boolean visible);

        public abstract void setMediaListener(ActivityCallbacks.Listeners.MediaListener listener);

        public abstract void showReportDialog(ActivityCallbacks.Listeners.ReportListener listener);

        public abstract void showActionDialog(String itemName, ActivityCallbacks.Listeners.ActionListener listener);

        public abstract void setActionPermissions(ActionPermissions actionPermissions);
    }

    /**
     * Also receives the input container's events through InputContainer.Listener, on top of the
     * abstract methods declared here.
     */
    public abstract static class Presenter extends Mvp.Presenter implements InputContainer.Listener {

        /**
         * Takes a BaseView, so only a view of this contract can be driven by it.
         */
        protected Presenter(BaseView view) {
            super(view);
        }

        public abstract void onTopOverscroll();

        public abstract void onBottomOverscroll();

        public abstract void onMentionSelected(MentionSuggestion mention);

        public abstract void onTagSelected(TagSuggestion tag);
    }
}
