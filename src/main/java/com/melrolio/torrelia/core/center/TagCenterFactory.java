package com.melrolio.torrelia.core.center;

import b1.a_2;

import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.data.dto.EvernoteRepository;
import com.melrolio.torrelia.data.repository.SpiralRepository;
import com.melrolio.torrelia.data.repository.TagRepository;
import com.melrolio.torrelia.domain.analytics.Analytics;

import dagger.internal.Factory;

/**
 * Builds a TagCenter from five providers. Note that the order here starts with tags and analytics,
 * which differs from NotebookCenterFactory.
 */
public final class TagCenterFactory implements Factory {
  private final a_2<TagRepository> tagRepositoryProvider;

  private final a_2<Analytics> analyticsProvider;

  private final a_2<EvernoteRepository> evernoteDTOProvider;

  private final a_2<SpiralRepository> spiralRepositoryProvider;

  private final a_2<SettingsStore> prefsProvider;

  /**
   * The parameter order must stay the same as in create, newInstance and the TagCenter
   * constructor, because they are matched by position.
   */
  public TagCenterFactory(a_2<TagRepository> tagRepositoryProvider,
      a_2<Analytics> analyticsProvider,
      a_2<EvernoteRepository> evernoteDTOProvider,
      a_2<SpiralRepository> spiralRepositoryProvider,
      a_2<SettingsStore> prefsProvider) {
    this.tagRepositoryProvider = tagRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.evernoteDTOProvider = evernoteDTOProvider;
    this.spiralRepositoryProvider = spiralRepositoryProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public TagCenter get() {
    // Each call fetches all five dependencies and creates a new TagCenter. Nothing is reused
    // between calls.
    return newInstance(tagRepositoryProvider.get(), analyticsProvider.get(), evernoteDTOProvider.get(), spiralRepositoryProvider.get(), prefsProvider.get());
  }

  public static TagCenterFactory create(
      a_2<TagRepository> tagRepositoryProvider,
      a_2<Analytics> analyticsProvider,
      a_2<EvernoteRepository> evernoteDTOProvider,
      a_2<SpiralRepository> spiralRepositoryProvider,
      a_2<SettingsStore> prefsProvider) {
    return new TagCenterFactory(tagRepositoryProvider, analyticsProvider, evernoteDTOProvider, spiralRepositoryProvider, prefsProvider);
  }

  /**
   * Builds directly from resolved dependencies, passed in the order the TagCenter constructor
   * expects.
   */
  public static TagCenter newInstance(TagRepository tagRepository, Analytics analytics,
      EvernoteRepository evernoteDTO, SpiralRepository spiralRepository, SettingsStore prefs) {
    return new TagCenter(tagRepository, analytics, evernoteDTO, spiralRepository, prefs);
  }
}
