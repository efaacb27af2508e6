package com.melrolio.torrelia.core.extensions

import com.melrolio.torrelia.data.db.dao.Spiral
import com.melrolio.torrelia.shared.extensions.md5

// Type 2 hashes the title, types 1 and 3 hash non-empty data
fun Spiral.hash(): String = when(type) {
    2 -> title.orEmpty().md5()
    // Empty data yields an empty hash, not the hash of an empty string.
    1, 3 -> if(!data.isNullOrEmpty()) data.orEmpty().md5() else ""
    else -> ""
}
