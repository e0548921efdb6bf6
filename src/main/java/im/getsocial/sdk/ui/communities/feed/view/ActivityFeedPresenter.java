/*
 * Drives the activity feed screen: it loads activities page by page, keeps the list it shows,
 * posts typed text and offers tag or user suggestions while the user types. Once the view exists
 * it asks the source for permissions and the first page; overscrolls then reload from the top or
 * append the next page. All requests go through the interactor, and every failure ends in the same
 * onError. Suggestion replies are matched against the latest typed word so that late answers are
 * dropped.
 */
package im.getsocial.sdk.ui.communities.feed.view;

import im.getsocial.sdk.GetSocialError;
import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.common.PagingResult;
import im.getsocial.sdk.communities.ActivityContent;
import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.communities.TagsQuery;
import im.getsocial.sdk.communities.User;
import im.getsocial.sdk.communities.UsersQuery;
import im.getsocial.sdk.internal.device.log.Logger;
import im.getsocial.sdk.internal.device.log.LoggerFactory;
import im.getsocial.sdk.ui.communities.feed.builder.ActivityFeedInteractor;
import im.getsocial.sdk.ui.communities.feed.mentions.MentionSuggestion;
import im.getsocial.sdk.ui.communities.feed.tags.TagSuggestion;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a feed's activities page by page through the SDK and shows them; posts what is typed,
 * suggests tags and users while "#" or "@" words are typed, and previews media.
 */
public class ActivityFeedPresenter extends ActivityFeedContract.Presenter {
    /**
     * Failures are only logged here; the view gets no error message.
     */
    private static final Logger logger = LoggerFactory.getLogger(ActivityFeedPresenter.class);

    /**
     * Supplies the feed's query, the target new posts go to, and the actions allowed in this feed.
     */
    private final ActivityEntitySource source;
    private final ActivityFeedInteractor interactor;
    /**
     * The list the view is given; it is replaced on a first-page load, appended to on later pages,
     * and gains new posts at index 0.
     */
    private final List<GetSocialActivity> activities = new ArrayList<>();
    /**
     * Null both before the first page arrives and after the last page, so a bottom overscroll then
     * loads nothing.
     */
    private String nextCursor;
    /**
     * The activity whose media preview is open, or null when none is open.
     */
    private GetSocialActivity previewed;
    /**
     * The latest word passed to onInputChanged; suggestion replies for any other word are ignored.
     */
    private String typedWord;

    /**
     * Uses a new interactor; the protected constructor lets a different one be passed in.
     */
    public ActivityFeedPresenter(ActivityFeedContract.BaseView view, ActivityEntitySource source) {
        this(view, source, new ActivityFeedInteractor());
    }

    protected ActivityFeedPresenter(ActivityFeedContract.BaseView view, ActivityEntitySource source, ActivityFeedInteractor interactor) {
        super(view);
        this.source = source;
        this.interactor = interactor;
        // set before the view builds its list, which takes the listener then
        view.setMediaListener(this::onMediaClick);
    }

    /**
     * Casts the view back to the feed's view type so its feed calls can be made.
     */
    private ActivityFeedContract.BaseView view() {
        return (ActivityFeedContract.BaseView) getView();
    }

    @Override
    protected void onViewCreated() {
        // Permissions load alongside the first page; if they fail, the feed still loads and the
        // failure is only logged.
        source.loadPermissions(permissions -> view().setActionPermissions(permissions), this::onError);
        loadPage(null);
    }

    /** Loads the first page (cursor null) in place of the list, or the page at the cursor after it. */
    private void loadPage(final String cursor) {
        // Each load builds a new query from the source, so a query the source changes between
        // loads takes effect on the next page.
        PagingQuery<im.getsocial.sdk.communities.ActivitiesQuery> query = new PagingQuery<>(source.getQuery());
        if (cursor != null) {
            // next returns a new query, which is why the result is assigned back.
            query = query.next(cursor);
        }
        // Whether this is a first page is fixed when the request is made, so a late reply to a top
        // reload still clears the list.
        interactor.getActivities(query, result -> onPageLoaded(cursor == null, result), this::onError);
    }

    private void onPageLoaded(boolean first, PagingResult<GetSocialActivity> result) {
        // For example, with 20 rows shown, a bottom page of 10 brings the list to 30, while a top
        // reload that returns 20 clears the list first and leaves 20.
        if (first) {
            activities.clear();
        }
        activities.addAll(result.getEntries());
        // On the last page the cursor becomes null, and onBottomOverscroll then only ends the
        // overscroll.
        nextCursor = result.isLastPage() ? null : result.nextCursor();
        view().finishOverscroll();
        showActivities(activities);
    }

