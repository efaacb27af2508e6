/*
 * Passes tag inserts, listing and deletion (all tags, Roam tags only, or one by id) straight to
 * the database's dao().
 */
package com.melrolio.torrelia.data.repository

import app.model.Tag2
import com.melrolio.torrelia.data.db.TorreLiaDatabase

class TagRepository(private val database: TorreLiaDatabase) {
    fun insert(tags: List<Tag2>) {
        database.dao().insertTags(tags)
    }

    fun getAll(): List<Tag2> = database.dao().allTags

    fun clearTags() {
        database.dao().clearTags()
    }

    fun removeRoamTags() {
        database.dao().removeRoamTags()
    }

    fun remove(id: String) {
        database.dao().removeTag(id)
    }
}
