package com.melrolio.torrelia.data.model;

/**
 * Note metadata without content bodies, including review scheduling times.
 */
public interface GenericNoteLight extends GenericNoteBase {

    long getNoteId();

    int getSpiralType();

    int getNotePatternId();

    int getNoteStep();

    long getNoteRetention();

    long getLastReviewTime();

    long getNoteStarted();

    long getNextReview();

    int getNoteType();

    String getNoteAttr();

    String getNoteTitle();

    String getNoteData();

    String getNoteExternalId();

    String getNoteRecall();

    /**
     * When true, the note is expected to be left out of review.
     */
    boolean hasIgnoreReview();

    long getParentId();

    String getSpiralTitle();

    boolean hasPriming();
}
