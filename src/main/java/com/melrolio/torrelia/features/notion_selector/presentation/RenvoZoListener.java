/*
 * Receives a non-null RenvoZoModel with a new enabled state, for pages-as-rows or sync.
 */
package com.melrolio.torrelia.features.notion_selector.presentation;

import androidx.annotation.NonNull;

public interface RenvoZoListener {
    void togglePagesAsRows(@NonNull RenvoZoModel item, boolean enabled);
    void toggleSync(@NonNull RenvoZoModel item, boolean enabled);
}
