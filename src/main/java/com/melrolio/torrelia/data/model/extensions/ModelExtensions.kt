/*
 * Splits on any delimiter and drops empty pieces, so "a,,b" gives [a, b].
 */
package com.melrolio.torrelia.data.model.extensions

fun CharSequence.splitIgnoreEmpty(vararg delimiters: String): List<String> =
    this.split(*delimiters).filter { it.isNotEmpty() }
