/*
 * Stores an image block's type and both possible sources, and works out which URL to use.
 */
package com.melrolio.torrelia.data.model.notion

data class NotionImageBlock(
    val type: String?,
    val external: NotionImage?,
    val file: NotionImage?
) {
    /**
     * Uses file.url when type is "file" and external.url when it is "external"; any other type, or
     * null, gives null.
     */
    val url: String?
        get() = when (type) {
            "file" -> file?.url
            "external" -> external?.url
            else -> null
        }
}
