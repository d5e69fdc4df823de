/*
 * Creates ProductViewModel instances for Dagger from three providers: the product, classified ad
 * and banner repositories. get resolves each provider once per call in that order and passes the
 * results to newInstance, which invokes the view model constructor.
 */
package lk.hiruads.aphrodite.activities.product;

import dagger.internal.Factory;

import javax.inject.Provider;

import lk.hiruads.aphrodite.network.repositories.BannerRepository;
import lk.hiruads.aphrodite.network.repositories.ClassifiedAdRepository;
import lk.hiruads.aphrodite.network.repositories.ProductRepository;

public final class ProductViewModel_Factory implements Factory<ProductViewModel> {
  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<ClassifiedAdRepository> classifiedAdRepositoryProvider;

  private final Provider<BannerRepository> bannerRepositoryProvider;

  /**
   * Keeps the providers unresolved until get runs, so constructing the factory creates no
   * repositories.
   */
  public ProductViewModel_Factory(Provider<ProductRepository> productRepositoryProvider,
      Provider<ClassifiedAdRepository> classifiedAdRepositoryProvider,
      Provider<BannerRepository> bannerRepositoryProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.classifiedAdRepositoryProvider = classifiedAdRepositoryProvider;
    this.bannerRepositoryProvider = bannerRepositoryProvider;
  }

  @Override
  public ProductViewModel get() {
    // Each call asks every provider again, so with unscoped providers each view model receives new
    // repository objects.
    return newInstance(productRepositoryProvider.get(), classifiedAdRepositoryProvider.get(), bannerRepositoryProvider.get());
  }

  public static ProductViewModel_Factory create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<ClassifiedAdRepository> classifiedAdRepositoryProvider,
      Provider<BannerRepository> bannerRepositoryProvider) {
    return new ProductViewModel_Factory(productRepositoryProvider, classifiedAdRepositoryProvider, bannerRepositoryProvider);
  }

  /**
   * Builds the view model from repositories that are already resolved, passed in constructor
   * order, without going through providers.
   */
  public static ProductViewModel newInstance(ProductRepository productRepository,
      ClassifiedAdRepository classifiedAdRepository, BannerRepository bannerRepository) {
    return new ProductViewModel(productRepository, classifiedAdRepository, bannerRepository);
  }
}
