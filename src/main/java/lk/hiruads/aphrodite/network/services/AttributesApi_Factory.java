/*
 * Supplies AttributesApi services: each get call resolves a Config from the stored provider, and
 * newInstance passes it to the AttributesApi constructor.
 */
package lk.hiruads.aphrodite.network.services;

import dagger.internal.Factory;

import javax.inject.Provider;

import lk.hiruads.aphrodite.network.Config;

public final class AttributesApi_Factory implements Factory<AttributesApi> {
  private final Provider<Config> configProvider;

  public AttributesApi_Factory(Provider<Config> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public AttributesApi get() {
    return newInstance(configProvider.get());
  }

  public static AttributesApi_Factory create(Provider<Config> configProvider) {
    // Wraps the provider without calling it, so no Config is resolved until get runs.
    return new AttributesApi_Factory(configProvider);
  }

  public static AttributesApi newInstance(Config config) {
    return new AttributesApi(config);
  }
}
