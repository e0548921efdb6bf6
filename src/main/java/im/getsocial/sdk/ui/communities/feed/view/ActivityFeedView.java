/*
 * Android view for an activity feed, driven by its presenter. createContentView inflates the
 * layout and builds the input container and the overscrolling list, then initViews wires theme,
 * hints and the adapter, so that order is required. The adapter reads the same activities list
 * that setActivities refills in place. A placeholder requested before permissions arrive is
 * deferred until setActionPermissions. Mention and tag suggestions share one lazily created
 * overlay in the container, and an open media preview dialog is tracked so it can be updated or
 * dismissed.
 */
package im.getsocial.sdk.ui.communities.feed.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import im.getsocial.sdk.communities.CommunitiesAction;
import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.communities.ReportingReason;
import im.getsocial.sdk.ui.R;
import im.getsocial.sdk.ui.internal.input.ContainerProvider;
import im.getsocial.sdk.ui.internal.styling.ViewStyler;
import im.getsocial.sdk.ui.internal.theme.ThemeProvider;
import im.getsocial.sdk.ui.internal.views.InputContainer;
import im.getsocial.sdk.ui.internal.views.LoadingIndicator;
import im.getsocial.sdk.ui.internal.views.OverscrollView;
import im.getsocial.sdk.ui.internal.views.OverscrollingListView;
import im.getsocial.sdk.ui.internal.views.PlaceholderView;

import java.util.ArrayList;
import java.util.List;

public class ActivityFeedView extends ActivityFeedContract.BaseView {

    /**
     * Pulling past the top shows the localized pull and release texts and then asks the presenter
     * to handle a top overscroll. The strings are read once, when the view is constructed.
     */
    private class TopOverscrollView extends OverscrollView {

        public TopOverscrollView(Context context) {
            super(context, ActivityFeedView.this.localization.getStrings().topPullText,
                    ActivityFeedView.this.localization.getStrings().topReleaseText,
                    new Runnable() {
                        @Override
                        public void run() {
                            ActivityFeedView.this.getPresenter().onTopOverscroll();
                        }
                    });
        }
    }

    /**
     * Mirrors the top view for the bottom edge and forwards to onBottomOverscroll. Bottom gravity
     * keeps its text against the lower edge.
     */
    private class BottomOverscrollView extends OverscrollView {

        public BottomOverscrollView(Context context) {
            super(context, ActivityFeedView.this.localization.getStrings().bottomPullText,
                    ActivityFeedView.this.localization.getStrings().bottomReleaseText,
                    new Runnable() {
                        @Override
                        public void run() {
                            ActivityFeedView.this.getPresenter().onBottomOverscroll();
                        }
                    });

            setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * The adapter is given this same list instance in initViews, so it is cleared and refilled
     * rather than replaced. A new list would not be seen by the adapter.
     */
    private final List<GetSocialActivity> activities = new ArrayList<>();

    private ActivityListAdapter adapter;
    private OverscrollingListView listView;
    private FrameLayout container;

    private InputContainer inputContainer;

    private im.getsocial.sdk.ui.communities.feed.permissions.ActionPermissions actionPermissions;

    private im.getsocial.sdk.ui.communities.feed.suggestions.SuggestionsView loadingView;
    /**
     * Records a showPlaceholder call that came before permissions were known. setActionPermissions
     * uses it and then clears it.
     */
    private boolean pendingPlaceholder;
    private im.getsocial.sdk.ui.communities.feed.media.MediaPreviewDialog mediaPreview;
    private im.getsocial.sdk.ui.communities.feed.ActivityCallbacks.Listeners.MediaListener mediaListener;

    private boolean hasMediaPreview() {
        return mediaPreview != null && mediaPreview.isShowing();
    }

    /**
     * Creates the suggestions overlay on first use, adds it to the container and styles it.
     * Mention and tag suggestions reuse this one instance until removeSuggestions drops it.
     */
    private im.getsocial.sdk.ui.communities.feed.suggestions.SuggestionsView ensureLoadingView() {
        if (loadingView == null) {
            loadingView = new im.getsocial.sdk.ui.communities.feed.suggestions.SuggestionsView(getContext());
            container.addView(loadingView);
            ViewStyler.of(getContext()).apply(loadingView, true);
        }
        return loadingView;
    }

    @Override
    public final void finishOverscroll() {
        listView.finishOverscroll();
    }

    @Override
    public final void showPlaceholder() {
        // Whether the text is shortened depends on the post permission, so the placeholder waits
        // until permissions are set.
        if (actionPermissions == null) {
            pendingPlaceholder = true;
            return;
        }

        final String body;
        String communitiesBody = localization.getStrings().activitiesPlaceholderMessage;
        if (actionPermissions.hasPermission(CommunitiesAction.POST)) {
            body = communitiesBody;
        } else {
            // without post permission only the text up to the last found sentence end is shown
            final int[] indexes = {
                    communitiesBody.indexOf('.'),
                    communitiesBody.indexOf('\u0964'),
                    communitiesBody.indexOf('\u3002'),
            };
            // Example: for "No posts yet. Be the first!" the first '.' is at 12 and the other two
            // marks are absent (-1), so endIndex is 12 and the body becomes "No posts yet",
            // without the period.
            int endIndex = -1;
            for (int i : indexes) {
                endIndex = Math.max(endIndex, i);
            }
            // If none of the three marks occurs, the full message is kept.
            if (endIndex != -1) {
                communitiesBody = communitiesBody.substring(0, endIndex);
            }
            body = communitiesBody;
        }

        final String title = localization.getStrings().activitiesPlaceholderTitle;
        final String icon = ThemeProvider.getInstance().getConfig().getElements().getPlaceholder().getIcon();

        final PlaceholderView view = new PlaceholderView(getContext());
        view.setContent(title, body, icon);
        // The placeholder takes the list's current height. Before the list has been laid out,
        // Android reports a height of 0.
        view.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, listView.getHeight()));

