/*
 * Supplies FirestoreRemoteStore instances, which need no dependencies, through one shared factory
 * object.
 */
package com.melrolio.torrelia.data.remote;

import dagger.internal.Factory;

public final class NeuraRemoteFactory implements Factory<FirestoreRemoteStore> {
  @Override
  public FirestoreRemoteStore get() {
    // Nothing is cached, so every call builds a new FirestoreRemoteStore.
    return newInstance();
  }

  public static NeuraRemoteFactory create() {
    return InstanceHolder.instance();
  }

  public static FirestoreRemoteStore newInstance() {
    return new FirestoreRemoteStore();
  }

  /**
   * The holder class is initialized on the first create() call, so INSTANCE is built lazily and
   * only once.
   */
  private static final class InstanceHolder {
    private static final NeuraRemoteFactory INSTANCE = new NeuraRemoteFactory();

    static NeuraRemoteFactory instance() {
      return INSTANCE;
    }
  }
}
