package com.melrolio.torrelia.data.model;

import java.util.List;

/**
 * Fields shared by every note view: source, notebook and tags.
 */
public interface GenericNoteBase {

    int getNoteObserverSource();

    String getNoteNotebook();

    List<String> getNoteTags();
}
