/*
 * Declares one method that injects dependencies into a given ProfileActivity.
 */
package lk.hiruads.aphrodite.activities.profile;

public interface ProfileActivity_GeneratedInjector {
  void injectProfileActivity(ProfileActivity profileActivity);
}
