/*
 * Renders one activity-feed post: it inflates a post layout, styles the children through
 * ActivityViewHelper and the theme, and fills them from an ActivityItem wrapping each
 * GetSocialActivity passed to bind. bind compares the incoming item with the previously bound one.
 * It redraws only the counts or like state that changed, and rebuilds author, text, media and
 * button only for a new id, so a reused view does little work. Taps on children are routed by view
 * id through onClick, and taps on mention and hashtag spans go to the same OnActivityEventListener
 * installed by setEventListener. Text longer than the limit given to setMaxLines is cut in
 * onLayout and set again with an ellipsis.
 */
package im.getsocial.sdk.ui.internal.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import im.getsocial.sdk.communities.ActivityButton;
import im.getsocial.sdk.communities.CommunitiesAction;
import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.communities.Mention;
import im.getsocial.sdk.communities.User;
import im.getsocial.sdk.internal.core.inject.Inject;
import im.getsocial.sdk.internal.device.injection.DependencyInjector;
import im.getsocial.sdk.internal.time.TimeProvider;
import im.getsocial.sdk.internal.util.TimeFormatter;
import im.getsocial.sdk.ui.R;
import im.getsocial.sdk.ui.communities.model.ActivityItem;
import im.getsocial.sdk.ui.communities.model.permissions.SourcePermissions;
import im.getsocial.sdk.ui.communities.model.text.Hashtags;
import im.getsocial.sdk.ui.internal.helpers.ActivityViewHelper;
import im.getsocial.sdk.ui.internal.helpers.TouchAreaHelper;
import im.getsocial.sdk.ui.internal.theme.ThemeManager;
import im.getsocial.sdk.ui.internal.theme.model.ThemeColor;
import im.getsocial.sdk.ui.internal.touch.LinkTouchListener;
import im.getsocial.sdk.ui.internal.views.recycling.Recyclable;

import java.util.List;
import java.util.regex.Matcher;

public class ActivityContainerView extends RelativeLayout implements View.OnClickListener, Recyclable
{
    /**
     * Base listener with empty callbacks, so a subclass overrides only the events it cares about;
     * the protected constructor allows creation only through subclasses or from this package.
     */
    public static class OnActivityEventListener
    {
        protected OnActivityEventListener() {}

        public void onCommentsClick() {}

        public void onActionClick() {}

        public void onMediaClick() {}

        public void onAvatarClick() {}

        public void onLikeClick() {}

        public void onMentionClick(Mention mention) {}

        public void onHashtagClick(String tag) {}

        public void onMoreClick() {}

        public void onLikesClick() {}

        public void onContentClick() {}
    }

    /**
     * Filled by DependencyInjector.inject in init and handed to TimeFormatter each time bind
     * writes the posted time.
     */
    @Inject
    TimeProvider resolver;

    private View dividerView;

    private AssetButton actionButton;
    private ImageView avatarView;

    private TextView userNameView;
    private TextView contentView;
    private LinearLayout likesContainer;
    private MediaContentView mediaContentView;
    private TextView postedTimeView;
    private TextView commentsCountView;
    private TextView commentsView;
    private TextView likesCountView;
    private TextView likesView;
    private AssetButton likeButton;
    private AssetButton moreButton;
    private View extrasContainer;

    private OnActivityEventListener listener;
    /**
     * Last item given to bind; null until the first bind, which isBound tests, and the reference
     * every later bind diffs against.
     */
    private ActivityItem boundActivity;

    private ActivityViewHelper viewHelper;
    /**
     * Stays zero until setMaxLines runs; onLayout truncates only when it is positive.
     */
    private int maxLines;

    public ActivityContainerView(Context context)
    {
        super(context);
        init();
    }

