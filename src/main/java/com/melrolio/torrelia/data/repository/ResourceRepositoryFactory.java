/*
 * Builds a ResourceRepository from five dependencies, each held behind its own injected provider:
 * the Application, the Evernote, OneNote and Notion objects, and Analytics. get() resolves all
 * five and hands them to newInstance by position. create(), the constructor and newInstance must
 * therefore all list them in the same order.
 */
package com.melrolio.torrelia.data.repository;

import android.app.Application;

import com.melrolio.torrelia.data.dto.EvernoteRepository;
import com.melrolio.torrelia.data.dto.NotionDTO;
import com.melrolio.torrelia.data.dto.OneNoteDto;
import com.melrolio.torrelia.domain.analytics.Analytics;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ResourceRepositoryFactory implements Factory<ResourceRepository> {
  private final Provider appProvider;

  private final Provider evernoteDTOProvider;

  private final Provider oneNoteDTOProvider;

  private final Provider notionDTOProvider;

  private final Provider analyticsProvider;

  /**
   * The providers are raw, so swapping two of them still compiles but fails with
   * ClassCastException at the first get().
   */
  public ResourceRepositoryFactory(Provider appProvider,
      Provider evernoteDTOProvider, Provider oneNoteDTOProvider,
      Provider notionDTOProvider, Provider analyticsProvider) {
    this.appProvider = appProvider;
    this.evernoteDTOProvider = evernoteDTOProvider;
    this.oneNoteDTOProvider = oneNoteDTOProvider;
    this.notionDTOProvider = notionDTOProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ResourceRepository get() {
    // Java evaluates these arguments left to right, so the providers are called in field order.
    // All five are resolved on every call, and a new repository is built each time.
    return newInstance((Application) appProvider.get(), (EvernoteRepository) evernoteDTOProvider.get(), (OneNoteDto) oneNoteDTOProvider.get(), (NotionDTO) notionDTOProvider.get(), (Analytics) analyticsProvider.get());
  }

  public static ResourceRepositoryFactory create(Provider appProvider,
      Provider evernoteDTOProvider, Provider oneNoteDTOProvider,
      Provider notionDTOProvider, Provider analyticsProvider) {
    return new ResourceRepositoryFactory(appProvider, evernoteDTOProvider, oneNoteDTOProvider, notionDTOProvider, analyticsProvider);
  }

  public static ResourceRepository newInstance(Application app,
      EvernoteRepository evernoteDTO, OneNoteDto oneNoteDTO, NotionDTO notionDTO,
      Analytics analytics) {
    return new ResourceRepository(app, evernoteDTO, oneNoteDTO, notionDTO, analytics);
  }
}
