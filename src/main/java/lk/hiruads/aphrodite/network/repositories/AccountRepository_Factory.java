/*
 * Builds AccountRepository objects from an AccountApi provider and an IdentityApi provider. The
 * constructor or create stores the providers without querying them, and each get call asks both
 * for a value and passes the pair to newInstance, which calls the repository constructor.
 */
package lk.hiruads.aphrodite.network.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

import lk.hiruads.aphrodite.network.services.AccountApi;
import lk.hiruads.aphrodite.network.services.IdentityApi;

public final class AccountRepository_Factory implements Factory<AccountRepository> {
  private final Provider<AccountApi> accountApiProvider;

  private final Provider<IdentityApi> identityApiProvider;

  public AccountRepository_Factory(Provider<AccountApi> accountApiProvider,
      Provider<IdentityApi> identityApiProvider) {
    this.accountApiProvider = accountApiProvider;
    this.identityApiProvider = identityApiProvider;
  }

  @Override
  public AccountRepository get() {
    // Java evaluates arguments left to right, so the AccountApi provider is asked before the
    // IdentityApi provider.
    return newInstance(accountApiProvider.get(), identityApiProvider.get());
  }

  public static AccountRepository_Factory create(Provider<AccountApi> accountApiProvider,
      Provider<IdentityApi> identityApiProvider) {
    return new AccountRepository_Factory(accountApiProvider, identityApiProvider);
  }

  public static AccountRepository newInstance(AccountApi accountApi, IdentityApi identityApi) {
    return new AccountRepository(accountApi, identityApi);
  }
}
