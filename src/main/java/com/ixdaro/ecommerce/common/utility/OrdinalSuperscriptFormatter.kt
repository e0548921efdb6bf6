/*
 * Finds each number followed by st, nd, rd or th and gives only that suffix superscript and 60%
 * size spans, leaving the digits as they were.
 */
package com.ixdaro.ecommerce.common.utility

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan

/** Raises the suffix of each ordinal in a text ("2nd best" shows "nd" small and raised). */
class OrdinalSuperscriptFormatter {

    fun format(text: String?): CharSequence {
        val spannable = SpannableString(text.orEmpty())
        ORDINAL.findAll(spannable).forEach { match ->
            val suffix = match.groups[2] ?: return@forEach
            val start = suffix.range.first
            // Regex ranges are inclusive but spans take an exclusive end: in "21st" the suffix is
            // 2..3, so the spans cover 2 until 4.
            val end = suffix.range.last + 1
            spannable.setSpan(SuperscriptSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(RelativeSizeSpan(0.6f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    companion object {
        /**
         * \b keeps "4thly" plain; case is ignored, so "2ND" is raised too.
         */
        private val ORDINAL = Regex("(\\d+)(st|nd|rd|th)\\b", RegexOption.IGNORE_CASE)
    }
}
