/*
 * Produces SelectedCategoryViewModel for Dagger from three repository providers. Each get() call
 * resolves the category, product and classified-ad repositories in that fixed order. It then
 * passes them to newInstance, which forwards them by position to the constructor. The static
 * create() lets a component build the factory directly from its providers.
 */
package lk.hiruads.aphrodite.activities.selectedCategory;

import dagger.internal.Factory;

import javax.inject.Provider;

import lk.hiruads.aphrodite.network.repositories.CategoryRepository;
import lk.hiruads.aphrodite.network.repositories.ClassifiedAdRepository;
import lk.hiruads.aphrodite.network.repositories.ProductRepository;

public final class SelectedCategoryViewModel_Factory implements Factory<SelectedCategoryViewModel> {
  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<ClassifiedAdRepository> classifiedAdRepositoryProvider;

  public SelectedCategoryViewModel_Factory(Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<ClassifiedAdRepository> classifiedAdRepositoryProvider) {
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.classifiedAdRepositoryProvider = classifiedAdRepositoryProvider;
  }

  @Override
  public SelectedCategoryViewModel get() {
    // The three parameter types all differ, so passing the resolved repositories in the wrong
    // order fails to compile rather than sending one to the wrong slot.
    return newInstance(categoryRepositoryProvider.get(), productRepositoryProvider.get(), classifiedAdRepositoryProvider.get());
  }

  public static SelectedCategoryViewModel_Factory create(
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<ClassifiedAdRepository> classifiedAdRepositoryProvider) {
    return new SelectedCategoryViewModel_Factory(categoryRepositoryProvider, productRepositoryProvider, classifiedAdRepositoryProvider);
  }

  /**
   * The parameter order mirrors the constructor. Adding a dependency means updating the fields,
   * the constructor, create, get and this method together.
   */
  public static SelectedCategoryViewModel newInstance(CategoryRepository categoryRepository,
      ProductRepository productRepository, ClassifiedAdRepository classifiedAdRepository) {
    return new SelectedCategoryViewModel(categoryRepository, productRepository, classifiedAdRepository);
  }
}
