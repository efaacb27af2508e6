package com.melrolio.torrelia.data.repository;

import android.app.Application;

import com.melrolio.torrelia.data.dto.EvernoteRepository;
import com.melrolio.torrelia.data.dto.NotionDTO;
import com.melrolio.torrelia.data.dto.OneNoteDto;
import com.melrolio.torrelia.domain.analytics.Analytics;

import dagger.internal.Factory;
import provider.DependencyProvider;

/**
 * Wires one repository over three note-service sources plus analytics; every dependency is fetched
 * fresh on each get().
 */
public final class ResourceRepositoryFactory implements Factory<ResourceRepository> {
  private final DependencyProvider appProvider;

  private final DependencyProvider evernoteDTOProvider;

  private final DependencyProvider oneNoteDTOProvider;

  private final DependencyProvider notionDTOProvider;

  private final DependencyProvider analyticsProvider;

  public ResourceRepositoryFactory(DependencyProvider appProvider,
      DependencyProvider evernoteDTOProvider, DependencyProvider oneNoteDTOProvider,
      DependencyProvider notionDTOProvider, DependencyProvider analyticsProvider) {
    this.appProvider = appProvider;
    this.evernoteDTOProvider = evernoteDTOProvider;
    this.oneNoteDTOProvider = oneNoteDTOProvider;
    this.notionDTOProvider = notionDTOProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ResourceRepository get() {
    // The five providers are read in constructor order: app, Evernote, OneNote, Notion, analytics.
    // Reordering fields or arguments would pass the wrong object into a cast and throw at runtime.
    return newInstance((Application) appProvider.get(), (EvernoteRepository) evernoteDTOProvider.get(), (OneNoteDto) oneNoteDTOProvider.get(), (NotionDTO) notionDTOProvider.get(), (Analytics) analyticsProvider.get());
  }

  public static ResourceRepositoryFactory create(DependencyProvider appProvider,
      DependencyProvider evernoteDTOProvider, DependencyProvider oneNoteDTOProvider,
      DependencyProvider notionDTOProvider, DependencyProvider analyticsProvider) {
    return new ResourceRepositoryFactory(appProvider, evernoteDTOProvider, oneNoteDTOProvider, notionDTOProvider, analyticsProvider);
  }

  /**
   * Static path used when dependencies are already resolved, bypassing the providers and their
   * casts.
   */
  public static ResourceRepository newInstance(Application app,
      EvernoteRepository evernoteDTO, OneNoteDto oneNoteDTO, NotionDTO notionDTO,
      Analytics analytics) {
    return new ResourceRepository(app, evernoteDTO, oneNoteDTO, notionDTO, analytics);
  }
}
