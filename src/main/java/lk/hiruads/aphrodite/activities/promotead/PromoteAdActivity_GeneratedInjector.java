/*
 * Declares the one method a DI component implements to inject a PromoteAdActivity.
 */
package lk.hiruads.aphrodite.activities.promotead;

public interface PromoteAdActivity_GeneratedInjector {
  void injectPromoteAdActivity(PromoteAdActivity promoteAdActivity);
}
