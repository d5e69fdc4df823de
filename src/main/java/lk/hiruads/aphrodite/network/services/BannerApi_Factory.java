/*
 * Supplies BannerApi services by resolving a Config from the stored provider on each get call and
 * passing it to newInstance.
 */
package lk.hiruads.aphrodite.network.services;

import dagger.internal.Factory;

import javax.inject.Provider;

import lk.hiruads.aphrodite.network.Config;

public final class BannerApi_Factory implements Factory<BannerApi> {
  /**
   * Assigned once in the constructor; a null provider makes get throw a NullPointerException.
   */
  private final Provider<Config> configProvider;

  public BannerApi_Factory(Provider<Config> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public BannerApi get() {
    return newInstance(configProvider.get());
  }

  public static BannerApi_Factory create(Provider<Config> configProvider) {
    return new BannerApi_Factory(configProvider);
  }

  public static BannerApi newInstance(Config config) {
    return new BannerApi(config);
  }
}
