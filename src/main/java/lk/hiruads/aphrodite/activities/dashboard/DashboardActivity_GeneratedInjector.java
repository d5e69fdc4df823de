/*
 * Lets a Hilt component inject dependencies into a DashboardActivity instance.
 */
package lk.hiruads.aphrodite.activities.dashboard;

public interface DashboardActivity_GeneratedInjector {
  void injectDashboardActivity(DashboardActivity dashboardActivity);
}
