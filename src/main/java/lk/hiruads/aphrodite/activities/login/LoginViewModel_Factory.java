/*
 * Builds LoginViewModel objects from an AccountRepository provider. Each get() asks the provider
 * for a repository and passes it through newInstance to the constructor, giving a new view model
 * per call.
 */
package lk.hiruads.aphrodite.activities.login;

import dagger.internal.Factory;

import javax.inject.Provider;

import lk.hiruads.aphrodite.network.repositories.AccountRepository;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public LoginViewModel_Factory(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    return newInstance(accountRepositoryProvider.get());
  }

  /**
   * Static alternative to the constructor, taking the same provider.
   */
  public static LoginViewModel_Factory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new LoginViewModel_Factory(accountRepositoryProvider);
  }

  public static LoginViewModel newInstance(AccountRepository accountRepository) {
    return new LoginViewModel(accountRepository);
  }
}
