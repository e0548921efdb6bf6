package com.ixdaro.ecommerce.social.createpost.mention

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/** Told the text typed after an "@" while the user is typing a mention. */
interface QueryListener {
    fun onQueryReceived(query: String)
}

/** Told whether the mention suggestions should be showing (an "@" query is being typed). */
interface SuggestionsListener {
    fun displaySuggestions(isShowing: Boolean)
}

/** A user mentioned in the text: the name shown, the user's id and where the name stands. */
class MentionedValue {
    private var name = ""
    private var id = ""
    private var offset = 0

    fun setMentionName(name: String) {
        this.name = name
    }

    fun setMentionId(id: String) {
        this.id = id
    }

    fun mentionName() = name
    fun mentionOffset() = offset
    fun mentionLength() = name.length

    internal fun setMentionOffset(offset: Int) {
        this.offset = offset
    }
}

/**
 * Mentions typed into an EditText: an "@" followed by text is a query for the listeners; a picked
 * user replaces that query with the user's name, and the mention keeps its place while the text
 * around it changes (editing inside the name drops it).
 */
class Mentions private constructor(
    private val editText: EditText,
    private val queryListener: QueryListener?,
    private val suggestionsListener: SuggestionsListener?
) {
    private val mentions = mutableListOf<MentionedValue>()

    init {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                mentions.removeAll { it.mentionOffset() < start + before && start < it.mentionOffset() + it.mentionLength() }
                mentions.filter { it.mentionOffset() >= start + before }
                    .forEach { it.setMentionOffset(it.mentionOffset() + count - before) }
            }

            override fun afterTextChanged(s: Editable) {
                val query = queryStart()?.let { s.substring(it + 1, editText.selectionStart) }
                query?.let { queryListener?.onQueryReceived(it) }
                suggestionsListener?.displaySuggestions(query != null)
            }
        })
    }

    /** Where the "@" of the query before the cursor stands, or null when no query is being typed. */
    private fun queryStart(): Int? {
        val cursor = editText.selectionStart
        if (cursor < 0) return null
        val at = editText.text.lastIndexOf('@', cursor - 1)
        if (at < 0 || editText.text.substring(at, cursor).any { it.isWhitespace() }) return null
        return at.takeIf { mentions.none { m -> at >= m.mentionOffset() && at < m.mentionOffset() + m.mentionLength() } }
    }

    /**
     * Puts the mention in place of the query being typed; with no query, a name already typed
     * before the cursor becomes the mention, else the name is inserted at the cursor.
     */
    fun insertMention(mention: MentionedValue) {
        val text = editText.text
        val cursor = editText.selectionStart.coerceAtLeast(0)
        val name = mention.mentionName()
        val start = queryStart()
        val offset = when {
            start != null -> start.also { text.replace(it, cursor, "$name ") }
            text.substring(0, cursor).endsWith(name) -> cursor - name.length
            else -> cursor.also { text.insert(it, "$name ") }
        }
        mention.setMentionOffset(offset)
        mentions.add(mention)
        suggestionsListener?.displaySuggestions(false)
    }

    fun insertedMentions(): List<MentionedValue> = mentions.sortedBy { it.mentionOffset() }

    class Builder(context: Context, private val editText: EditText) {
        private var queryListener: QueryListener? = null
        private var suggestionsListener: SuggestionsListener? = null

        fun queryListener(listener: QueryListener) = apply { queryListener = listener }

        fun suggestionsListener(listener: SuggestionsListener) = apply { suggestionsListener = listener }

        fun build() = Mentions(editText, queryListener, suggestionsListener)
    }
}
