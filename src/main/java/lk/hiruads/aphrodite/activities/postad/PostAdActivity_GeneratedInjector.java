/*
 * Declares one method that injects dependencies into a given PostAdActivity.
 */
package lk.hiruads.aphrodite.activities.postad;

public interface PostAdActivity_GeneratedInjector {
  void injectPostAdActivity(PostAdActivity postAdActivity);
}
