/*
 * Supplies RetentionCenter objects to Dagger from one RetentionRepository provider: create wraps
 * the provider, and get() resolves it and passes the result to newInstance.
 */
package com.melrolio.torrelia.core.center;

import javax.inject.Provider;

import com.melrolio.torrelia.data.repository.RetentionRepository;

import dagger.internal.Factory;

public final class RetentionCenterFactory implements Factory {
  private final Provider<RetentionRepository> retentionRepositoryProvider;

  public RetentionCenterFactory(
      Provider<RetentionRepository> retentionRepositoryProvider) {
    this.retentionRepositoryProvider = retentionRepositoryProvider;
  }

  @Override
  public RetentionCenter get() {
    // Each call resolves the provider again and returns a fresh RetentionCenter.
    return newInstance(retentionRepositoryProvider.get());
  }

  public static RetentionCenterFactory create(
      Provider<RetentionRepository> retentionRepositoryProvider) {
    return new RetentionCenterFactory(retentionRepositoryProvider);
  }

  public static RetentionCenter newInstance(RetentionRepository retentionRepository) {
    return new RetentionCenter(retentionRepository);
  }
}
