package im.getsocial.sdk.ui.internal.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The strip shown while the list is pulled past its end: it tells to pull, then to release, and
 * runs its action on release.
 */
public class OverscrollView extends LinearLayout {
    private final String pullText;
    private final String releaseText;
    private final Runnable action;
    private final TextView textView;

    public OverscrollView(Context context, String pullText, String releaseText, Runnable action) {
        super(context);
        this.pullText = pullText;
        this.releaseText = releaseText;
        this.action = action;
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        textView = new TextView(context);
        addView(textView);
        setPulled(0, false);
    }

    /** Shows the strip at the pulled height, telling to release once pulled far enough. */
    final void setPulled(int height, boolean farEnough) {
        textView.setText(farEnough ? releaseText : pullText);
        setLayoutParams(new android.widget.AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, Math.max(height, 1)));
        setVisibility(height > 0 ? VISIBLE : INVISIBLE);
    }

    final void release() {
        action.run();
    }
}