    public ActivityContainerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public ActivityContainerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ActivityContainerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init()
    {
        // Injection runs first so resolver is set before any bind; the layout is inflated before
        // the findViewById lookups, whose casts rely on those ids having these view types.
        DependencyInjector.inject(this);

        RelativeLayout.inflate(getContext(), R.layout.item_activity_post, this);
        this.viewHelper = ActivityViewHelper.create(getContext());

        avatarView = (ImageView) findViewById(R.id.image_view_user_avatar);
        avatarView.setContentDescription("User avatar");

        userNameView = (TextView) findViewById(R.id.text_view_user_name);
        userNameView.setContentDescription("User name");

        moreButton = (AssetButton) findViewById(R.id.button_more);
        moreButton.setContentDescription("More option");

        contentView = (TextView) findViewById(R.id.text_view_activity_text);
        contentView.setContentDescription("Text content");

        postedTimeView = (TextView) findViewById(R.id.text_view_posted_time);
        postedTimeView.setContentDescription("Posted at");

        extrasContainer = findViewById(R.id.container_extras);

        mediaContentView = (MediaContentView) findViewById(R.id.media_content);
        mediaContentView.setContentDescription("Media content");

        actionButton = (AssetButton) findViewById(R.id.button_action);
        actionButton.setContentDescription("Action button");

        commentsView = (TextView) findViewById(R.id.text_view_comments);
        commentsView.setContentDescription("Comments");

        commentsCountView = (TextView) findViewById(R.id.text_view_comments_count);
        commentsCountView.setContentDescription("Comments count");

        likesView = (TextView) findViewById(R.id.text_view_likes);
        likesView.setContentDescription("Likes");

        likesCountView = (TextView) findViewById(R.id.text_view_likes_count);
        likesCountView.setContentDescription("Likes count");

        likeButton = (AssetButton) findViewById(R.id.button_like);
        likeButton.setContentDescription("Like");

        dividerView = findViewById(R.id.divider);

        likesContainer = (LinearLayout) findViewById(R.id.container_likes);

        viewHelper.styleDivider(dividerView, true);
        viewHelper.styleActionButton(actionButton);
        viewHelper.styleUserName(userNameView);
        viewHelper.styleContentText(contentView);
        viewHelper.styleTimestamp(postedTimeView);
        mediaContentView.setPlaceholder(ThemeManager.getInstance().getTheme().getActivityFeed().getMediaContent().getPlaceholder().getValue());
        // Starts at one line; setMaxLines replaces it, and onLayout truncates only once
        // setMaxLines has stored a maximum.
        contentView.setMaxLines(1);

        // Ten theme units, converted to pixels, become the bottom padding of the extras container.
        final int extrasBottomPadding = ThemeManager.getInstance().toPixels(10.0F);
        LayoutUtils.applyPadding(extrasContainer, 0, 0, 0, extrasBottomPadding);

        // Clickable text with LinkMovementMethod lets the ClickableSpans added in bind (mentions,
        // hashtags, linkified URLs) receive taps, with LinkTouchListener also watching touches.
        contentView.setClickable(true);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setOnTouchListener(new LinkTouchListener());
    }

