/*
 * Holds one study chip; its mutable counters start at zero and count toward equality.
 */
package com.melrolio.torrelia.presentation.study

data class StudyChip(
    val name: String,
    val id: String,
    val isTag: Boolean,
    var count: Int = 0,
    var retention: Int = 0,
    var source: Int = 0
)
