/*
 * Builds an AuthSource from an EvernoteSession by handing the session from evernoteSessionProvider
 * to AppModule.provideEvernoteSessionLight. The result is checked with checkNotNullFromProvides,
 * so a null from the module throws rather than reaching callers.
 */
package com.melrolio.torrelia.data.di;

import com.evernote.client.android.EvernoteSession;
import com.melrolio.torrelia.data.source.AuthSource;

public final class EvernoteSessionLightFactory implements dagger.internal.Factory {
  private final AppModule module;

  private final javax.inject.Provider evernoteSessionProvider;

  public EvernoteSessionLightFactory(AppModule module,
      javax.inject.Provider evernoteSessionProvider) {
    this.module = module;
    this.evernoteSessionProvider = evernoteSessionProvider;
  }

  @Override
  public AuthSource get() {
    // The session is requested from its provider on every get(), so the AuthSource wraps whatever
    // session that provider yields at that moment. The cast fails if another type is bound.
    return provideEvernoteSessionLight(module, (EvernoteSession) evernoteSessionProvider.get());
  }

  public static EvernoteSessionLightFactory create(AppModule module,
      javax.inject.Provider evernoteSessionProvider) {
    return new EvernoteSessionLightFactory(module, evernoteSessionProvider);
  }

  public static AuthSource provideEvernoteSessionLight(AppModule instance, EvernoteSession session) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideEvernoteSessionLight(session));
  }
}
