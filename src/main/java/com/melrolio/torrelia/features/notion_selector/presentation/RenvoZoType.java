/*
 * Two kinds, Database and Pages, each carrying a fixed int source read through getSource;
 * getEntries returns an EnumEntries view built once from values() when the class loads.
 */
package com.melrolio.torrelia.features.notion_selector.presentation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum RenvoZoType {
    Database(7),Pages(8);
        @NotNull
        private static final EnumEntries<RenvoZoType> $ENTRIES = EnumEntriesKt.enumEntries(values());

            private final int source;

                @NotNull
                public static EnumEntries<RenvoZoType> getEntries() {
                    return $ENTRIES;
                }

                public final int getSource() {
                        return source;
                    }

   RenvoZoType(int source){
        this.source = source;
    }
}
