/*
 * Supplies TagCenter objects to Dagger from five providers: get() resolves each one and passes the
 * results to newInstance, which calls the TagCenter constructor. Analytics comes second here but
 * last in NotebookCenterFactory, so each argument list has to follow its own constructor.
 */
package com.melrolio.torrelia.core.center;

import javax.inject.Provider;

import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.data.dto.EvernoteRepository;
import com.melrolio.torrelia.data.repository.SpiralRepository;
import com.melrolio.torrelia.data.repository.TagRepository;
import com.melrolio.torrelia.domain.analytics.Analytics;

import dagger.internal.Factory;

public final class TagCenterFactory implements Factory {
  private final Provider<TagRepository> tagRepositoryProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<EvernoteRepository> evernoteDTOProvider;

  private final Provider<SpiralRepository> spiralRepositoryProvider;

  private final Provider<SettingsStore> prefsProvider;

  /**
   * Keeps the providers unresolved; nothing is fetched until get() is called.
   */
  public TagCenterFactory(Provider<TagRepository> tagRepositoryProvider,
      Provider<Analytics> analyticsProvider,
      Provider<EvernoteRepository> evernoteDTOProvider,
      Provider<SpiralRepository> spiralRepositoryProvider,
      Provider<SettingsStore> prefsProvider) {
    this.tagRepositoryProvider = tagRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.evernoteDTOProvider = evernoteDTOProvider;
    this.spiralRepositoryProvider = spiralRepositoryProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public TagCenter get() {
    // A new TagCenter is built on every call, and the providers are asked for their values in the
    // order the fields are declared above.
    return newInstance(tagRepositoryProvider.get(), analyticsProvider.get(), evernoteDTOProvider.get(), spiralRepositoryProvider.get(), prefsProvider.get());
  }

  public static TagCenterFactory create(
      Provider<TagRepository> tagRepositoryProvider,
      Provider<Analytics> analyticsProvider,
      Provider<EvernoteRepository> evernoteDTOProvider,
      Provider<SpiralRepository> spiralRepositoryProvider,
      Provider<SettingsStore> prefsProvider) {
    return new TagCenterFactory(tagRepositoryProvider, analyticsProvider, evernoteDTOProvider, spiralRepositoryProvider, prefsProvider);
  }

  /**
   * Usable without providers when all five dependencies are already at hand; the order matches the
   * TagCenter constructor it calls.
   */
  public static TagCenter newInstance(TagRepository tagRepository, Analytics analytics,
      EvernoteRepository evernoteDTO, SpiralRepository spiralRepository, SettingsStore prefs) {
    return new TagCenter(tagRepository, analytics, evernoteDTO, spiralRepository, prefs);
  }
}
