/*
 * Creates OneNoteDto instances for dependency injection from a OneNote repository, analytics and a
 * log repository. All three are kept as raw providers and resolved only inside get(), which casts
 * each value and forwards it to newInstance. newInstance calls the OneNoteDto constructor
 * directly, and callers holding the three objects can use it without providers.
 */
package com.melrolio.torrelia.data.dto;

import com.melrolio.torrelia.data.remote.OneNoteRepository;
import com.melrolio.torrelia.data.repository.LogRepository;
import com.melrolio.torrelia.domain.analytics.Analytics;

public final class OneNoteDTOFactory implements dagger.internal.Factory {
  private final javax.inject.Provider oneNoteRemoteProvider;

  private final javax.inject.Provider analyticsProvider;

  private final javax.inject.Provider logRepositoryProvider;

  /**
   * Keeps the three providers; none is called until get().
   */
  public OneNoteDTOFactory(javax.inject.Provider oneNoteRemoteProvider,
      javax.inject.Provider analyticsProvider, javax.inject.Provider logRepositoryProvider) {
    this.oneNoteRemoteProvider = oneNoteRemoteProvider;
    this.analyticsProvider = analyticsProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  public static OneNoteDTOFactory create(javax.inject.Provider oneNoteRemoteProvider,
      javax.inject.Provider analyticsProvider, javax.inject.Provider logRepositoryProvider) {
    return new OneNoteDTOFactory(oneNoteRemoteProvider, analyticsProvider, logRepositoryProvider);
  }

  @Override
  public OneNoteDto get() {
    // Providers are read in constructor order. A binding of the wrong type surfaces as
    // ClassCastException at this point, and each call yields a fresh OneNoteDto.
    return newInstance((OneNoteRepository) oneNoteRemoteProvider.get(), (Analytics) analyticsProvider.get(), (LogRepository) logRepositoryProvider.get());
  }

  public static OneNoteDto newInstance(OneNoteRepository oneNoteRemote, Analytics analytics,
      LogRepository logRepository) {
    return new OneNoteDto(oneNoteRemote, analytics, logRepository);
  }
}