    public final void bind(GetSocialActivity activity)
    {
        final ActivityItem incomingActivity = new ActivityItem(activity);

        // The posted time is written before the equality check, so it is refreshed even when the
        // rest of the item is unchanged.
        String date = TimeFormatter.format(incomingActivity.getCreatedAt(), resolver);
        postedTimeView.setText(date);
        postedTimeView.setContentDescription(TimeFormatter.describe(date));

        // An equal item returns here and leaves boundActivity as it was.
        if (isBound() && incomingActivity.equals(boundActivity))
        {
            return;
        }

        // On a first bind every !isBound() clause is true, so all parts are drawn; later binds
        // redraw a part only when its value differs.
        if (!isBound() || incomingActivity.getCommentsCount() != boundActivity.getCommentsCount())
        {
            final int commentsCount = incomingActivity.getCommentsCount();
            viewHelper.showCommentsCount(commentsCount, commentsCountView, commentsView);
        }

        if (!isBound() || incomingActivity.getLikesCount() != boundActivity.getLikesCount())
        {
            // A count of zero hides the whole likes row; for example, likes going from 1 to 0
            // hides it rather than showing "0".
            if (incomingActivity.getLikesCount() > 0)
            {
                final int likesCount = incomingActivity.getLikesCount();
                likesContainer.setVisibility(VISIBLE);
                viewHelper.showLikesCount(likesCount, likesCountView, likesView);
            }
            else
            {
                likesContainer.setVisibility(GONE);
            }
        }

        // Like state is redrawn when the liked flag differs from the bound item, or on a first
        // bind while the like button is visible.
        if ((likeButton.getVisibility() == VISIBLE && !isBound()) || incomingActivity.isLiked() != boundActivity.isLiked())
        {
            boolean reacted = incomingActivity.isLiked();
            viewHelper.showLikeState(reacted, likeButton);
        }

        // Author, text, media, action button and like visibility are rebuilt only on a first bind
        // or a new id; an item keeping its id keeps this content as drawn before.
        if (!isBound() || !incomingActivity.getId().equals(boundActivity.getId()))
        {
            User author = incomingActivity.getAuthor();
            userNameView.setText(author.getDisplayName());
            viewHelper.loadAvatar(author.getAvatarUrl(), avatarView);
            viewHelper.showVerifiedBadge(author.isVerified(), userNameView);
            userNameView.setContentDescription(author.getDisplayName() + (author.isVerified() ? " verified" : ""));
            // The more button is shown only for authors who are not verified.
            viewHelper.showMoreButton(!author.isVerified(), moreButton);

            if (incomingActivity.hasText())
            {
                String text = incomingActivity.getText();
                List<Mention> mentions = incomingActivity.getMentions();
                // Web addresses become links only in posts by verified authors.
                boolean needDetectUrls = incomingActivity.getAuthor().isVerified();

                contentView.setVisibility(VISIBLE);
                SpannableString spannableString = new SpannableString(text);

                // Mentions and hashtags add spans to the same string, so a range both match
                // carries both sets of spans.
                applyMentions(spannableString, mentions);
                applyHashtags(spannableString);

                ThemeColor uiComponents = ThemeManager.getInstance()
                        .resolveTextStyle(
                                ThemeManager.getInstance()
                                        .getTheme()
                                        .getActivityFeed()
                                        .getActivityText()
                                        .getTextStyle()
                        )
                        .getTextColor();

                // The activity text color doubles as the link color, so linkified URLs match the
                // body text.
                contentView.setLinkTextColor(uiComponents.getColor());
                // Text must be set before Linkify, which scans the view's current text.
                contentView.setText(spannableString);
                contentView.setContentDescription(text);

                if (needDetectUrls)
                {
                    Linkify.addLinks(contentView, Linkify.WEB_URLS);
                }
                else
                {
                    // Mask 0 requests no link types, so no URLs are turned into links.
                    Linkify.addLinks(contentView, 0);
                }
            }
            else
            {
                contentView.setVisibility(GONE);
            }

            if (incomingActivity.hasVideo())
            {
                // Only the video path resets the media view before loading; the image path sets
                // the new image directly.
                mediaContentView.reset();
                mediaContentView.setVisibility(VISIBLE);
                // The callback sends video taps to onMediaContentClick, which forwards them to
                // onMediaClick.
                mediaContentView.setVideo(incomingActivity.getImageUrl(), incomingActivity.getVideoUrl(), this::onMediaContentClick);
            }
            else if (incomingActivity.hasImage())
            {
                mediaContentView.setVisibility(VISIBLE);
                mediaContentView.setImage(incomingActivity.getImageUrl());
            }
            else
            {
                mediaContentView.setVisibility(GONE);
                // With no media, resources are released only when this view is not currently
                // shown.
                recycleMediaIfHidden();
            }

            if (incomingActivity.hasButton())
            {
                final ActivityButton actionButtonData = incomingActivity.getButton();
                actionButton.setVisibility(VISIBLE);
                actionButton.setLabel(actionButtonData.getTitle());
                actionButton.setContentDescription(actionButtonData.getTitle());
            }
            else
            {
                actionButton.setVisibility(GONE);
            }

            // The like button shows only when the activity's source grants the REACT action.
            updateLikeVisibility(new SourcePermissions(incomingActivity.getActivity().getSource()));
        }

        // Stored last, after every update above, so the next bind diffs against this item.
        boundActivity = incomingActivity;
    }

