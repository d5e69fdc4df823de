/*
 * Supplies CategoryApi services: each get call resolves a Config from the stored provider, and
 * newInstance hands it to the CategoryApi constructor.
 */
package lk.hiruads.aphrodite.network.services;

import dagger.internal.Factory;

import javax.inject.Provider;

import lk.hiruads.aphrodite.network.Config;

public final class CategoryApi_Factory implements Factory<CategoryApi> {
  private final Provider<Config> configProvider;

  public CategoryApi_Factory(Provider<Config> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public CategoryApi get() {
    // A new CategoryApi is built on each call, and this factory keeps no instance.
    return newInstance(configProvider.get());
  }

  public static CategoryApi_Factory create(Provider<Config> configProvider) {
    return new CategoryApi_Factory(configProvider);
  }

  public static CategoryApi newInstance(Config config) {
    return new CategoryApi(config);
  }
}
