/*
 * Supplies MarkdownImporter instances to Dagger from ten dependencies: spiral creation, resources,
 * settings, note observers, spirals, notebooks, tags, the Application, analytics and logging. The
 * ten providers are stored at construction and left untouched until get(). get() resolves each one
 * once per call in field order, casts the results and passes them to newInstance. newInstance
 * forwards them unchanged to the MarkdownImporter constructor, so each get() yields a new importer
 * that holds whatever instances the providers return.
 */
package com.melrolio.torrelia.core.sources;

import android.app.Application;

import com.melrolio.torrelia.core.center.NotebookCenter;
import com.melrolio.torrelia.core.center.TagCenter;
import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.data.repository.LogRepository;
import com.melrolio.torrelia.data.repository.NoteObserverRepository;
import com.melrolio.torrelia.data.repository.ResourceRepository;
import com.melrolio.torrelia.data.repository.SpiralRepository;
import com.melrolio.torrelia.domain.analytics.Analytics;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.spiral.usecase.NoteObserverSpiralCreator;

public final class NotebookSource_Factory implements Factory<MarkdownImporter> {
  /**
   * This provider must yield a NoteObserverSpiralCreator, because get() casts to that type and
   * newInstance takes it as the first argument.
   */
  private final Provider generateSpiralsUseCaseProvider;

  private final Provider resourceRepositoryProvider;

  /**
   * Supplies the SettingsStore, which newInstance receives third, after the resource repository.
   */
  private final Provider prefsProvider;

  private final Provider noteObserverRepositoryProvider;

  private final Provider spiralRepositoryProvider;

  private final Provider notebookCenterProvider;

  private final Provider tagCenterProvider;

  private final Provider applicationProvider;

  private final Provider analyticsProvider;

  /**
   * This provider is last in every parameter list, and get() casts its result to LogRepository.
   */
  private final Provider logRepoProvider;

  /**
   * All ten parameters share the Provider type, so a positional mix-up compiles. It then
   * fails as a ClassCastException in get(), or wires the wrong dependency if two providers yield
   * the same type.
   */
  public NotebookSource_Factory(Provider generateSpiralsUseCaseProvider,
      Provider resourceRepositoryProvider, Provider prefsProvider,
      Provider noteObserverRepositoryProvider,
      Provider spiralRepositoryProvider,
      Provider notebookCenterProvider, Provider tagCenterProvider,
      Provider applicationProvider, Provider analyticsProvider,
      Provider logRepoProvider) {
    this.generateSpiralsUseCaseProvider = generateSpiralsUseCaseProvider;
    this.resourceRepositoryProvider = resourceRepositoryProvider;
    this.prefsProvider = prefsProvider;
    this.noteObserverRepositoryProvider = noteObserverRepositoryProvider;
    this.spiralRepositoryProvider = spiralRepositoryProvider;
    this.notebookCenterProvider = notebookCenterProvider;
    this.tagCenterProvider = tagCenterProvider;
    this.applicationProvider = applicationProvider;
    this.analyticsProvider = analyticsProvider;
    this.logRepoProvider = logRepoProvider;
  }

  @Override
  public MarkdownImporter get() {
    // Casts run in argument order. For example, if prefsProvider returns the wrong type, the
    // ClassCastException comes after the first two providers have already been resolved, and the
    // remaining seven are never called.
    return newInstance((NoteObserverSpiralCreator) generateSpiralsUseCaseProvider.get(), (ResourceRepository) resourceRepositoryProvider.get(), (SettingsStore) prefsProvider.get(), (NoteObserverRepository) noteObserverRepositoryProvider.get(), (SpiralRepository) spiralRepositoryProvider.get(), (NotebookCenter) notebookCenterProvider.get(), (TagCenter) tagCenterProvider.get(), (Application) applicationProvider.get(), (Analytics) analyticsProvider.get(), (LogRepository) logRepoProvider.get());
  }

  /**
   * Takes the same ten providers in the same order as the constructor and simply delegates to it.
   */
  public static NotebookSource_Factory create(Provider generateSpiralsUseCaseProvider,
      Provider resourceRepositoryProvider, Provider prefsProvider,
      Provider noteObserverRepositoryProvider,
      Provider spiralRepositoryProvider,
      Provider notebookCenterProvider, Provider tagCenterProvider,
      Provider applicationProvider, Provider analyticsProvider,
      Provider logRepoProvider) {
    return new NotebookSource_Factory(generateSpiralsUseCaseProvider, resourceRepositoryProvider, prefsProvider, noteObserverRepositoryProvider, spiralRepositoryProvider, notebookCenterProvider, tagCenterProvider, applicationProvider, analyticsProvider, logRepoProvider);
  }

  /**
   * All ten declared types differ, so swapping two arguments fails to compile unless one type is
   * assignable to another. The providers in create() have no such protection.
   */
  public static MarkdownImporter newInstance(
      NoteObserverSpiralCreator noteObserverSpiralCreator, ResourceRepository resourceRepository,
      SettingsStore settingsStore, NoteObserverRepository noteObserverRepository,
      SpiralRepository spiralRepository, NotebookCenter notebookCenter, TagCenter tagCenter,
      Application application, Analytics analytics, LogRepository logRepository) {
    return new MarkdownImporter(noteObserverSpiralCreator, resourceRepository, settingsStore, noteObserverRepository, spiralRepository, notebookCenter, tagCenter, application, analytics, logRepository);
  }
}