    /**
     * The parameter hides the field; callers here pass the field itself. An empty list shows the
     * placeholder in place of rows.
     */
    protected void showActivities(List<GetSocialActivity> activities) {
        view().setActivities(activities);
        if (activities.isEmpty()) {
            view().showPlaceholder();
        } else {
            view().hidePlaceholder();
        }
    }

    /**
     * Shared by page loads, posts and suggestion lookups. It leaves the list and cursor unchanged,
     * so another overscroll retries the load, and it clears both overscroll and the suggestion
     * spinner whichever request failed.
     */
    private void onError(GetSocialError error) {
        logger.warn("Feed request failed: " + error.getMessage());
        view().finishOverscroll();
        view().hideSuggestionsLoading();
    }

    private void onMediaClick(GetSocialActivity activity) {
        // Tapping the activity already previewed closes the preview; tapping a different one swaps
        // the preview without dismissing the first.
        if (previewed != null && previewed.getId().equals(activity.getId())) {
            view().dismissMediaPreview();
            previewed = null;
        } else {
            previewed = activity;
            view().showMediaPreview(activity);
        }
    }

    @Override
    public void onTopOverscroll() {
        // Reloads from the first page, replacing both the list and the cursor.
        loadPage(null);
    }

    @Override
    public void onBottomOverscroll() {
        // With no cursor there is nothing to load, but the overscroll must still be ended.
        if (nextCursor == null) {
            view().finishOverscroll();
        } else {
            loadPage(nextCursor);
        }
    }

    @Override
    public void onPost(String text) {
        // The input is reset only on success, so the text stays after a failed post. The new
        // activity goes to index 0 and shows without a reload.
        interactor.postActivity(ActivityContent.createWithText(text), source.getTarget(), activity -> {
            view().resetInput();
            activities.add(0, activity);
            showActivities(activities);
            view().scrollToTop();
        }, this::onError);
    }

    @Override
    public void onInputChanged(String word) {
        // Stored before any request starts, so every reply compares against the newest word.
        typedWord = word;
        // A lone "#" is too short to search. substring(1) drops the marker, so "#ca" searches tags
        // for "ca" within the feed's target.
        if (word.length() > 1 && word.startsWith("#")) {
            view().hideMentionSuggestions();
            view().showSuggestionsLoading();
            interactor.getTags(TagsQuery.find(word.substring(1)).inTarget(source.getTarget()), tags -> {
                // Typing "#ca" and then "#cat" sends two lookups; the "#ca" reply is dropped here,
                // and the spinner is left for the "#cat" reply to hide.
                if (!word.equals(typedWord)) {
                    return;
                }
                view().hideSuggestionsLoading();
                final List<TagSuggestion> items = new ArrayList<>();
                for (String tag : tags) {
                    items.add(new TagSuggestion(tag));
                }
                // An empty result hides the tag list instead of showing an empty one.
                if (items.isEmpty()) {
                    view().hideTagSuggestions();
                } else {
                    view().showTagSuggestions(items);
                }
            }, this::onError);
        } else if (word.length() > 1 && word.startsWith("@")) {
            view().hideTagSuggestions();
            view().showSuggestionsLoading();
            // Unlike tags, the user search is not limited to the target, and only the first page
            // of the paged result is used.
            interactor.getUsers(new PagingQuery<>(UsersQuery.find(word.substring(1))), users -> {
                if (!word.equals(typedWord)) {
                    return;
                }
                view().hideSuggestionsLoading();
                final List<MentionSuggestion> items = new ArrayList<>();
                for (User user : users.getEntries()) {
                    items.add(new MentionSuggestion(user));
                }
                if (items.isEmpty()) {
                    view().hideMentionSuggestions();
                } else {
                    view().showMentionSuggestions(items);
                }
            }, this::onError);
        } else {
            // Any lookup still running is dropped when it returns, because typedWord no longer
            // matches its word.
            view().hideTagSuggestions();
            view().hideMentionSuggestions();
        }
    }

    @Override
    public void onMentionSelected(MentionSuggestion mention) {
        // The view's provider puts the mention into the text, and then the suggestion lists are
        // removed.
        view().getMentionProvider().insert(mention);
        view().removeSuggestions();
    }

    @Override
    public void onTagSelected(TagSuggestion tag) {
        // Works the same as a mention: the tag provider inserts the tag, then the suggestions are
        // removed.
        view().getTagProvider().insert(tag);
        view().removeSuggestions();
    }
}
