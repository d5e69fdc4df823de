/*
 * Supplies RegisterViewModel instances for Dagger. Each get() call asks the stored provider for an
 * AccountRepository and hands it to newInstance, which invokes the constructor.
 */
package lk.hiruads.aphrodite.activities.register;

import dagger.internal.Factory;

import javax.inject.Provider;

import lk.hiruads.aphrodite.network.repositories.AccountRepository;

public final class RegisterViewModel_Factory implements Factory<RegisterViewModel> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public RegisterViewModel_Factory(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public RegisterViewModel get() {
    return newInstance(accountRepositoryProvider.get());
  }

  /**
   * Static create() lets a component wire this factory from its provider, while newInstance serves
   * callers that already hold a repository.
   */
  public static RegisterViewModel_Factory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new RegisterViewModel_Factory(accountRepositoryProvider);
  }

  public static RegisterViewModel newInstance(AccountRepository accountRepository) {
    return new RegisterViewModel(accountRepository);
  }
}
