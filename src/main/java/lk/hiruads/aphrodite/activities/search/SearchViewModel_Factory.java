/*
 * Creates SearchViewModel for Dagger. On every get() it draws a CategoryRepository from the stored
 * provider and passes it through newInstance to the constructor.
 */
package lk.hiruads.aphrodite.activities.search;

import dagger.internal.Factory;

import javax.inject.Provider;

import lk.hiruads.aphrodite.network.repositories.CategoryRepository;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  /**
   * Held as a Provider so the repository lookup waits until a view model is actually requested.
   */
  private final Provider<CategoryRepository> categoryRepositoryProvider;

  public SearchViewModel_Factory(Provider<CategoryRepository> categoryRepositoryProvider) {
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  @Override
  public SearchViewModel get() {
    return newInstance(categoryRepositoryProvider.get());
  }

  public static SearchViewModel_Factory create(
      Provider<CategoryRepository> categoryRepositoryProvider) {
    return new SearchViewModel_Factory(categoryRepositoryProvider);
  }

  public static SearchViewModel newInstance(CategoryRepository categoryRepository) {
    return new SearchViewModel(categoryRepository);
  }
}
