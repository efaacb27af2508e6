/*
 * Full note contract: the light note plus its content and observer content.
 */
package com.melrolio.torrelia.data.model

interface GenericNote : GenericNoteLight {

    val noteContent: String

    val noteObserverContent: String
}