    private boolean isBound()
    {
        return boundActivity != null;
    }

    private void onMediaContentClick(final View v)
    {
        this.listener.onMediaClick();
    }

    private void recycleMediaIfHidden()
    {
        // isShown is false when this view or any ancestor is not visible or the view is not
        // attached to a window.
        if (!isShown())
        {
            mediaContentView.releaseMedia();
        }
    }

    public final void updateLikeVisibility(final SourcePermissions permissions)
    {
        likeButton.setVisibility(permissions.hasPermission(CommunitiesAction.REACT) ? VISIBLE : GONE);
    }

    @Override
    public final void recycle()
    {
        // Called through Recyclable; it releases media under the same not-shown rule.
        recycleMediaIfHidden();
    }

    public final void setEventListener(final OnActivityEventListener listener)
    {
        // Each child below, and this view itself, routes taps to onClick; a tap outside every
        // listed child reaches onClick with this view's id and ends in onContentClick.
        this.listener = listener;

        likeButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        commentsView.setOnClickListener(this);
        commentsCountView.setOnClickListener(this);
        likesView.setOnClickListener(this);
        likesCountView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        mediaContentView.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        contentView.setOnClickListener(this);

        // Only the like and more buttons get an enlarged touch area.
        TouchAreaHelper.expandTouchArea(likeButton);
        TouchAreaHelper.expandTouchArea(moreButton);

        setOnClickListener(this);
    }

    public final void hideDivider()
    {
        viewHelper.styleDivider(dividerView, false);
    }

    public final void hideCounts()
    {
        commentsView.setVisibility(GONE);
        commentsCountView.setVisibility(GONE);
    }

    /**
     * Bit 1 keeps the divider, bit 2 keeps the comment counts; 3 shows both.
     */
    public final void setDisplayMode(final int displayMode)
    {
        // Example: mode 2 has bit 1 clear, so the divider is hidden and counts kept; mode 0 hides
        // both. Nothing here shows them again once hidden.
        if ((displayMode & 1) == 0)
        {
            hideDivider();
        }
        if ((displayMode & 2) == 0)
        {
            hideCounts();
        }
    }

    public final void setMaxLines(final int maxLines)
    {
        // Stored for onLayout, and also applied to the TextView, which replaces the one-line start
        // from init.
        this.maxLines = maxLines;
        contentView.setMaxLines(maxLines);
    }

    @Override
    public void onClick(final View v)
    {
        // Children are told apart only by id; any id not matched below, including the text view
        // and this root view, falls through to onContentClick.
        final int id = v.getId();

        if (id == R.id.button_like)
        {
            listener.onLikeClick();

            return;
        }

        if (id == R.id.button_action)
        {
            listener.onActionClick();

            return;
        }

        if (id == R.id.text_view_comments || id == R.id.text_view_comments_count)
        {
            listener.onCommentsClick();

            return;
        }

        if (id == R.id.text_view_likes || id == R.id.text_view_likes_count)
        {
            listener.onLikesClick();

            return;
        }

        if (id == R.id.image_view_user_avatar)
        {
            listener.onAvatarClick();

            return;
        }

        if (id == R.id.media_content)
        {
            listener.onMediaClick();

            return;
        }

        if (id == R.id.button_more)
        {
            listener.onMoreClick();

            return;
        }

        listener.onContentClick();
    }

