/*
 * Builds a FeedbackRepository on top of a FirestoreRemoteStore obtained from an injected provider.
 * get() resolves the store, and newInstance does the construction.
 */
package com.melrolio.torrelia.data.repository;

import com.melrolio.torrelia.data.remote.FirestoreRemoteStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RemoteRepositoryFactory implements Factory<FeedbackRepository> {
  private final Provider neuraRemoteProvider;

  public RemoteRepositoryFactory(Provider neuraRemoteProvider) {
    this.neuraRemoteProvider = neuraRemoteProvider;
  }

  @Override
  public FeedbackRepository get() {
    // A new FeedbackRepository is made on each call. If the provider returns anything other than a
    // FirestoreRemoteStore, this cast throws.
    return newInstance((FirestoreRemoteStore) neuraRemoteProvider.get());
  }

  public static RemoteRepositoryFactory create(Provider neuraRemoteProvider) {
    return new RemoteRepositoryFactory(neuraRemoteProvider);
  }

  public static FeedbackRepository newInstance(FirestoreRemoteStore torreLiaRemote) {
    return new FeedbackRepository(torreLiaRemote);
  }
}
