/*
 * Creates PostAdViewModel instances for Dagger from five repository providers: category,
 * attribute, storage, classified ad and brand. The factory holds these providers from
 * construction. Each call to get resolves all five in that fixed order and hands them to
 * newInstance, which calls the view model constructor with the same argument order.
 */
package lk.hiruads.aphrodite.activities.postad;

import dagger.internal.Factory;

import javax.inject.Provider;

import lk.hiruads.aphrodite.network.repositories.AttributeRepository;
import lk.hiruads.aphrodite.network.repositories.BrandRepository;
import lk.hiruads.aphrodite.network.repositories.CategoryRepository;
import lk.hiruads.aphrodite.network.repositories.ClassifiedAdRepository;
import lk.hiruads.aphrodite.network.repositories.StorageRepository;

public final class PostAdViewModel_Factory implements Factory<PostAdViewModel> {
  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<AttributeRepository> attributeRepositoryProvider;

  private final Provider<StorageRepository> storageRepositoryProvider;

  private final Provider<ClassifiedAdRepository> classifiedAdRepositoryProvider;

  private final Provider<BrandRepository> brandRepositoryProvider;

  /**
   * Stores the providers without resolving them, so no repository is created until get is called.
   */
  public PostAdViewModel_Factory(Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<AttributeRepository> attributeRepositoryProvider,
      Provider<StorageRepository> storageRepositoryProvider,
      Provider<ClassifiedAdRepository> classifiedAdRepositoryProvider,
      Provider<BrandRepository> brandRepositoryProvider) {
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.attributeRepositoryProvider = attributeRepositoryProvider;
    this.storageRepositoryProvider = storageRepositoryProvider;
    this.classifiedAdRepositoryProvider = classifiedAdRepositoryProvider;
    this.brandRepositoryProvider = brandRepositoryProvider;
  }

  @Override
  public PostAdViewModel get() {
    // The argument order follows the PostAdViewModel constructor parameters. The five repository
    // types are distinct, so a reordering here fails to compile instead of silently swapping
    // values.
    return newInstance(categoryRepositoryProvider.get(), attributeRepositoryProvider.get(), storageRepositoryProvider.get(), classifiedAdRepositoryProvider.get(), brandRepositoryProvider.get());
  }

  /**
   * Static entry point used in place of the constructor. It returns a new factory on each call,
   * unlike the key factories, which share one instance.
   */
  public static PostAdViewModel_Factory create(
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<AttributeRepository> attributeRepositoryProvider,
      Provider<StorageRepository> storageRepositoryProvider,
      Provider<ClassifiedAdRepository> classifiedAdRepositoryProvider,
      Provider<BrandRepository> brandRepositoryProvider) {
    return new PostAdViewModel_Factory(categoryRepositoryProvider, attributeRepositoryProvider, storageRepositoryProvider, classifiedAdRepositoryProvider, brandRepositoryProvider);
  }

  /**
   * Builds the view model directly from repositories that are already resolved, bypassing the
   * providers.
   */
  public static PostAdViewModel newInstance(CategoryRepository categoryRepository,
      AttributeRepository attributeRepository, StorageRepository storageRepository,
      ClassifiedAdRepository classifiedAdRepository, BrandRepository brandRepository) {
    return new PostAdViewModel(categoryRepository, attributeRepository, storageRepository, classifiedAdRepository, brandRepository);
  }
}
