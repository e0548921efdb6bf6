package im.getsocial.sdk.ui.internal.theme.model;

/**
 * A named text style of the UI theme; ThemeManager resolves it to its colour and size.
 */
public final class TextStyle {
    private final ThemeColor textColor;
    private final float textSize;

    public TextStyle(ThemeColor textColor, float textSize) {
        this.textColor = textColor;
        this.textSize = textSize;
    }

    public ThemeColor getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }
}
