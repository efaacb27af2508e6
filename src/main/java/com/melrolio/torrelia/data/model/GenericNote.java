package com.melrolio.torrelia.data.model;

/**
 * Full note, adding content bodies to the light view.
 */
public interface GenericNote extends GenericNoteLight {

    String getNoteContent();

    String getNoteObserverContent();
}
