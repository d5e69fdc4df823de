/*
 * Builds PromoteAdViewModel instances for Dagger. Each get() call pulls a ClassifiedAdRepository
 * from the stored provider and passes it to newInstance, which calls the constructor directly.
 */
package lk.hiruads.aphrodite.activities.promotead;

import dagger.internal.Factory;

import javax.inject.Provider;

import lk.hiruads.aphrodite.network.repositories.ClassifiedAdRepository;

public final class PromoteAdViewModel_Factory implements Factory<PromoteAdViewModel> {
  /**
   * The provider is resolved on every get(), so the repository binding's own scope decides whether
   * instances are shared.
   */
  private final Provider<ClassifiedAdRepository> classifiedAdRepositoryProvider;

  public PromoteAdViewModel_Factory(Provider<ClassifiedAdRepository> classifiedAdRepositoryProvider) {
    this.classifiedAdRepositoryProvider = classifiedAdRepositoryProvider;
  }

  @Override
  public PromoteAdViewModel get() {
    return newInstance(classifiedAdRepositoryProvider.get());
  }

  public static PromoteAdViewModel_Factory create(
      Provider<ClassifiedAdRepository> classifiedAdRepositoryProvider) {
    return new PromoteAdViewModel_Factory(classifiedAdRepositoryProvider);
  }

  public static PromoteAdViewModel newInstance(ClassifiedAdRepository classifiedAdRepository) {
    return new PromoteAdViewModel(classifiedAdRepository);
  }
}
