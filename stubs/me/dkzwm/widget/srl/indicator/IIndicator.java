package me.dkzwm.widget.srl.indicator;

/** Stand-in (see SmoothRefreshLayout): the pull offsets a header reads while moving. */
public interface IIndicator {
}
