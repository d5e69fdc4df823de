/*
 * Declares the one method a DI component implements to inject a SearchActivity.
 */
package lk.hiruads.aphrodite.activities.search;

public interface SearchActivity_GeneratedInjector {
  void injectSearchActivity(SearchActivity searchActivity);
}
