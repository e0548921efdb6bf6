package im.getsocial.sdk.ui.internal.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.getsocial.sdk.ui.internal.settings.SdkUiSettings;

/**
 * What an empty list shows: an icon, a title and a message.
 */
public class PlaceholderView extends LinearLayout {
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView messageView;

    public PlaceholderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        messageView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        messageView.setGravity(Gravity.CENTER);
        addView(iconView);
        addView(titleView);
        addView(messageView);
    }

    /** Removes the placeholders that are children of the view. */
    public static void removeFrom(View target) {
        if (!(target instanceof ViewGroup)) {
            return;
        }
        final ViewGroup group = (ViewGroup) target;
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            if (group.getChildAt(i) instanceof PlaceholderView) {
                group.removeViewAt(i);
            }
        }
    }

    /** Shows the title, the message and the icon named by its asset path. */
    public final void setContent(String title, String message, String iconPath) {
        titleView.setText(title);
        messageView.setText(message);
        iconView.setImageDrawable(SdkUiSettings.getInstance().loadDrawable(getContext(), iconPath));
    }
}
