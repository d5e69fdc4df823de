/*
 * Lets a Hilt component inject dependencies into a LocationListActivity instance.
 */
package lk.hiruads.aphrodite.activities.locationList;

public interface LocationListActivity_GeneratedInjector {
  void injectLocationListActivity(LocationListActivity locationListActivity);
}
