package im.getsocial.sdk.ui.internal.theme.model;

/**
 * A colour of the UI theme (ARGB).
 */
public final class ThemeColor {
    private final int color;

    public ThemeColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
