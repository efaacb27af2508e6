/*
 * Builds KindleSource objects for Dagger from six dependencies: a note observer repository, a
 * spiral repository, a NoteObserverSpiralCreator, a NotebookCenter, the Android Application and
 * Analytics. The constructor only stores the providers and resolves nothing until get(). get()
 * fetches one value from each provider in field order, casts it, and passes all six to
 * newInstance. newInstance calls the KindleSource constructor directly, so callers that already
 * hold concrete objects can skip the providers.
 */
package com.melrolio.torrelia.core.sources;

import android.app.Application;

import com.melrolio.torrelia.core.center.NotebookCenter;
import com.melrolio.torrelia.data.repository.NoteObserverRepository;
import com.melrolio.torrelia.data.repository.SpiralRepository;
import com.melrolio.torrelia.domain.analytics.Analytics;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.spiral.usecase.NoteObserverSpiralCreator;

public final class KindleSource_Factory implements Factory<KindleSource> {
  private final Provider noteObserverRepositoryProvider;

  private final Provider spiralRepositoryProvider;

  /**
   * The name does not match the required type: get() casts this provider's result to
   * NoteObserverSpiralCreator, so it must yield one.
   */
  private final Provider generateSpiralsUseCaseProvider;

  private final Provider notebookCenterProvider;

  private final Provider applicationProvider;

  private final Provider analyticsProvider;

  /**
   * No provider is called here, so creating the factory builds none of the six dependencies. They
   * are created lazily on each get().
   */
  public KindleSource_Factory(Provider noteObserverRepositoryProvider,
      Provider spiralRepositoryProvider,
      Provider generateSpiralsUseCaseProvider,
      Provider notebookCenterProvider, Provider applicationProvider,
      Provider analyticsProvider) {
    this.noteObserverRepositoryProvider = noteObserverRepositoryProvider;
    this.spiralRepositoryProvider = spiralRepositoryProvider;
    this.generateSpiralsUseCaseProvider = generateSpiralsUseCaseProvider;
    this.notebookCenterProvider = notebookCenterProvider;
    this.applicationProvider = applicationProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public KindleSource get() {
    // Each call resolves all six providers and constructs a new KindleSource. The Application cast
    // fails unless applicationProvider yields an android.app.Application. Arguments run left to
    // right, so a failing provider leaves the later ones uncalled.
    return newInstance((NoteObserverRepository) noteObserverRepositoryProvider.get(), (SpiralRepository) spiralRepositoryProvider.get(), (NoteObserverSpiralCreator) generateSpiralsUseCaseProvider.get(), (NotebookCenter) notebookCenterProvider.get(), (Application) applicationProvider.get(), (Analytics) analyticsProvider.get());
  }

  /**
   * The parameter order matches the constructor. Callers passing providers positionally must keep
   * that order, because every parameter has the same Provider type and the compiler
   * cannot catch a swap.
   */
  public static KindleSource_Factory create(Provider noteObserverRepositoryProvider,
      Provider spiralRepositoryProvider,
      Provider generateSpiralsUseCaseProvider,
      Provider notebookCenterProvider, Provider applicationProvider,
      Provider analyticsProvider) {
    return new KindleSource_Factory(noteObserverRepositoryProvider, spiralRepositoryProvider, generateSpiralsUseCaseProvider, notebookCenterProvider, applicationProvider, analyticsProvider);
  }

  /**
   * The parameters are typed, so unlike create() a misordered call here is caught by the compiler,
   * as long as no declared type is assignable to another.
   */
  public static KindleSource newInstance(NoteObserverRepository noteObserverRepository,
      SpiralRepository spiralRepository,
      NoteObserverSpiralCreator noteObserverSpiralCreator, NotebookCenter notebookCenter,
      Application application, Analytics analytics) {
    return new KindleSource(noteObserverRepository, spiralRepository, noteObserverSpiralCreator, notebookCenter, application, analytics);
  }
}
