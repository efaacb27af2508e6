/*
 * Builds an AuthFlow on top of an MSAAuthAndroidAdapter: get() takes the adapter from
 * authAdapterProvider and passes it to AppModule.provideOneNoteSessionLight.
 * checkNotNullFromProvides throws if the module returns null, so callers always receive a value.
 */
package com.melrolio.torrelia.data.di;

import com.melrolio.torrelia.data.source.AuthFlow;
import com.microsoft.graph.authentication.MSAAuthAndroidAdapter;

public final class OneNoteSessionLightFactory implements dagger.internal.Factory {
  private final AppModule module;

  private final javax.inject.Provider authAdapterProvider;

  public OneNoteSessionLightFactory(AppModule module,
      javax.inject.Provider authAdapterProvider) {
    this.module = module;
    this.authAdapterProvider = authAdapterProvider;
  }

  @Override
  public AuthFlow get() {
    // Each get() fetches the adapter from its provider again before building the AuthFlow; the raw
    // Provider result is cast, which fails if the binding has another type.
    return provideOneNoteSessionLight(module, (MSAAuthAndroidAdapter) authAdapterProvider.get());
  }

  public static OneNoteSessionLightFactory create(AppModule module,
      javax.inject.Provider authAdapterProvider) {
    return new OneNoteSessionLightFactory(module, authAdapterProvider);
  }

  public static AuthFlow provideOneNoteSessionLight(AppModule instance,
      MSAAuthAndroidAdapter authAdapter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideOneNoteSessionLight(authAdapter));
  }
}
