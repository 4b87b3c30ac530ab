// Stand-in for Anko: the TextView.textColor extension property.
package org.jetbrains.anko

import android.widget.TextView

/**
 * The getter gives currentTextColor here; Anko's getter throws.
 */
var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)
