/*
 * Lets a Hilt component inject dependencies into a CategoryActivity instance.
 */
package lk.hiruads.aphrodite.activities.category;

public interface CategoryActivity_GeneratedInjector {
  void injectCategoryActivity(CategoryActivity categoryActivity);
}
