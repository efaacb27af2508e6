/*
 * Builds styled text from pieces. bold and background each put one span over their whole text, and
 * plus joins two pieces into a new SpannableString, so each step of a chain allocates a fresh
 * string.
 */
package com.melrolio.torrelia.core.extensions

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.BackgroundColorSpan
import android.text.style.StyleSpan

/** Styled text built from pieces: spannable { bold("a") + background(color, "b") }. */
fun spannable(build: () -> SpannableString): SpannableString = build()

fun bold(text: CharSequence) = span(text, StyleSpan(Typeface.BOLD))

fun background(color: Int, text: CharSequence) = span(text, BackgroundColorSpan(color))

/**
 * TextUtils.concat keeps the spans of both sides in the joined text.
 */
operator fun SpannableString.plus(other: CharSequence) = SpannableString(TextUtils.concat(this, other))

private fun span(text: CharSequence, what: Any) =
    SpannableString(text).apply { setSpan(what, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
