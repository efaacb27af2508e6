/*
 * Lists two dashboard tap actions; ENTRIES wraps values() once as a Kotlin EnumEntries list,
 * returned by getEntries.
 */
package com.melrolio.torrelia.presentation.dashboard;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DashboardActions {
  TAP_TODAYS_QUEUE,
  TAP_UNREVIEWED;

  private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries getEntries() {
    return ENTRIES;
  }
}
