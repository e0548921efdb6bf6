/*
 * A ListView with a pull strip as a non-selectable header and footer. Moves measure finger travel
 * from the down point. When the list is at its top and the finger goes down, or at its bottom and
 * it goes up, that end's strip grows by half the travel. Letting go at or past the trigger sets
 * loading and runs the strip's action. Until finishOverscroll, no new strip is chosen and a
 * loading strip keeps its state.
 */
package im.getsocial.sdk.ui.internal.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List that can be pulled past its top and its bottom: the strip at that end shows, and letting go
 * far enough runs the strip's action (load newer, load older) until finishOverscroll.
 */
public class OverscrollingListView extends ListView {
    /**
     * The threshold is converted to pixels on each event: at density 2 it is 128 pixels of strip,
     * or 256 of finger travel.
     */
    private static final int TRIGGER_DP = 64;

    private final OverscrollView topView;
    private final OverscrollView bottomView;
    /**
     * Y of the last down event; each move's and lift's distance is measured from it.
     */
    private float downY = -1;
    private OverscrollView pulled;
    private boolean loading;

    public OverscrollingListView(Context context, OverscrollView topView, OverscrollView bottomView) {
        super(context);
        this.topView = topView;
        this.bottomView = bottomView;
        addHeaderView(topView, null, false);
        addFooterView(bottomView, null, false);
    }

    private boolean atTop() {
        // The header is position 0, so the list is at its top when that row is visible and not
        // scrolled upward; with no children, it counts as at the top.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
    }

    private boolean atBottom() {
        return getLastVisiblePosition() == getCount() - 1
                && (getChildCount() == 0 || getChildAt(getChildCount() - 1).getBottom() <= getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int trigger = Math.round(TRIGGER_DP * getResources().getDisplayMetrics().density);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float distance = event.getY() - downY;
                final OverscrollView previous = pulled;
                if (!loading && distance > 0 && atTop()) {
                    pulled = topView;
                } else if (!loading && distance < 0 && atBottom()) {
                    pulled = bottomView;
                } else {
                    pulled = null;
                }
                // While loading, the strip that started the load is left showing even if the
                // finger moves elsewhere.
                if (!loading && previous != null && previous != pulled) {
                    previous.setPulled(0, false);
                }
                if (pulled != null) {
                    // The strip is half the finger travel: a 300-pixel drag gives a 150-pixel
                    // strip, which asks for release once 150 reaches the trigger.
                    pulled.setPulled((int) Math.abs(distance) / 2, Math.abs(distance) / 2 >= trigger);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (!loading && pulled != null) {
                    pulled.setPulled(0, false);
                }
                pulled = null;
                break;
            case MotionEvent.ACTION_UP:
                final float pulledBy = Math.abs(event.getY() - downY) / 2;
                if (pulled != null && pulledBy >= trigger) {
                    loading = true;
                    pulled.release();
                } else if (pulled != null) {
                    pulled.setPulled(0, false);
                }
                break;
            default:
                break;
        }
        // Every event still reaches ListView, so normal scrolling goes on alongside the pull.
        return super.onTouchEvent(event);
    }

    /** Ends a load started by a pull and hides the strips. */
    public final void finishOverscroll() {
        // Clearing loading lets the next pull choose a strip again.
        loading = false;
        topView.setPulled(0, false);
        bottomView.setPulled(0, false);
        pulled = null;
    }

    public final void hideLoading() {
        finishOverscroll();
    }

    public final void addHeader(View header) {
        addHeaderView(header);
    }

    public final void scrollToTop() {
        setSelection(0);
    }

    public final void setActivitiesAdapter(ListAdapter adapter) {
        setAdapter(adapter);
    }

    public final void setListAdapter(ListAdapter adapter) {
        setAdapter(adapter);
    }

    public final void setListDivider(Drawable divider) {
        setDivider(divider);
    }
}
