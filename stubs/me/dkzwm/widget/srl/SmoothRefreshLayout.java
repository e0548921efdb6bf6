package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import me.dkzwm.widget.srl.extra.IRefreshView;
import me.dkzwm.widget.srl.extra.header.MaterialHeader;

/**
 * Stand-in for dkzwm's SmoothRefreshLayout (me.dkzwm.widget.srl, a pull-to-refresh layout no served registry
 * has), on androidx's SwipeRefreshLayout: pulling the content down starts a refresh (the listener's
 * onRefreshBegin), refreshComplete() ends it (onRefreshComplete); a MaterialHeader set as header gives the
 * spinner its colours. Only what the app calls.
 */
public class SmoothRefreshLayout extends SwipeRefreshLayout {
    private OnRefreshListener refreshListener;

    public SmoothRefreshLayout(Context context) {
        this(context, null);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onRefreshBegin(true);
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setHeaderView(IRefreshView<?> header) {
        if (header instanceof MaterialHeader && ((MaterialHeader<?>) header).getColorSchemeColors() != null) {
            setColorSchemeColors(((MaterialHeader<?>) header).getColorSchemeColors());
        }
    }

    public void refreshComplete() {
        setRefreshing(false);
        if (refreshListener != null) {
            refreshListener.onRefreshComplete(true);
        }
    }

    public interface OnRefreshListener {
        void onRefreshBegin(boolean isRefresh);

        void onRefreshComplete(boolean isSuccessful);
    }
}
