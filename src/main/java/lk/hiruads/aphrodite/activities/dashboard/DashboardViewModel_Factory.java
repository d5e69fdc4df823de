/*
 * Builds DashboardViewModel objects from three repository providers. The constructor or create()
 * stores the providers. Each get() call asks every provider for an instance, in product,
 * classified-ad, banner order, and passes them to newInstance, which calls the view model
 * constructor. newInstance can also be called directly when the three repositories are already at
 * hand.
 */
package lk.hiruads.aphrodite.activities.dashboard;

import dagger.internal.Factory;

import javax.inject.Provider;

import lk.hiruads.aphrodite.network.repositories.BannerRepository;
import lk.hiruads.aphrodite.network.repositories.ClassifiedAdRepository;
import lk.hiruads.aphrodite.network.repositories.ProductRepository;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<ClassifiedAdRepository> classifiedAdRepositoryProvider;

  private final Provider<BannerRepository> bannerRepositoryProvider;

  public DashboardViewModel_Factory(Provider<ProductRepository> productRepositoryProvider,
      Provider<ClassifiedAdRepository> classifiedAdRepositoryProvider,
      Provider<BannerRepository> bannerRepositoryProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.classifiedAdRepositoryProvider = classifiedAdRepositoryProvider;
    this.bannerRepositoryProvider = bannerRepositoryProvider;
  }

  @Override
  public DashboardViewModel get() {
    // A new view model is built on every call, and whether the repositories are shared between
    // view models depends on how each provider is scoped.
    return newInstance(productRepositoryProvider.get(), classifiedAdRepositoryProvider.get(), bannerRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same three providers in the same order.
   */
  public static DashboardViewModel_Factory create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<ClassifiedAdRepository> classifiedAdRepositoryProvider,
      Provider<BannerRepository> bannerRepositoryProvider) {
    return new DashboardViewModel_Factory(productRepositoryProvider, classifiedAdRepositoryProvider, bannerRepositoryProvider);
  }

  public static DashboardViewModel newInstance(ProductRepository productRepository,
      ClassifiedAdRepository classifiedAdRepository, BannerRepository bannerRepository) {
    return new DashboardViewModel(productRepository, classifiedAdRepository, bannerRepository);
  }
}
