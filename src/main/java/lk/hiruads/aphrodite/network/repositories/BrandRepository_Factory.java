/*
 * Supplies BrandRepository objects: the stored BrandApi provider is queried on each get call, and
 * newInstance turns that service into a repository.
 */
package lk.hiruads.aphrodite.network.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

import lk.hiruads.aphrodite.network.services.BrandApi;

public final class BrandRepository_Factory implements Factory<BrandRepository> {
  /**
   * Set once by the constructor; if it is null, get throws a NullPointerException on its first
   * call.
   */
  private final Provider<BrandApi> brandApiProvider;

  public BrandRepository_Factory(Provider<BrandApi> brandApiProvider) {
    this.brandApiProvider = brandApiProvider;
  }

  @Override
  public BrandRepository get() {
    return newInstance(brandApiProvider.get());
  }

  public static BrandRepository_Factory create(Provider<BrandApi> brandApiProvider) {
    return new BrandRepository_Factory(brandApiProvider);
  }

  public static BrandRepository newInstance(BrandApi brandApi) {
    return new BrandRepository(brandApi);
  }
}
