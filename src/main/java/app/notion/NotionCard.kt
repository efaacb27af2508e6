/*
 * Immutable record holding one Notion card's text, notebook, tags, page id and last-edit values,
 * where question and lastEditDate may be null.
 */
package app.notion

import java.time.Instant

data class NotionCard(val id: String,
                      val question: String?,
                      val content: String,
                      val lastEdit: String,
                      val lastEditDate: Instant?,
                      val notebook: String,
                      val tags: List<NotionTag>,
                      val pageId: String)
