package com.melrolio.torrelia.core.extensions

import app.model.ReviewCard
import util.HashUtils

// Type 2 hashes the title, types 1 and 3 hash non-empty data
fun ReviewCard.hash(): String = when(type) {
    2 -> HashUtils.getMd5(title)
    // Empty data yields an empty hash, not the hash of an empty string.
    1, 3 -> if(data.isNotEmpty()) HashUtils.getMd5(data) else ""
    else -> ""
}
