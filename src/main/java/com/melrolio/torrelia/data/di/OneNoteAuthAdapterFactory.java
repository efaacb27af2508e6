/*
 * Supplies the MSAAuthAndroidAdapter used for OneNote sign-in by giving the Application from
 * appProvider to AppModule.provideOneNoteAuthAdapter. A null from the module is turned into an
 * exception by checkNotNullFromProvides.
 */
package com.melrolio.torrelia.data.di;

import android.app.Application;

import com.microsoft.graph.authentication.MSAAuthAndroidAdapter;

public final class OneNoteAuthAdapterFactory implements dagger.internal.Factory {
  private final AppModule module;

  private final javax.inject.Provider appProvider;

  public OneNoteAuthAdapterFactory(AppModule module,
      javax.inject.Provider appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public MSAAuthAndroidAdapter get() {
    // The Application is looked up and the module method called anew on each get(); nothing is
    // kept between calls.
    return provideOneNoteAuthAdapter(module, (Application) appProvider.get());
  }

  public static OneNoteAuthAdapterFactory create(AppModule module,
      javax.inject.Provider appProvider) {
    return new OneNoteAuthAdapterFactory(module, appProvider);
  }

  public static MSAAuthAndroidAdapter provideOneNoteAuthAdapter(AppModule instance,
      Application app) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideOneNoteAuthAdapter(app));
  }
}
