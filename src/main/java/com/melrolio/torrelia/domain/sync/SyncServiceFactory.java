/*
 * Builds SyncService instances for Dagger from nine dependencies: the Evernote and OneNote full
 * and chunk sync use cases, Notion sync, settings, the OneNote connection, the Markdown importer
 * and analytics. The constructor or create() stores nine providers. Each get() asks every provider
 * for a value in a fixed order, casts it to the type newInstance expects, and newInstance passes
 * them by position to the SyncService constructor. The fields are final and nothing is cached, so
 * every get() builds a fresh SyncService.
 */
package com.melrolio.torrelia.domain.sync;

import javax.inject.Provider;

import com.melrolio.torrelia.core.sources.MarkdownImporter;
import com.melrolio.torrelia.core.sources.OneNoteConnectionManager;
import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.domain.analytics.Analytics;
import com.melrolio.torrelia.domain.usecase.evernote.EvernoteChunkSyncUseCase;
import com.melrolio.torrelia.domain.usecase.evernote.EvernoteFullSyncUseCase;
import com.melrolio.torrelia.domain.usecase.notion.NotionSync;
import com.melrolio.torrelia.domain.usecase.onenote.OneNoteChunkSyncUseCase;
import com.melrolio.torrelia.domain.usecase.onenote.OneNoteFullSyncUseCase;

import dagger.internal.Factory;

public final class SyncServiceFactory implements Factory {
  private final Provider evernoteFullSyncUseCaseProvider;

  private final Provider evernoteChunkSyncUseCaseProvider;

  private final Provider onenoteFullSyncUseCaseProvider;

  private final Provider onenoteChunkSyncUseCaseProvider;

  private final Provider notionSyncProvider;

  /**
   * Supplies the SettingsStore argument.
   */
  private final Provider prefsProvider;

  /**
   * Supplies the OneNoteConnectionManager, not a source object.
   */
  private final Provider oneNoteSourceProvider;

  private final Provider markdownSourceProvider;

  private final Provider analyticsProvider;

  /**
   * All nine parameters share the raw Provider type, so swapping two of them still compiles and
   * only fails later as a ClassCastException in get(). Nothing is null-checked here, so a null
   * provider fails only when get() calls it.
   */
  public SyncServiceFactory(Provider evernoteFullSyncUseCaseProvider,
      Provider evernoteChunkSyncUseCaseProvider,
      Provider onenoteFullSyncUseCaseProvider,
      Provider onenoteChunkSyncUseCaseProvider,
      Provider notionSyncProvider, Provider prefsProvider,
      Provider oneNoteSourceProvider, Provider markdownSourceProvider,
      Provider analyticsProvider) {
    this.evernoteFullSyncUseCaseProvider = evernoteFullSyncUseCaseProvider;
    this.evernoteChunkSyncUseCaseProvider = evernoteChunkSyncUseCaseProvider;
    this.onenoteFullSyncUseCaseProvider = onenoteFullSyncUseCaseProvider;
    this.onenoteChunkSyncUseCaseProvider = onenoteChunkSyncUseCaseProvider;
    this.notionSyncProvider = notionSyncProvider;
    this.prefsProvider = prefsProvider;
    this.oneNoteSourceProvider = oneNoteSourceProvider;
    this.markdownSourceProvider = markdownSourceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SyncService get() {
    // The providers are queried left to right in newInstance's parameter order, making nine get()
    // calls per invocation. If any provider throws, the exception propagates and no SyncService is
    // built.
    return newInstance((EvernoteFullSyncUseCase) evernoteFullSyncUseCaseProvider.get(), (EvernoteChunkSyncUseCase) evernoteChunkSyncUseCaseProvider.get(), (OneNoteFullSyncUseCase) onenoteFullSyncUseCaseProvider.get(), (OneNoteChunkSyncUseCase) onenoteChunkSyncUseCaseProvider.get(), (NotionSync) notionSyncProvider.get(), (SettingsStore) prefsProvider.get(), (OneNoteConnectionManager) oneNoteSourceProvider.get(), (MarkdownImporter) markdownSourceProvider.get(), (Analytics) analyticsProvider.get());
  }

  /**
   * This is a static equivalent of the constructor and takes the same nine providers in the same
   * order.
   */
  public static SyncServiceFactory create(Provider evernoteFullSyncUseCaseProvider,
      Provider evernoteChunkSyncUseCaseProvider,
      Provider onenoteFullSyncUseCaseProvider,
      Provider onenoteChunkSyncUseCaseProvider,
      Provider notionSyncProvider, Provider prefsProvider,
      Provider oneNoteSourceProvider, Provider markdownSourceProvider,
      Provider analyticsProvider) {
    return new SyncServiceFactory(evernoteFullSyncUseCaseProvider, evernoteChunkSyncUseCaseProvider, onenoteFullSyncUseCaseProvider, onenoteChunkSyncUseCaseProvider, notionSyncProvider, prefsProvider, oneNoteSourceProvider, markdownSourceProvider, analyticsProvider);
  }

  /**
   * Builds a SyncService directly from ready dependencies without going through any provider. The
   * parameters are typed, so unlike in the constructor, the compiler rejects an argument in the
   * wrong slot.
   */
  public static SyncService newInstance(EvernoteFullSyncUseCase evernoteFullSyncUseCase,
      EvernoteChunkSyncUseCase evernoteChunkSyncUseCase,
      OneNoteFullSyncUseCase oneNoteFullSyncUseCase,
      OneNoteChunkSyncUseCase oneNoteChunkSyncUseCase, NotionSync notionSync,
      SettingsStore settingsStore, OneNoteConnectionManager oneNoteConnectionManager,
      MarkdownImporter markdownImporter, Analytics analytics) {
    return new SyncService(evernoteFullSyncUseCase, evernoteChunkSyncUseCase, oneNoteFullSyncUseCase, oneNoteChunkSyncUseCase, notionSync, settingsStore, oneNoteConnectionManager, markdownImporter, analytics);
  }
}
