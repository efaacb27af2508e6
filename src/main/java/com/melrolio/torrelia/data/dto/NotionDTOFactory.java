/*
 * Creates a NotionDTO from the SettingsStore provider. get() resolves and casts the store on each
 * call and passes it to newInstance, which simply calls the constructor.
 */
package com.melrolio.torrelia.data.dto;

import com.melrolio.torrelia.data.SettingsStore;

public final class NotionDTOFactory implements dagger.internal.Factory {
  private final javax.inject.Provider prefsProvider;

  public NotionDTOFactory(javax.inject.Provider prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static NotionDTOFactory create(javax.inject.Provider prefsProvider) {
    return new NotionDTOFactory(prefsProvider);
  }

  @Override
  public NotionDTO get() {
    // A new NotionDTO is made on every get(), because nothing is cached.
    return newInstance((SettingsStore) prefsProvider.get());
  }

  public static NotionDTO newInstance(SettingsStore prefs) {
    return new NotionDTO(prefs);
  }
}
