/*
 * Dagger factory that builds ObservedNoteSpiralFilter from a tag center, a notebook center and a
 * settings store. create and the constructor only store the three providers, and nothing is
 * fetched until get(). get() asks each provider once and builds a new filter on every call.
 * newInstance takes the three objects directly, for callers that already hold them.
 */
package app.spiral.usecase;

import com.melrolio.torrelia.core.center.NotebookCenter;
import com.melrolio.torrelia.core.center.TagCenter;
import com.melrolio.torrelia.data.SettingsStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ObservedNoteSpiralFilterFactory implements Factory<ObservedNoteSpiralFilter> {
  private final Provider tagCenterProvider;

  private final Provider notebookCenterProvider;

  private final Provider prefsProvider;

  public ObservedNoteSpiralFilterFactory(Provider tagCenterProvider,
      Provider notebookCenterProvider, Provider prefsProvider) {
    this.tagCenterProvider = tagCenterProvider;
    this.notebookCenterProvider = notebookCenterProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ObservedNoteSpiralFilter get() {
    // Casts run in argument order, tag center first, so a provider of the wrong type fails here
    // rather than when the factory is created.
    return newInstance((TagCenter) tagCenterProvider.get(), (NotebookCenter) notebookCenterProvider.get(), (SettingsStore) prefsProvider.get());
  }

  public static ObservedNoteSpiralFilterFactory create(Provider tagCenterProvider,
      Provider notebookCenterProvider, Provider prefsProvider) {
    return new ObservedNoteSpiralFilterFactory(tagCenterProvider, notebookCenterProvider, prefsProvider);
  }

  public static ObservedNoteSpiralFilter newInstance(TagCenter tagCenter,
      NotebookCenter notebookCenter, SettingsStore prefs) {
    return new ObservedNoteSpiralFilter(tagCenter, notebookCenter, prefs);
  }
}
