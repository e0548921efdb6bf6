/*
 * Inflates a text field and post button from a layout. Each edit reports to the listener the text
 * from the start of the current word up to the cursor. The post button hands over the trimmed text
 * only when it is not empty. The two providers put a chosen tag or mention in place of that same
 * span as "#tag " or "@name ".
 */
package im.getsocial.sdk.ui.internal.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import im.getsocial.sdk.ui.R;
import im.getsocial.sdk.ui.communities.feed.mentions.MentionSuggestion;
import im.getsocial.sdk.ui.communities.feed.tags.TagSuggestion;
import im.getsocial.sdk.ui.internal.input.ContainerProvider;

/**
 * The field a new post is typed into, with its post button; it reports the word being typed so
 * that tags and mentions can be suggested, and puts a chosen suggestion in place of that word.
 */
public class InputContainer extends LinearLayout {

    public interface Listener {
        /** The word at the cursor changed ("#ta", "@me", or a plain word). */
        void onInputChanged(String word);

        void onPost(String text);
    }

    private final EditText editText;
    private final LinearLayout inputRow;
    private Listener listener;

    public InputContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.getsocial_ui_input_container, this);
        inputRow = (LinearLayout) findViewById(R.id.getsocial_ui_input_row);
        editText = (EditText) findViewById(R.id.getsocial_ui_input_text);
        final Button postButton = (Button) findViewById(R.id.getsocial_ui_input_post);
        postButton.setOnClickListener(v -> {
            // Trimmed, so a field holding only whitespace posts nothing.
            final String text = editText.getText().toString().trim();
            if (listener != null && !text.isEmpty()) {
                listener.onPost(text);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    // Runs after every change, reset() and suggestion replacement included; after
                    // a replacement the cursor sits past the added space, so the word reported is
                    // empty.
                    listener.onInputChanged(currentWord());
                }
            }
        });
    }

    /**
     * Walks back from the cursor to just after the nearest whitespace, or to 0. For "hi #ta" with
     * the cursor at the end it stops at 3, on the '#'. A selection start of -1 is clamped to 0.
     */
    private int wordStart() {
        final int cursor = Math.max(editText.getSelectionStart(), 0);
        int start = cursor;
        while (start > 0 && !Character.isWhitespace(editText.getText().charAt(start - 1))) {
            start--;
        }
        return start;
    }

    private String currentWord() {
        // Only the part before the cursor counts: in "#tag" with the cursor after "#t", the word
        // is "#t".
        return editText.getText().subSequence(wordStart(), Math.max(editText.getSelectionStart(), 0)).toString();
    }

    private void replaceWord(String replacement) {
        final int end = Math.max(editText.getSelectionStart(), 0);
        // The appended space ends the word, so the next keystroke starts a new one.
        editText.getText().replace(wordStart(), end, replacement + " ");
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    public final void setHint(String hint) {
        editText.setHint(hint);
    }

    public final void reset() {
        editText.setText("");
    }

    public final void setInputVisible(boolean visible) {
        inputRow.setVisibility(visible ? VISIBLE : GONE);
    }

    public final ContainerProvider<TagSuggestion> getTagProvider() {
        return tag -> replaceWord("#" + tag.getTag());
    }

    public final ContainerProvider<MentionSuggestion> getMentionProvider() {
        return mention -> replaceWord("@" + mention.getUser().getDisplayName());
    }
}
