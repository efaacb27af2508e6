package com.melrolio.torrelia.features.review.presentation

/**
 * Summary of a review round: the average retention of the graded cards and the number of good,
 * bad and skipped ones.
 */
data class ReviewSummary(val retention: Int, val good: Int, val bad: Int, val skipped: Int)
