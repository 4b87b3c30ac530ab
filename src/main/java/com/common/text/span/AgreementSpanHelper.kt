/*
 * Call appendText for a piece, then setColor or setClickableSpan to style that piece, and build
 * once at the end to install the text and make links respond.
 */
package com.common.text.span

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

// Builds a TextView's text piece by piece; spans cover the text appended last.
class AgreementSpanHelper private constructor(private val textView: TextView) {

    companion object {
        fun of(textView: TextView) = AgreementSpanHelper(textView)
    }

    private val builder = SpannableStringBuilder()
    private var start = 0

    fun appendText(text: CharSequence) {
        // Example: after "Read " (5 chars), appending "Terms" sets start to 5, so spans cover 5 to
        // 10; before any append both ends are 0.
        start = builder.length
        builder.append(text)
    }

    fun setColor(color: Int) {
        builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun setClickableSpan(span: ClickableSpan) {
        builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun build() {
        textView.text = builder
        // Without LinkMovementMethod a ClickableSpan is drawn but never receives taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
