/*
 * Declares the one method a DI component implements to inject a SelectedCategoryActivity.
 */
package lk.hiruads.aphrodite.activities.selectedCategory;

public interface SelectedCategoryActivity_GeneratedInjector {
  void injectSelectedCategoryActivity(SelectedCategoryActivity selectedCategoryActivity);
}
