/*
 * Lets a Hilt component inject dependencies into a LoginActivity instance.
 */
package lk.hiruads.aphrodite.activities.login;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
