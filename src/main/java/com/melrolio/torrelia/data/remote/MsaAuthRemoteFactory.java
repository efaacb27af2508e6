/*
 * Builds a OneNoteRepository around an MSAAuthAndroidAdapter taken from an injected provider.
 * get() resolves the adapter and passes it to newInstance, which callers can also use directly
 * with their own adapter.
 */
package com.melrolio.torrelia.data.remote;

import com.microsoft.graph.authentication.MSAAuthAndroidAdapter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MsaAuthRemoteFactory implements Factory<OneNoteRepository> {
  private final Provider authenticationAdapterProvider;

  public MsaAuthRemoteFactory(Provider authenticationAdapterProvider) {
    this.authenticationAdapterProvider = authenticationAdapterProvider;
  }

  @Override
  public OneNoteRepository get() {
    // A new repository is created on each call. The provider must yield an MSAAuthAndroidAdapter,
    // or the cast throws ClassCastException.
    return newInstance((MSAAuthAndroidAdapter) authenticationAdapterProvider.get());
  }

  public static MsaAuthRemoteFactory create(
      Provider authenticationAdapterProvider) {
    return new MsaAuthRemoteFactory(authenticationAdapterProvider);
  }

  public static OneNoteRepository newInstance(MSAAuthAndroidAdapter authenticationAdapter) {
    return new OneNoteRepository(authenticationAdapter);
  }
}
