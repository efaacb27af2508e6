/*
 * Dagger factory that creates a new ToastPresenter from the Application each time get is called;
 * newInstance does the same for callers that already hold the Application.
 */
package com.melrolio.torrelia.features.toast;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ToastPresenterFactory implements Factory<ToastPresenter> {
    private final Provider applicationProvider;

    public ToastPresenterFactory(Provider applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static ToastPresenterFactory create(Provider applicationProvider) {
        return new ToastPresenterFactory(applicationProvider);
    }

    public static ToastPresenter newInstance(Application application) {
        return new ToastPresenter(application);
    }

    @Override
    public ToastPresenter get() {
        // A new ToastPresenter is built on every call, and this class keeps no instance of it.
        return newInstance((Application) this.applicationProvider.get());
    }
}
