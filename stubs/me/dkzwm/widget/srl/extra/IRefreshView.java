package me.dkzwm.widget.srl.extra;

import me.dkzwm.widget.srl.indicator.IIndicator;

/** Stand-in (see SmoothRefreshLayout): a refresh layout's header or footer view. */
public interface IRefreshView<T extends IIndicator> {
}
