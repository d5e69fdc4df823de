/*
 * Supplies BrandApi services: get resolves a Config from the stored provider each time, and
 * newInstance passes it to the BrandApi constructor.
 */
package lk.hiruads.aphrodite.network.services;

import dagger.internal.Factory;

import javax.inject.Provider;

import lk.hiruads.aphrodite.network.Config;

public final class BrandApi_Factory implements Factory<BrandApi> {
  private final Provider<Config> configProvider;

  public BrandApi_Factory(Provider<Config> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public BrandApi get() {
    return newInstance(configProvider.get());
  }

  public static BrandApi_Factory create(Provider<Config> configProvider) {
    return new BrandApi_Factory(configProvider);
  }

  /**
   * A caller that already holds a Config can use this directly and skip the provider.
   */
  public static BrandApi newInstance(Config config) {
    return new BrandApi(config);
  }
}
