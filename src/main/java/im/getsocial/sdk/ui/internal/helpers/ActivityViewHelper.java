/*
 * Applies the feed's colours and shows counts, like state, avatar and badge on the views of an
 * activity row. Each instance holds one context and reads colours, plurals and drawables from that
 * context's resources. Every method sets up a single view, and none of them keeps any state
 * between calls.
 */
package im.getsocial.sdk.ui.internal.helpers;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import im.getsocial.sdk.ui.R;
import im.getsocial.sdk.ui.internal.views.AssetButton;

/**
 * Styles an activity row and shows its counts, like state, author and buttons.
 */
public final class ActivityViewHelper {
    private final Context context;

    /**
     * Instances are made through create.
     */
    private ActivityViewHelper(Context context) {
        this.context = context;
    }

    public static ActivityViewHelper create(Context context) {
        return new ActivityViewHelper(context);
    }

    /**
     * Reads the colour with no theme, so the colour resource is used as defined.
     */
    private int color(int id) {
        return context.getResources().getColor(id, null);
    }

    public void styleDivider(View divider, boolean visible) {
        divider.setBackgroundColor(color(R.color.getsocial_ui_divider));
        // GONE also frees the divider's space in the layout.
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void styleActionButton(AssetButton button) {
        button.setBackgroundColor(color(R.color.getsocial_ui_highlight));
    }

    public void styleUserName(TextView view) {
        view.setTextColor(color(R.color.getsocial_ui_text));
    }

    public void styleContentText(TextView view) {
        view.setTextColor(color(R.color.getsocial_ui_text));
    }

    public void styleTimestamp(TextView view) {
        view.setTextColor(color(R.color.getsocial_ui_secondary_text));
    }

    public void showCommentsCount(int count, TextView countView, TextView labelView) {
        countView.setText(String.valueOf(count));
        // The plural form follows the count; in English, for example, 1 picks the singular label
        // and 0 or 2 the plural.
        labelView.setText(context.getResources().getQuantityString(R.plurals.getsocial_ui_comments, count));
    }

    public void showLikesCount(int count, TextView countView, TextView labelView) {
        countView.setText(String.valueOf(count));
        labelView.setText(context.getResources().getQuantityString(R.plurals.getsocial_ui_likes, count));
    }

    public void showLikeState(boolean liked, AssetButton button) {
        // The selected state follows the icon, so selector-based backgrounds match the like state.
        button.setImageResource(liked ? R.drawable.getsocial_ui_liked : R.drawable.getsocial_ui_like);
        button.setSelected(liked);
    }

    public void loadAvatar(String url, ImageView view) {
        // The avatar placeholder shows until Glide has loaded the image.
        Glide.with(view).load(url).placeholder(R.drawable.getsocial_ui_avatar).into(view);
    }

    public void showVerifiedBadge(boolean verified, TextView view) {
        // Sets only the drawable on the right, and 0 there means no badge; the other sides are
        // cleared.
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, verified ? R.drawable.getsocial_ui_verified : 0, 0);
    }

    public void showMoreButton(boolean visible, AssetButton button) {
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
