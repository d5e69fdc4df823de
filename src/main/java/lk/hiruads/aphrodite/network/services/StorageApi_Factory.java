/*
 * Supplies StorageApi services: get resolves a Config from the stored provider on every call, and
 * newInstance passes it to the StorageApi constructor.
 */
package lk.hiruads.aphrodite.network.services;

import dagger.internal.Factory;

import javax.inject.Provider;

import lk.hiruads.aphrodite.network.Config;

public final class StorageApi_Factory implements Factory<StorageApi> {
  private final Provider<Config> configProvider;

  public StorageApi_Factory(Provider<Config> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public StorageApi get() {
    return newInstance(configProvider.get());
  }

  public static StorageApi_Factory create(Provider<Config> configProvider) {
    return new StorageApi_Factory(configProvider);
  }

  /**
   * A caller with an existing Config can use this directly and bypass the provider.
   */
  public static StorageApi newInstance(Config config) {
    return new StorageApi(config);
  }
}
