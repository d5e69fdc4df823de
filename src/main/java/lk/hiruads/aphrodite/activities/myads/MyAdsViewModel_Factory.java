/*
 * Builds MyAdsViewModel instances for Dagger. It holds a provider of ClassifiedAdRepository and,
 * each time get is called, resolves that provider and passes the repository to the view model
 * constructor.
 */
package lk.hiruads.aphrodite.activities.myads;

import dagger.internal.Factory;

import javax.inject.Provider;

import lk.hiruads.aphrodite.network.repositories.ClassifiedAdRepository;

public final class MyAdsViewModel_Factory implements Factory<MyAdsViewModel> {
  private final Provider<ClassifiedAdRepository> classifiedAdRepositoryProvider;

  public MyAdsViewModel_Factory(Provider<ClassifiedAdRepository> classifiedAdRepositoryProvider) {
    this.classifiedAdRepositoryProvider = classifiedAdRepositoryProvider;
  }

  @Override
  public MyAdsViewModel get() {
    // The provider is asked again on every call, so whether view models share one repository
    // depends on how that provider is scoped.
    return newInstance(classifiedAdRepositoryProvider.get());
  }

  public static MyAdsViewModel_Factory create(
      Provider<ClassifiedAdRepository> classifiedAdRepositoryProvider) {
    return new MyAdsViewModel_Factory(classifiedAdRepositoryProvider);
  }

  public static MyAdsViewModel newInstance(ClassifiedAdRepository classifiedAdRepository) {
    return new MyAdsViewModel(classifiedAdRepository);
  }
}
