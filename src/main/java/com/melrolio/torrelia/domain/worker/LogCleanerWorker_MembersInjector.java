/*
 * Fills a LogCleanerWorker's logRepository and analytics fields from two Providers that are stored
 * at construction. Each injectMembers call reads one value from each provider, log repository
 * first and analytics second, and passes them to the static inject methods, which write the
 * worker's fields directly.
 */
package com.melrolio.torrelia.domain.worker;

import javax.inject.Provider;
import com.melrolio.torrelia.data.repository.LogRepository;
import com.melrolio.torrelia.domain.analytics.Analytics;
import dagger.MembersInjector;

public final class LogCleanerWorker_MembersInjector implements MembersInjector<LogCleanerWorker> {
  private final Provider
      logRepositoryProvider;

  private final Provider
      analyticsProvider;

  public LogCleanerWorker_MembersInjector(Provider logRepositoryProvider,
      Provider analyticsProvider) {
    this.logRepositoryProvider = logRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<LogCleanerWorker> create(Provider logRepositoryProvider,
      Provider analyticsProvider) {
    return new LogCleanerWorker_MembersInjector(logRepositoryProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(LogCleanerWorker instance) {
    // The cast throws ClassCastException if the provider yields something other than a
    // LogRepository, because the field's raw Provider type allows any object.
    injectLogRepository(instance, (LogRepository) logRepositoryProvider.get());
    injectAnalytics(instance, (Analytics) analyticsProvider.get());
  }

  public static void injectLogRepository(LogCleanerWorker instance, LogRepository logRepository) {
    instance.logRepository = logRepository;
  }

  public static void injectAnalytics(LogCleanerWorker instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
