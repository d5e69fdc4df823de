/*
 * Supplies ClassifiedAdApi services: get resolves a Config from the stored provider on every call,
 * and newInstance passes it to the ClassifiedAdApi constructor.
 */
package lk.hiruads.aphrodite.network.services;

import dagger.internal.Factory;

import javax.inject.Provider;

import lk.hiruads.aphrodite.network.Config;

public final class ClassifiedAdApi_Factory implements Factory<ClassifiedAdApi> {
  private final Provider<Config> configProvider;

  public ClassifiedAdApi_Factory(Provider<Config> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public ClassifiedAdApi get() {
    return newInstance(configProvider.get());
  }

  /**
   * Does the same as the public constructor and only wraps the provider, so the Config is not
   * resolved until get runs.
   */
  public static ClassifiedAdApi_Factory create(Provider<Config> configProvider) {
    return new ClassifiedAdApi_Factory(configProvider);
  }

  public static ClassifiedAdApi newInstance(Config config) {
    return new ClassifiedAdApi(config);
  }
}
