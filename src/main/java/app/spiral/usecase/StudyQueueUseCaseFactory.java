/*
 * Dagger factory that builds StudyQueueUseCase from settings, the spiral repository, an
 * ObservedNoteSpiralFilter and the retention repository. create and the constructor store the four
 * providers raw, and get() asks each of them once per call, so every call yields a new use case. A
 * dagger Factory is itself a Provider, so the filter's own factory can serve as
 * filterUseCaseProvider.
 */
package app.spiral.usecase;

import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.data.repository.RetentionRepository;
import com.melrolio.torrelia.data.repository.SpiralRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class StudyQueueUseCaseFactory implements Factory<StudyQueueUseCase> {
  private final Provider prefsProvider;

  private final Provider spiralRepositoryProvider;

  /**
   * Must yield an ObservedNoteSpiralFilter, because get() casts its value to that type.
   */
  private final Provider filterUseCaseProvider;

  private final Provider retentionRepositoryProvider;

  public StudyQueueUseCaseFactory(Provider prefsProvider, Provider spiralRepositoryProvider,
      Provider filterUseCaseProvider, Provider retentionRepositoryProvider) {
    this.prefsProvider = prefsProvider;
    this.spiralRepositoryProvider = spiralRepositoryProvider;
    this.filterUseCaseProvider = filterUseCaseProvider;
    this.retentionRepositoryProvider = retentionRepositoryProvider;
  }

  @Override
  public StudyQueueUseCase get() {
    return newInstance((SettingsStore) prefsProvider.get(), (SpiralRepository) spiralRepositoryProvider.get(), (ObservedNoteSpiralFilter) filterUseCaseProvider.get(), (RetentionRepository) retentionRepositoryProvider.get());
  }

  public static StudyQueueUseCaseFactory create(Provider prefsProvider,
      Provider spiralRepositoryProvider, Provider filterUseCaseProvider,
      Provider retentionRepositoryProvider) {
    return new StudyQueueUseCaseFactory(prefsProvider, spiralRepositoryProvider, filterUseCaseProvider, retentionRepositoryProvider);
  }

  /**
   * Bypasses the providers; the argument order follows StudyQueueUseCase's constructor.
   */
  public static StudyQueueUseCase newInstance(SettingsStore prefs,
      SpiralRepository spiralRepository, ObservedNoteSpiralFilter filterUseCase,
      RetentionRepository retentionRepository) {
    return new StudyQueueUseCase(prefs, spiralRepository, filterUseCase, retentionRepository);
  }
}
