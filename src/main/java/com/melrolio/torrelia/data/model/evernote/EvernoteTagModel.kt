/*
 * Holds one Evernote tag with its update sequence number and the guid of its parent tag.
 */
package com.melrolio.torrelia.data.model.evernote

data class EvernoteTagModel(

        val guid: String,

        val name: String,

        val updateSequenceNum: Int,

        val parentGuid: String
)
