/*
 * Supplies StorageRepository objects by resolving a StorageApi from the stored provider on each
 * get call and handing it to newInstance.
 */
package lk.hiruads.aphrodite.network.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

import lk.hiruads.aphrodite.network.services.StorageApi;

public final class StorageRepository_Factory implements Factory<StorageRepository> {
  private final Provider<StorageApi> storageApiProvider;

  public StorageRepository_Factory(Provider<StorageApi> storageApiProvider) {
    this.storageApiProvider = storageApiProvider;
  }

  @Override
  public StorageRepository get() {
    return newInstance(storageApiProvider.get());
  }

  public static StorageRepository_Factory create(Provider<StorageApi> storageApiProvider) {
    return new StorageRepository_Factory(storageApiProvider);
  }

  /**
   * Usable without a provider when a StorageApi is already at hand, and it performs the same
   * construction that get performs.
   */
  public static StorageRepository newInstance(StorageApi storageApi) {
    return new StorageRepository(storageApi);
  }
}
