package me.dkzwm.widget.srl.extra.header;

import android.content.Context;
import android.view.View;

import me.dkzwm.widget.srl.extra.IRefreshView;
import me.dkzwm.widget.srl.indicator.IIndicator;

/** Stand-in (see SmoothRefreshLayout): the material spinner header; keeps the colours the layout's spinner takes. */
public class MaterialHeader<T extends IIndicator> extends View implements IRefreshView<T> {
    private int[] colorSchemeColors;

    public MaterialHeader(Context context) {
        super(context);
    }

    public void setColorSchemeColors(int... colors) {
        colorSchemeColors = colors;
    }

    public int[] getColorSchemeColors() {
        return colorSchemeColors;
    }
}
