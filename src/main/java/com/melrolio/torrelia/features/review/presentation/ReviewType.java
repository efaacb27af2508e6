/*
 * Declares three review types in a fixed order and exposes them as a cached Kotlin EnumEntries
 * list.
 */
package com.melrolio.torrelia.features.review.presentation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReviewType {
    TODAYS_QUEUE,
    DECKS,
    UNREVIEWED;

    private static final EnumEntries<ReviewType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ReviewType> getEntries() {
        return ENTRIES;
    }
}
