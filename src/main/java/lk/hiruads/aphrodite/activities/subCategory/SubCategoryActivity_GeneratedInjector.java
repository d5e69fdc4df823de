/*
 * Declares the one method a DI component implements to inject a SubCategoryActivity.
 */
package lk.hiruads.aphrodite.activities.subCategory;

public interface SubCategoryActivity_GeneratedInjector {
  void injectSubCategoryActivity(SubCategoryActivity subCategoryActivity);
}
