/*
 * Builds ProfileViewModel instances for Dagger. It holds an AccountRepository provider and, on
 * each get, resolves it and passes the repository to the view model constructor.
 */
package lk.hiruads.aphrodite.activities.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import lk.hiruads.aphrodite.network.repositories.AccountRepository;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public ProfileViewModel_Factory(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public ProfileViewModel get() {
    // The provider is asked again on every call, so whether view models share one repository
    // depends on how that provider is scoped.
    return newInstance(accountRepositoryProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new ProfileViewModel_Factory(accountRepositoryProvider);
  }

  public static ProfileViewModel newInstance(AccountRepository accountRepository) {
    return new ProfileViewModel(accountRepository);
  }
}
