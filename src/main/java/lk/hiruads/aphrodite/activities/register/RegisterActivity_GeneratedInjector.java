/*
 * Declares the one method a DI component implements to inject a RegisterActivity.
 */
package lk.hiruads.aphrodite.activities.register;

public interface RegisterActivity_GeneratedInjector {
  void injectRegisterActivity(RegisterActivity registerActivity);
}
