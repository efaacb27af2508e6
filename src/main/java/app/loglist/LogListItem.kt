/*
 * A timestamped entry of styled text for a log list.
 */
package app.loglist

import android.text.SpannableStringBuilder

data class LogListItem(val time: Long, val text: SpannableStringBuilder)
