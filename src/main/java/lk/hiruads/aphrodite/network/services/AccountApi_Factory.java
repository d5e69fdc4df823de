/*
 * Supplies AccountApi services built from a Config: get resolves the Config from the stored
 * provider on every call, and newInstance passes it to the AccountApi constructor.
 */
package lk.hiruads.aphrodite.network.services;

import dagger.internal.Factory;

import javax.inject.Provider;

import lk.hiruads.aphrodite.network.Config;

public final class AccountApi_Factory implements Factory<AccountApi> {
  private final Provider<Config> configProvider;

  public AccountApi_Factory(Provider<Config> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public AccountApi get() {
    // Each call constructs a new AccountApi, even when the provider yields the same Config.
    return newInstance(configProvider.get());
  }

  public static AccountApi_Factory create(Provider<Config> configProvider) {
    return new AccountApi_Factory(configProvider);
  }

  public static AccountApi newInstance(Config config) {
    return new AccountApi(config);
  }
}
