/*
 * Constructs EvernoteRepository for dependency injection from five dependencies. These are a
 * remote data source, a connection manager, analytics, a log repository and the Application. Each
 * dependency is held as a provider and read only when get() runs, so no dependency is resolved
 * while the factory itself is being built. The static newInstance takes already-resolved values
 * and calls the constructor directly, for callers that have the objects in hand.
 */
package com.melrolio.torrelia.data.dto;

import android.app.Application;

import com.melrolio.torrelia.data.remote.EvernoteDataSource;
import com.melrolio.torrelia.data.repository.LogRepository;
import com.melrolio.torrelia.data.source.EvernoteConnectionManager;
import com.melrolio.torrelia.domain.analytics.Analytics;

/**
 * Dagger factory for `EvernoteRepository`.
 */
public final class EvernoteDTOFactory implements dagger.internal.Factory {
  /**
   * Provider fields are raw javax.inject.Provider, so every value is cast to its concrete type in
   * get().
   */
  private final javax.inject.Provider evernoteRemoteProvider;

  private final javax.inject.Provider evernoteSourceProvider;

  private final javax.inject.Provider analyticsProvider;

  private final javax.inject.Provider logRepositoryProvider;

  private final javax.inject.Provider applicationProvider;

  /**
   * Stores the providers only; no dependency is requested here.
   */
  public EvernoteDTOFactory(javax.inject.Provider evernoteRemoteProvider,
      javax.inject.Provider evernoteSourceProvider,
      javax.inject.Provider analyticsProvider, javax.inject.Provider logRepositoryProvider,
      javax.inject.Provider applicationProvider) {
    this.evernoteRemoteProvider = evernoteRemoteProvider;
    this.evernoteSourceProvider = evernoteSourceProvider;
    this.analyticsProvider = analyticsProvider;
    this.logRepositoryProvider = logRepositoryProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Static entry point equivalent to the constructor, with the providers in the same order.
   */
  public static EvernoteDTOFactory create(javax.inject.Provider evernoteRemoteProvider,
      javax.inject.Provider evernoteSourceProvider,
      javax.inject.Provider analyticsProvider, javax.inject.Provider logRepositoryProvider,
      javax.inject.Provider applicationProvider) {
    return new EvernoteDTOFactory(evernoteRemoteProvider, evernoteSourceProvider, analyticsProvider, logRepositoryProvider, applicationProvider);
  }

  @Override
  public EvernoteRepository get() {
    // Resolves all five providers in constructor order and casts each one. Swapping two providers
    // of different types would throw ClassCastException here rather than fail at wiring time.
    return newInstance((EvernoteDataSource) evernoteRemoteProvider.get(), (EvernoteConnectionManager) evernoteSourceProvider.get(), (Analytics) analyticsProvider.get(), (LogRepository) logRepositoryProvider.get(), (Application) applicationProvider.get());
  }

  /**
   * Calls the repository constructor with the given objects directly and performs no null check on
   * them.
   */
  public static EvernoteRepository newInstance(EvernoteDataSource evernoteRemote, EvernoteConnectionManager evernoteSource, Analytics analytics, LogRepository logRepository, Application application) {
    return new EvernoteRepository(evernoteRemote, evernoteSource, analytics, logRepository, application);
  }
}
