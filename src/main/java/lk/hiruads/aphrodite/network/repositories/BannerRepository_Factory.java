/*
 * Supplies BannerRepository objects by asking the stored BannerApi provider for a service on each
 * get call and handing it to newInstance.
 */
package lk.hiruads.aphrodite.network.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

import lk.hiruads.aphrodite.network.services.BannerApi;

public final class BannerRepository_Factory implements Factory<BannerRepository> {
  private final Provider<BannerApi> bannerApiProvider;

  public BannerRepository_Factory(Provider<BannerApi> bannerApiProvider) {
    this.bannerApiProvider = bannerApiProvider;
  }

  @Override
  public BannerRepository get() {
    // Each call runs the repository constructor anew, so get never returns a cached repository.
    return newInstance(bannerApiProvider.get());
  }

  public static BannerRepository_Factory create(Provider<BannerApi> bannerApiProvider) {
    return new BannerRepository_Factory(bannerApiProvider);
  }

  public static BannerRepository newInstance(BannerApi bannerApi) {
    return new BannerRepository(bannerApi);
  }
}
