/*
 * Builds RoamImporter objects for Dagger from seven dependencies: a NoteObserverSpiralCreator, the
 * note observer and spiral repositories, a TagCenter, the Application, Analytics and a
 * SettingsStore. Providers are kept unresolved until get(). get() pulls one value from each in
 * field order, casts them, and hands them to newInstance, which calls the RoamImporter
 * constructor. Each get() returns a new importer.
 */
package com.melrolio.torrelia.core.sources;

import android.app.Application;

import com.melrolio.torrelia.core.center.TagCenter;
import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.data.repository.NoteObserverRepository;
import com.melrolio.torrelia.data.repository.SpiralRepository;
import com.melrolio.torrelia.domain.analytics.Analytics;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.spiral.usecase.NoteObserverSpiralCreator;

public final class SpiralSource_Factory implements Factory<RoamImporter> {
  /**
   * This provider must yield a NoteObserverSpiralCreator, because get() casts its result to that
   * type.
   */
  private final Provider generateSpiralsUseCaseProvider;

  private final Provider noteObserverRepositoryProvider;

  private final Provider spiralRepositoryProvider;

  private final Provider tagCenterProvider;

  private final Provider applicationProvider;

  private final Provider analyticsProvider;

  /**
   * The SettingsStore provider comes last in every list here.
   */
  private final Provider prefsProvider;

  /**
   * The order differs from NotebookSource_Factory, which takes its settings provider third.
   * Copying a call site between the two would shift providers without a compile error, and the
   * mismatch would only show as a ClassCastException in get().
   */
  public SpiralSource_Factory(Provider generateSpiralsUseCaseProvider,
      Provider noteObserverRepositoryProvider,
      Provider spiralRepositoryProvider, Provider tagCenterProvider,
      Provider applicationProvider, Provider analyticsProvider,
      Provider prefsProvider) {
    this.generateSpiralsUseCaseProvider = generateSpiralsUseCaseProvider;
    this.noteObserverRepositoryProvider = noteObserverRepositoryProvider;
    this.spiralRepositoryProvider = spiralRepositoryProvider;
    this.tagCenterProvider = tagCenterProvider;
    this.applicationProvider = applicationProvider;
    this.analyticsProvider = analyticsProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public RoamImporter get() {
    // Seven lookups run left to right on every call. A provider that throws stops construction,
    // and the providers after it are never asked.
    return newInstance((NoteObserverSpiralCreator) generateSpiralsUseCaseProvider.get(), (NoteObserverRepository) noteObserverRepositoryProvider.get(), (SpiralRepository) spiralRepositoryProvider.get(), (TagCenter) tagCenterProvider.get(), (Application) applicationProvider.get(), (Analytics) analyticsProvider.get(), (SettingsStore) prefsProvider.get());
  }

  public static SpiralSource_Factory create(Provider generateSpiralsUseCaseProvider,
      Provider noteObserverRepositoryProvider,
      Provider spiralRepositoryProvider, Provider tagCenterProvider,
      Provider applicationProvider, Provider analyticsProvider,
      Provider prefsProvider) {
    return new SpiralSource_Factory(generateSpiralsUseCaseProvider, noteObserverRepositoryProvider, spiralRepositoryProvider, tagCenterProvider, applicationProvider, analyticsProvider, prefsProvider);
  }

  /**
   * Typed parameters make a misordered call a compile error here, unlike the raw providers passed
   * to create().
   */
  public static RoamImporter newInstance(
      NoteObserverSpiralCreator noteObserverSpiralCreator,
      NoteObserverRepository noteObserverRepository, SpiralRepository spiralRepository,
      TagCenter tagCenter, Application application, Analytics analytics, SettingsStore settingsStore) {
    return new RoamImporter(noteObserverSpiralCreator, noteObserverRepository, spiralRepository, tagCenter, application, analytics, settingsStore);
  }
}