    /**
     * Adds a highlight background, a clickable MentionSpan and the text color over each mention
     * range. A range is used only when end is greater than start and end is within the text: in a
     * 10-character text, 3..8 is applied while 3..12 and 5..5 are skipped. Exclusive-exclusive
     * spans do not grow when text is inserted at their edges.
     */
    private void applyMentions(final Spannable spannable, List<Mention> mentions)
    {
        final ThemeColor uiComponents = ThemeManager.getInstance().getTheme().getActivityFeed().getHighlight().getBackgroundColor();
        final ThemeColor uiComponents2 = ThemeManager.getInstance()
                .resolveTextStyle(
                        ThemeManager.getInstance()
                                .getTheme()
                                .getActivityFeed()
                                .getActivityText()
                                .getTextStyle()
                )
                .getTextColor();

        // Colors are resolved once above, outside the loop, and shared by every mention.
        for (Mention mention : mentions)
        {
            boolean indicesAreValid =
                    mention.getEndIndex() > mention.getStartIndex() &&
                            spannable.length() >= mention.getEndIndex();

            if (indicesAreValid)
            {
                final int startIndex = mention.getStartIndex();
                final int endIndex = mention.getEndIndex();

                final BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(uiComponents.getColor());
                spannable.setSpan(backgroundColorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannable.setSpan(new MentionSpan(mention), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannable.setSpan(new
                        ForegroundColorSpan(uiComponents2.getColor()), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private void applyHashtags(final Spannable spannable)
    {
        final ThemeColor uiComponents = ThemeManager.getInstance().getTheme().getActivityFeed().getHighlight().getBackgroundColor();
        final ThemeColor uiComponents2 = ThemeManager.getInstance()
                .resolveTextStyle(
                        ThemeManager.getInstance()
                                .getTheme()
                                .getActivityFeed()
                                .getActivityText()
                                .getTextStyle()
                )
                .getTextColor();

        // Each match of Hashtags.PATTERN gets the same three kinds of span as a mention.
        final Matcher matcher = Hashtags.PATTERN.matcher(spannable);

        while (matcher.find())
        {
            final int start = matcher.start();
            final int end = matcher.end();

            // Matches longer than 81 characters are left plain: a 81-character match is styled, an
            // 82-character one is not.
            if(end - start <= 81) {
                final BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(uiComponents.getColor());
                spannable.setSpan(backgroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannable.setSpan(new HashtagSpan(matcher.group()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannable.setSpan(new
                        ForegroundColorSpan(uiComponents2.getColor()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private class HashtagSpan extends ClickableSpan
    {
        private final String hashtag;

        HashtagSpan(String hashtag)
        {
            this.hashtag = hashtag;
        }

        @Override
        public void onClick(final View widget)
        {
            // Drops the first character of the matched text before reporting the tag.
            listener.onHashtagClick(this.hashtag.substring(1));
        }

        @Override
        public void updateDrawState(final TextPaint ds)
        {
            super.updateDrawState(ds);
            // ClickableSpan underlines by default; this turns that off while keeping the other
            // link styling.
            ds.setUnderlineText(false);
        }
    }

    private void setTextWithEllipsis(CharSequence text)
    {
        // The builder keeps the spans of the cut text, so mentions and hashtags remain clickable
        // after truncation; U+2026 is a single ellipsis character.
        final SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.append("\u2026");
        contentView.setText(builder);
    }

    private class MentionSpan extends ClickableSpan
    {
        private final Mention mention;

        MentionSpan(Mention mention)
        {
            this.mention = mention;
        }

        @Override
        public void onClick(final View widget)
        {
            listener.onMentionClick(this.mention);
        }

        @Override
        public void updateDrawState(final TextPaint ds)
        {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b)
    {
        super.onLayout(changed, l, t, r, b);

        // The layout is null until the text view has been laid out, which the check below skips.
        final Layout layout = contentView.getLayout();

        if (layout != null && maxLines > 0 && layout.getLineCount() > maxLines)
        {
            // Example: with maxLines 3 and the third line ending at offset 120, getLineEnd(2) is
            // 120 and the text kept is 0..119; the last character is dropped and the ellipsis
            // appended instead.
            final CharSequence text = contentView.getText().subSequence(0, layout.getLineEnd(maxLines - 1) - 1);

            // Truncated text is set after the current layout pass.
            post(() -> setTextWithEllipsis(text));
        }
    }
}
