/*
 * Declares one method that injects dependencies into a given ProductActivity.
 */
package lk.hiruads.aphrodite.activities.product;

public interface ProductActivity_GeneratedInjector {
  void injectProductActivity(ProductActivity productActivity);
}
