/*
 * Sets the four dependency fields of a TorreLiaWorker: a priming use case, a QueueNotifier stored
 * in showSpiralUseCase, analytics and settings. The providers are fixed at construction and are
 * read only inside injectMembers, with one get call per field per injection. Each result is cast
 * and then assigned by a static setter. The setters write the worker's fields directly, so those
 * field types must accept the setter parameter types.
 */
package com.melrolio.torrelia.domain.worker;

import javax.inject.Provider;
import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.domain.analytics.Analytics;
import com.melrolio.torrelia.domain.usecase.ShowPrimingUseCase;
import dagger.MembersInjector;
import app.tasks.QueueNotifier;

/**
 * Fills four fields on a TorreLiaWorker; the constructor takes the providers in the same order
 * that injectMembers uses them.
 */
public final class TorreLiaWorker_MembersInjector implements MembersInjector<TorreLiaWorker> {
  private final Provider
      showPrimingUseCaseProvider;

  private final Provider
      showSpiralUseCaseProvider;

  private final Provider
      analyticsProvider;

  private final Provider prefsProvider;

  /**
   * The parameter order must match the order that create passes, because all four parameters share
   * the type Provider and the compiler cannot catch a swap.
   */
  public TorreLiaWorker_MembersInjector(Provider showPrimingUseCaseProvider,
      Provider showSpiralUseCaseProvider, Provider analyticsProvider,
      Provider prefsProvider) {
    this.showPrimingUseCaseProvider = showPrimingUseCaseProvider;
    this.showSpiralUseCaseProvider = showSpiralUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<TorreLiaWorker> create(
      Provider showPrimingUseCaseProvider,
      Provider showSpiralUseCaseProvider, Provider analyticsProvider,
      Provider prefsProvider) {
    return new TorreLiaWorker_MembersInjector(showPrimingUseCaseProvider, showSpiralUseCaseProvider, 
        analyticsProvider, prefsProvider);
  }

  @Override
  public void injectMembers(TorreLiaWorker instance) {
    injectShowPrimingUseCase(instance, (ShowPrimingUseCase) showPrimingUseCaseProvider.get());
    // The value from showSpiralUseCaseProvider is cast to QueueNotifier, not to a use case type,
    // so that provider must yield a QueueNotifier or this line throws ClassCastException.
    injectShowSpiralUseCase(instance, (QueueNotifier) showSpiralUseCaseProvider.get());
    injectAnalytics(instance, (Analytics) analyticsProvider.get());
    // Prefs are set last, after analytics. If an earlier get throws, this field keeps whatever
    // value it held before.
    injectPrefs(instance, (SettingsStore) prefsProvider.get());
  }

  public static void injectShowPrimingUseCase(TorreLiaWorker instance,
      ShowPrimingUseCase showPrimingUseCase) {
    instance.showPrimingUseCase = showPrimingUseCase;
  }

  public static void injectShowSpiralUseCase(TorreLiaWorker instance,
      QueueNotifier showSpiralUseCase) {
    instance.showSpiralUseCase = showSpiralUseCase;
  }

  public static void injectAnalytics(TorreLiaWorker instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectPrefs(TorreLiaWorker instance, SettingsStore prefs) {
    instance.prefs = prefs;
  }
}
