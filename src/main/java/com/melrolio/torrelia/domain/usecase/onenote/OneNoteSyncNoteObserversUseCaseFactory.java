/*
 * Builds OneNoteSyncNoteObserversUseCase objects for dependency injection. Six raw providers are
 * stored at construction. get() resolves each one, casts it to the constructor's parameter type
 * and hands the results to newInstance. The chunk and full sync factories expect this type from
 * their oneNoteSyncNoteObserversUseCaseProvider. Its own dependencies include
 * NoteObserverSpiralCreator and SpiralRepository, which NotionSyncFactory also requests.
 */
package com.melrolio.torrelia.domain.usecase.onenote;

import app.spiral.usecase.NoteObserverSpiralCreator;

import javax.inject.Provider;

import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.data.dto.OneNoteDto;
import com.melrolio.torrelia.data.repository.NoteObserverRepository;
import com.melrolio.torrelia.data.repository.SpiralRepository;
import com.melrolio.torrelia.domain.analytics.Analytics;

import dagger.internal.Factory;

public final class OneNoteSyncNoteObserversUseCaseFactory implements Factory {
  private final Provider generateSpiralsUseCaseProvider;

  private final Provider prefsProvider;

  private final Provider noteObserverRepositoryProvider;

  private final Provider spiralRepositoryProvider;

  private final Provider oneNoteDTOProvider;

  private final Provider analyticsProvider;

  /**
   * The first argument is generateSpiralsUseCaseProvider, unlike the neighbouring factories, where
   * a settings or notebook provider comes first. Every parameter is a raw Provider, so a mix-up
   * compiles and fails only at the cast in get().
   */
  public OneNoteSyncNoteObserversUseCaseFactory(Provider generateSpiralsUseCaseProvider,
      Provider prefsProvider, Provider noteObserverRepositoryProvider,
      Provider spiralRepositoryProvider, Provider oneNoteDTOProvider,
      Provider analyticsProvider) {
    this.generateSpiralsUseCaseProvider = generateSpiralsUseCaseProvider;
    this.prefsProvider = prefsProvider;
    this.noteObserverRepositoryProvider = noteObserverRepositoryProvider;
    this.spiralRepositoryProvider = spiralRepositoryProvider;
    this.oneNoteDTOProvider = oneNoteDTOProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static OneNoteSyncNoteObserversUseCaseFactory create(
      Provider generateSpiralsUseCaseProvider, Provider prefsProvider,
      Provider noteObserverRepositoryProvider,
      Provider spiralRepositoryProvider, Provider oneNoteDTOProvider,
      Provider analyticsProvider) {
    return new OneNoteSyncNoteObserversUseCaseFactory(generateSpiralsUseCaseProvider, prefsProvider, noteObserverRepositoryProvider, spiralRepositoryProvider, oneNoteDTOProvider, analyticsProvider);
  }

  @Override
  public OneNoteSyncNoteObserversUseCase get() {
    // generateSpiralsUseCaseProvider must yield a NoteObserverSpiralCreator. Providers are queried
    // left to right, and again on every call.
    return newInstance((NoteObserverSpiralCreator) generateSpiralsUseCaseProvider.get(), (SettingsStore) prefsProvider.get(), (NoteObserverRepository) noteObserverRepositoryProvider.get(), (SpiralRepository) spiralRepositoryProvider.get(), (OneNoteDto) oneNoteDTOProvider.get(), (Analytics) analyticsProvider.get());
  }

  public static OneNoteSyncNoteObserversUseCase newInstance(
      NoteObserverSpiralCreator generateSpiralsUseCase, SettingsStore prefs,
      NoteObserverRepository noteObserverRepository, SpiralRepository spiralRepository,
      OneNoteDto oneNoteDTO, Analytics analytics) {
    return new OneNoteSyncNoteObserversUseCase(generateSpiralsUseCase, prefs, noteObserverRepository, spiralRepository, oneNoteDTO, analytics);
  }
}
