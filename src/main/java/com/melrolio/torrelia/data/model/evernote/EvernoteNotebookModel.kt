/*
 * Pairs an Evernote notebook guid with its name.
 */
package com.melrolio.torrelia.data.model.evernote

data class EvernoteNotebookModel(

        val guid: String,

        val name: String
)