        adapter.setPlaceholder(view);
        // Raises the list above other children of the container, such as the suggestions overlay,
        // so the placeholder row is visible.
        container.bringChildToFront(listView);
    }

    @Override
    public final void hidePlaceholder() {
        PlaceholderView.removeFrom(container);
    }

    @Override
    public final void scrollToTop() {
        // Posting defers the scroll until the queued UI work, including pending layout, has run,
        // so freshly set items are measured before scrolling.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.scrollToTop();
            }
        });
    }

    @Override
    public final void resetInput() {
        inputContainer.reset();
    }

    @Override
    public final ContainerProvider<im.getsocial.sdk.ui.communities.feed.tags.TagSuggestion> getTagProvider() {
        return inputContainer.getTagProvider();
    }

    @Override
    public final void hideMentionSuggestions() {
        // Removes the overlay only while it is showing mention views, so hiding mentions does not
        // tear down tag suggestions. hideTagSuggestions applies the same check the other way
        // round.
        if (loadingView != null &&
                loadingView.isShowing(im.getsocial.sdk.ui.communities.feed.mentions.MentionSuggestionView.class)) {
            removeSuggestions();
        }
    }

    @Override
    public final void setActivities(List<GetSocialActivity> activities) {
        ActivityFeedView.this.activities.clear();
        ActivityFeedView.this.activities.addAll(activities);
        // The adapter holds this list, so the list view is told of every change, also before
        // permissions arrive.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void hideSuggestionsLoading() {
        if (loadingView != null) {
            LoadingIndicator.removeFrom(loadingView);
        }
    }

    @Override
    public final void removeSuggestions() {
        container.removeView(loadingView);
        // Clearing the field makes the next show call build a new overlay through
        // ensureLoadingView.
        loadingView = null;
    }

    @Override
    public final void dismissMediaPreview() {
        // A dialog that is gone or was never opened is left alone. Dropping the reference makes
        // later updates no-ops until showMediaPreview runs again.
        if (hasMediaPreview()) {
            mediaPreview.dismiss();
            mediaPreview = null;
        }
    }

    @Override
    public final void showSuggestionsLoading() {
        // Only decorates an existing overlay and never creates one, so loading has no visible
        // effect before suggestions have been shown.
        if (loadingView != null) {
            LoadingIndicator.showOn(loadingView);
        }
    }

    @Override
    public final void hideTagSuggestions() {
        if (loadingView != null &&
                loadingView.isShowing(im.getsocial.sdk.ui.communities.feed.tags.TagSuggestionView.class)) {
            removeSuggestions();
        }
    }

    @Override
    public final ContainerProvider<im.getsocial.sdk.ui.communities.feed.mentions.MentionSuggestion> getMentionProvider() {
        return inputContainer.getMentionProvider();
    }

    @Override
    public final void showMentionSuggestions(List<im.getsocial.sdk.ui.communities.feed.mentions.MentionSuggestion> items) {
        // Reuses or creates the overlay and fills it with mention item views. A selected item's
        // data is cast back to MentionSuggestion and passed to the presenter.
        ensureLoadingView().show(im.getsocial.sdk.ui.communities.feed.mentions.MentionSuggestionView.class,
                new im.getsocial.sdk.ui.communities.feed.suggestions.SuggestionHandler() {
                    @Override
                    public void onItemSelected(Object data) {
                        final im.getsocial.sdk.ui.communities.feed.mentions.MentionSuggestion idEvent =
                                (im.getsocial.sdk.ui.communities.feed.mentions.MentionSuggestion) data;

                        getPresenter().onMentionSelected(idEvent);
                    }

                    @Override
                    public im.getsocial.sdk.ui.communities.feed.suggestions.SuggestionItemView<im.getsocial.sdk.ui.communities.feed.mentions.MentionSuggestion> createItemView() {
                        return new im.getsocial.sdk.ui.communities.feed.mentions.MentionSuggestionView(getContext());
                    }

                }, items);
    }

    @Override
    public final void showTagSuggestions(List<im.getsocial.sdk.ui.communities.feed.tags.TagSuggestion> items) {
        // Same flow as mentions, with tag item views, and a selection goes to onTagSelected.
        ensureLoadingView().show(im.getsocial.sdk.ui.communities.feed.tags.TagSuggestionView.class,
                new im.getsocial.sdk.ui.communities.feed.suggestions.SuggestionHandler() {
                    @Override
                    public void onItemSelected(Object data) {
                        final im.getsocial.sdk.ui.communities.feed.tags.TagSuggestion idEvent =
                                (im.getsocial.sdk.ui.communities.feed.tags.TagSuggestion) data;

                        getPresenter().onTagSelected(idEvent);
                    }

                    @Override
                    public im.getsocial.sdk.ui.communities.feed.suggestions.SuggestionItemView<im.getsocial.sdk.ui.communities.feed.tags.TagSuggestion> createItemView() {
                        return new im.getsocial.sdk.ui.communities.feed.tags.TagSuggestionView(getContext());
                    }

                }, items);
    }

    @Override
    public final void updateMediaPreview(GetSocialActivity activity) {
        // Updates arrive only while a preview is showing; otherwise the activity is ignored.
        if (hasMediaPreview()) {
            mediaPreview.setActivity(activity);
            mediaPreview.refresh();
        }
    }

    @Override
    public final void setInputVisible(boolean visible) {
        inputContainer.setInputVisible(visible);
    }

    @Override
    public final void setMediaListener(im.getsocial.sdk.ui.communities.feed.ActivityCallbacks.Listeners.MediaListener listener) {
        // The adapter receives this listener's value when initViews creates it, so a later call
        // reaches new previews but not the existing adapter.
        this.mediaListener = listener;
    }

    @Override
    public final void showReportDialog(final im.getsocial.sdk.ui.communities.feed.ActivityCallbacks.Listeners.ReportListener listener) {
        createDialogBuilder().setItems(new CharSequence[]{localization.getStrings().reportSpam, localization.getStrings().reportInappropriate},
                (dialogInterface, i) -> {
                    // Indexes follow the item array: 0 is spam and 1 is inappropriate content. The
                    // dialog is dismissed after either choice.
                    switch (i) {
                        case 0:
                            listener.onReport(ReportingReason.SPAM);
                            break;

                        case 1:
                            listener.onReport(ReportingReason.INAPPROPRIATE_CONTENT);
                            break;
                    }
                    dialogInterface.dismiss();
                }).setNegativeButton(localization.getStrings().cancel, (dialog, which) -> dialog.dismiss())
                .show();

    }

    @Override
    public final void showActionDialog(String itemName, final im.getsocial.sdk.ui.communities.feed.ActivityCallbacks.Listeners.ActionListener listener) {
        createDialogBuilder().setItems(new CharSequence[]{itemName},
                (dialogInterface, i) -> {
                    // The list has a single entry, so index 0 is the only selection that triggers
                    // the action.
                    if (i == 0) {
                        listener.onSelected();
                    }
                    dialogInterface.dismiss();
                }).setNegativeButton(localization.getStrings().cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public final void showMediaPreview(GetSocialActivity activity) {
        // A new dialog replaces any earlier reference each time. It receives the listener current
        // at this moment and is shown under the "MediaPreview" tag on the host activity's fragment
        // manager.
        mediaPreview = new im.getsocial.sdk.ui.communities.feed.media.MediaPreviewDialog();
        mediaPreview.setActivity(activity);
        mediaPreview.setMediaListener(mediaListener);
        mediaPreview.show(getHost().getActivity().getFragmentManager(), "MediaPreview");
    }

    @Override
    public final void setActionPermissions(im.getsocial.sdk.ui.communities.feed.permissions.ActionPermissions actionPermissions) {
        this.actionPermissions = actionPermissions;

        adapter.notifyDataSetChanged();

        // The input container becomes a list header only when posting is allowed.
        if (this.actionPermissions.hasPermission(CommunitiesAction.POST)) {
            this.listView.addHeader(inputContainer);
        }
        // A placeholder asked for earlier is shown only when the list is still empty.
        if (activities.isEmpty() && pendingPlaceholder) {
            showPlaceholder();
            pendingPlaceholder = false;
        }
    }

    @Override
    public final View createContentView(ViewGroup parent) {
        // Inflating with a parent attaches the layout to it and returns the parent, so the
        // container is looked up from there.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.contentview_activities, parent);

        inputContainer = new InputContainer(getContext());

        // The list and the input container must exist before initViews, which configures both.
        listView = new OverscrollingListView(getContext(), new TopOverscrollView(getContext()), new BottomOverscrollView(getContext()));

        container = (FrameLayout) view.findViewById(R.id.container_activities);
        container.addView(listView);
        return view;
    }

    @Override
    public final void initViews() {
        // The presenter receives the input container's events.
        inputContainer.setListener(getPresenter());
        inputContainer.setBackgroundColor(ThemeProvider.getInstance().getConfig().getElements().getInputContainer().getBackground().getColor());
        inputContainer.setHint(localization.getStrings().inputHint);

        // The adapter wraps the shared activities list and the media listener set so far.
        adapter = new ActivityListAdapter(getContext(), activities, mediaListener);
        listView.setActivitiesAdapter(adapter);
        listView.setListDivider((Drawable) null);
    }
}
