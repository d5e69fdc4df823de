/*
 * Builds LocationListViewModel objects from a CategoryRepository provider. get() fetches a
 * repository and hands it to newInstance, which calls the constructor, so each call yields a new
 * view model.
 */
package lk.hiruads.aphrodite.activities.locationList;

import dagger.internal.Factory;

import javax.inject.Provider;

import lk.hiruads.aphrodite.network.repositories.CategoryRepository;

public final class LocationListViewModel_Factory implements Factory<LocationListViewModel> {
  private final Provider<CategoryRepository> categoryRepositoryProvider;

  public LocationListViewModel_Factory(
      Provider<CategoryRepository> categoryRepositoryProvider) {
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  @Override
  public LocationListViewModel get() {
    return newInstance(categoryRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor, while newInstance below skips providers entirely when a
   * repository is already available.
   */
  public static LocationListViewModel_Factory create(
      Provider<CategoryRepository> categoryRepositoryProvider) {
    return new LocationListViewModel_Factory(categoryRepositoryProvider);
  }

  public static LocationListViewModel newInstance(CategoryRepository categoryRepository) {
    return new LocationListViewModel(categoryRepository);
  }
}
