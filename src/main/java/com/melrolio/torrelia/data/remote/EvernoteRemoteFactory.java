/*
 * Builds an EvernoteDataSource from an EvernoteSession that an injected provider supplies, and
 * exposes it through Dagger's Factory interface.
 */
package com.melrolio.torrelia.data.remote;

import com.evernote.client.android.EvernoteSession;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class EvernoteRemoteFactory implements Factory<EvernoteDataSource> {
  private final Provider evernoteSessionProvider;

  public EvernoteRemoteFactory(Provider evernoteSessionProvider) {
    this.evernoteSessionProvider = evernoteSessionProvider;
  }

  @Override
  public EvernoteDataSource get() {
    // Each call asks the provider again and builds a new EvernoteDataSource. The raw provider must
    // yield an EvernoteSession, or the cast throws ClassCastException.
    return newInstance((EvernoteSession) evernoteSessionProvider.get());
  }

  public static EvernoteRemoteFactory create(Provider evernoteSessionProvider) {
    return new EvernoteRemoteFactory(evernoteSessionProvider);
  }

  public static EvernoteDataSource newInstance(EvernoteSession evernoteSession) {
    return new EvernoteDataSource(evernoteSession);
  }
}
