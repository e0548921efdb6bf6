/*
 * Turns a tap on a TextView's clickable span into that span's click; any other touch is declined
 * so the view handles it as usual.
 */
package im.getsocial.sdk.ui.internal.touch;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Lets a text view's clickable spans take their taps; a tap elsewhere on the text goes on to the
 * view's own click listener.
 */
public final class LinkTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final TextView textView = (TextView) view;
        final CharSequence text = textView.getText();
        final Layout layout = textView.getLayout();
        if (!(text instanceof Spanned) || layout == null) {
            return false;
        }
        // Subtracting the total padding and adding the scroll puts the touch point in the layout's
        // own coordinates.
        final int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
        final int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
        final int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        final ClickableSpan[] spans = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
        // No span at that character: returning false hands the touch back to the view.
        if (spans.length == 0) {
            return false;
        }
        // Consuming every event over a span keeps the rest of the gesture here; only the lift
        // calls onClick.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            spans[0].onClick(textView);
        }
        return true;
    }
}
