/*
 * Builds SubCategoryViewModel for Dagger. Each get() call resolves a CategoryRepository from the
 * stored provider and forwards it through newInstance to the constructor, so every call yields a
 * new view model.
 */
package lk.hiruads.aphrodite.activities.subCategory;

import dagger.internal.Factory;

import javax.inject.Provider;

import lk.hiruads.aphrodite.network.repositories.CategoryRepository;

public final class SubCategoryViewModel_Factory implements Factory<SubCategoryViewModel> {
  private final Provider<CategoryRepository> categoryRepositoryProvider;

  public SubCategoryViewModel_Factory(Provider<CategoryRepository> categoryRepositoryProvider) {
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  @Override
  public SubCategoryViewModel get() {
    return newInstance(categoryRepositoryProvider.get());
  }

  public static SubCategoryViewModel_Factory create(
      Provider<CategoryRepository> categoryRepositoryProvider) {
    // Static entry point a component uses to build this factory from its repository provider.
    return new SubCategoryViewModel_Factory(categoryRepositoryProvider);
  }

  public static SubCategoryViewModel newInstance(CategoryRepository categoryRepository) {
    return new SubCategoryViewModel(categoryRepository);
  }
}
