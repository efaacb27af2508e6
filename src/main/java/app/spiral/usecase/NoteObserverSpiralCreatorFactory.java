/*
 * Dagger factory that builds NoteObserverSpiralCreator from a settings store and a spiral
 * repository. get() pulls one value from each provider and passes both to newInstance, so every
 * call constructs a new creator. The providers are raw types, so a binding of the wrong type only
 * shows up as a ClassCastException inside get().
 */
package app.spiral.usecase;

import com.melrolio.torrelia.data.SettingsStore;
import com.melrolio.torrelia.data.repository.SpiralRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NoteObserverSpiralCreatorFactory implements Factory<NoteObserverSpiralCreator> {
  private final Provider prefsProvider;

  private final Provider spiralRepositoryProvider;

  public NoteObserverSpiralCreatorFactory(Provider prefsProvider, Provider spiralRepositoryProvider) {
    this.prefsProvider = prefsProvider;
    this.spiralRepositoryProvider = spiralRepositoryProvider;
  }

  @Override
  public NoteObserverSpiralCreator get() {
    return newInstance((SettingsStore) prefsProvider.get(), (SpiralRepository) spiralRepositoryProvider.get());
  }

  public static NoteObserverSpiralCreatorFactory create(Provider prefsProvider,
      Provider spiralRepositoryProvider) {
    return new NoteObserverSpiralCreatorFactory(prefsProvider, spiralRepositoryProvider);
  }

  public static NoteObserverSpiralCreator newInstance(SettingsStore prefs,
      SpiralRepository spiralRepository) {
    return new NoteObserverSpiralCreator(prefs, spiralRepository);
  }
}
