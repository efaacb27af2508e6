/*
 * Names three toast styles, ERROR, INFO and POSITIVE, and exposes them as a cached Kotlin
 * EnumEntries list.
 */
package com.melrolio.torrelia.features.toast;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ToastType {
    ERROR,
    INFO,
    POSITIVE;

    private static final EnumEntries<ToastType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ToastType> getEntries() {
        return ENTRIES;
    }
}
