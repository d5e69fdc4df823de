/*
 * Supplies ProductApi services, which ProductRepository_Factory takes through a provider: each get
 * call resolves a Config, and newInstance passes it to the ProductApi constructor.
 */
package lk.hiruads.aphrodite.network.services;

import dagger.internal.Factory;

import javax.inject.Provider;

import lk.hiruads.aphrodite.network.Config;

public final class ProductApi_Factory implements Factory<ProductApi> {
  private final Provider<Config> configProvider;

  public ProductApi_Factory(Provider<Config> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public ProductApi get() {
    return newInstance(configProvider.get());
  }

  public static ProductApi_Factory create(Provider<Config> configProvider) {
    return new ProductApi_Factory(configProvider);
  }

  public static ProductApi newInstance(Config config) {
    // Builds a new ProductApi every time and passes the Config on as given.
    return new ProductApi(config);
  }
}
