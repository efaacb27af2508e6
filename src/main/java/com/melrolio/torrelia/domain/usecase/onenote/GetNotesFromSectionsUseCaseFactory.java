/*
 * Builds GetNotesFromSectionsUseCase objects for dependency injection. It stores three providers
 * and, on each get(), resolves them in the order OneNoteDto, NotebookCenter, Analytics, then
 * passes the results to the use case constructor through newInstance.
 */
package com.melrolio.torrelia.domain.usecase.onenote;

import javax.inject.Provider;

import com.melrolio.torrelia.core.center.NotebookCenter;
import com.melrolio.torrelia.data.dto.OneNoteDto;
import com.melrolio.torrelia.domain.analytics.Analytics;

import dagger.internal.Factory;

public final class GetNotesFromSectionsUseCaseFactory implements Factory {
  private final Provider oneNoteDTOProvider;

  private final Provider notebookCenterProvider;

  private final Provider analyticsProvider;

  public GetNotesFromSectionsUseCaseFactory(Provider oneNoteDTOProvider,
      Provider notebookCenterProvider, Provider analyticsProvider) {
    this.oneNoteDTOProvider = oneNoteDTOProvider;
    this.notebookCenterProvider = notebookCenterProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static GetNotesFromSectionsUseCaseFactory create(
      Provider oneNoteDTOProvider, Provider notebookCenterProvider,
      Provider analyticsProvider) {
    return new GetNotesFromSectionsUseCaseFactory(oneNoteDTOProvider, notebookCenterProvider, analyticsProvider);
  }

  @Override
  public GetNotesFromSectionsUseCase get() {
    // The raw providers are cast here, so a provider bound to the wrong type fails with a
    // ClassCastException at this point rather than at compile time. Each call queries every
    // provider again.
    return newInstance((OneNoteDto) oneNoteDTOProvider.get(), (NotebookCenter) notebookCenterProvider.get(), (Analytics) analyticsProvider.get());
  }

  public static GetNotesFromSectionsUseCase newInstance(OneNoteDto oneNoteDTO,
      NotebookCenter notebookCenter, Analytics analytics) {
    return new GetNotesFromSectionsUseCase(oneNoteDTO, notebookCenter, analytics);
  }
}
