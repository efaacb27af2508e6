/*
 * Declares three note sides, Front, Back and Initial, and caches their Kotlin entries list.
 */
package com.melrolio.torrelia.core.note;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NoteSide {
  Front,
  Back,
  Initial;

  private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries getEntries() {
    return ENTRIES;
  }
}
