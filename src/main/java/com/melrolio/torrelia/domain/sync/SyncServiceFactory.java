package com.melrolio.torrelia.domain.sync;

import inject.DependencyProvider;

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

/**
 * Builds a SyncService from nine providers, one per dependency; the providers are stored, not
 * resolved, until get() runs.
 */
public final class SyncServiceFactory implements Factory {
  private final DependencyProvider evernoteFullSyncUseCaseProvider;

  private final DependencyProvider evernoteChunkSyncUseCaseProvider;

  private final DependencyProvider onenoteFullSyncUseCaseProvider;

  private final DependencyProvider onenoteChunkSyncUseCaseProvider;

  private final DependencyProvider notionSyncProvider;

  private final DependencyProvider prefsProvider;

  private final DependencyProvider oneNoteSourceProvider;

  private final DependencyProvider markdownSourceProvider;

  private final DependencyProvider analyticsProvider;

  /**
   * Parameter order must match create() and the field assignments; swapping two providers of
   * different types only shows up as a ClassCastException in get().
   */
  public SyncServiceFactory(DependencyProvider evernoteFullSyncUseCaseProvider,
      DependencyProvider evernoteChunkSyncUseCaseProvider,
      DependencyProvider onenoteFullSyncUseCaseProvider,
      DependencyProvider onenoteChunkSyncUseCaseProvider,
      DependencyProvider notionSyncProvider, DependencyProvider prefsProvider,
      DependencyProvider oneNoteSourceProvider, DependencyProvider markdownSourceProvider,
      DependencyProvider analyticsProvider) {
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
    // Every call asks each provider again, so whether dependencies are shared across SyncService
    // instances depends on how each provider is scoped. Casts are unchecked and fail at runtime if
    // a binding has the wrong type.
    return newInstance((EvernoteFullSyncUseCase) evernoteFullSyncUseCaseProvider.get(), (EvernoteChunkSyncUseCase) evernoteChunkSyncUseCaseProvider.get(), (OneNoteFullSyncUseCase) onenoteFullSyncUseCaseProvider.get(), (OneNoteChunkSyncUseCase) onenoteChunkSyncUseCaseProvider.get(), (NotionSync) notionSyncProvider.get(), (SettingsStore) prefsProvider.get(), (OneNoteConnectionManager) oneNoteSourceProvider.get(), (MarkdownImporter) markdownSourceProvider.get(), (Analytics) analyticsProvider.get());
  }

  /**
   * Static entry point that only wraps the constructor, so the argument order here is the same
   * contract.
   */
  public static SyncServiceFactory create(DependencyProvider evernoteFullSyncUseCaseProvider,
      DependencyProvider evernoteChunkSyncUseCaseProvider,
      DependencyProvider onenoteFullSyncUseCaseProvider,
      DependencyProvider onenoteChunkSyncUseCaseProvider,
      DependencyProvider notionSyncProvider, DependencyProvider prefsProvider,
      DependencyProvider oneNoteSourceProvider, DependencyProvider markdownSourceProvider,
      DependencyProvider analyticsProvider) {
    return new SyncServiceFactory(evernoteFullSyncUseCaseProvider, evernoteChunkSyncUseCaseProvider, onenoteFullSyncUseCaseProvider, onenoteChunkSyncUseCaseProvider, notionSyncProvider, prefsProvider, oneNoteSourceProvider, markdownSourceProvider, analyticsProvider);
  }

  /**
   * Argument order must match the SyncService constructor; the two OneNote use cases share a
   * shape, so swapping them would compile if their types matched.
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
