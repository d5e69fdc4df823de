/*
 * Supplies IdentityApi services, which AccountRepository_Factory takes through a provider: get
 * resolves a Config on each call, and newInstance builds the service from it.
 */
package lk.hiruads.aphrodite.network.services;

import dagger.internal.Factory;

import javax.inject.Provider;

import lk.hiruads.aphrodite.network.Config;

public final class IdentityApi_Factory implements Factory<IdentityApi> {
  private final Provider<Config> configProvider;

  public IdentityApi_Factory(Provider<Config> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public IdentityApi get() {
    // The Config is fetched here rather than in the constructor, so the provider is queried only
    // when a service is requested.
    return newInstance(configProvider.get());
  }

  public static IdentityApi_Factory create(Provider<Config> configProvider) {
    return new IdentityApi_Factory(configProvider);
  }

  public static IdentityApi newInstance(Config config) {
    return new IdentityApi(config);
  }
}
