/*
 * String helpers: an MD5 hex digest of the default-charset bytes, plus substring checks for
 * data-tag markers and kindle book links.
 */
package com.melrolio.torrelia.shared.extensions

import java.security.MessageDigest

fun String.md5() = MessageDigest.getInstance("MD5")
    .digest(toByteArray())
    .joinToString("") { "%02x".format(it) }

fun String.isTorreliaTag(): Boolean = contains("data-tag=\"question\"")
        || contains("data-tag=\"neuracache\"")

fun String.isKindleLink(): Boolean = contains("kindle://book")
