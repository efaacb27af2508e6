package com.melrolio.torrelia.features.toast;

import android.app.Application;

import dagger.internal.Factory;
import di.DependencyProvider;

/**
 * Builds a ToastPresenter from the Application supplied by the provider.
 */
public final class ToastPresenterFactory implements Factory<ToastPresenter> {
    private final DependencyProvider applicationProvider;

    public ToastPresenterFactory(DependencyProvider applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static ToastPresenterFactory create(DependencyProvider applicationProvider) {
        return new ToastPresenterFactory(applicationProvider);
    }

    public static ToastPresenter newInstance(Application application) {
        return new ToastPresenter(application);
    }

    @Override
    public ToastPresenter get() {
        // A new ToastPresenter is made on every call, reading the provider again each time.
        return newInstance((Application) this.applicationProvider.get());
    }
}
