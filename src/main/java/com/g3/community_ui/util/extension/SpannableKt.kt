package com.g3.community_ui.util.extension

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.util.Linkify
import android.view.View
import com.g3.community_core.data.model.post.MemberResponse
import com.g3.community_core.data.model.tag.TagResponse

/** Makes each "[prefix]name" in the text tappable: a tap calls [onClick] with the match's id. */
private fun SpannableStringBuilder.linkWords(prefix: String, words: List<Pair<String?, String?>>, onClick: (String) -> Unit) =
    apply {
        words.forEach { (name, id) ->
            if (name.isNullOrBlank() || id == null) return@forEach
            Regex(Regex.escape(prefix + name) + "\\b").findAll(this).forEach { match ->
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) = onClick(id)
                }, match.range.first, match.range.last + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

/** Makes each "@name" of a mentioned member tappable; a tap gives the member's identifier. */
fun SpannableStringBuilder.applyMentionSpans(context: Context, mentions: List<MemberResponse>, onClick: (String) -> Unit) =
    linkWords("@", mentions.map { it.name to it.identifier }, onClick)

/** Makes each "#name" of the post's hashtags tappable; a tap gives the hashtag's id. */
fun SpannableStringBuilder.applyHashTagSpans(context: Context, tags: List<TagResponse>, onClick: (String) -> Unit) =
    linkWords("#", tags.map { it.name to it.id }, onClick)

/** Makes the web links in the text open in the browser. */
fun SpannableStringBuilder.makeLinks(context: Context) = apply { Linkify.addLinks(this, Linkify.WEB_URLS) }
