/*
 * Declares one method that injects dependencies into a given MyAdsActivity.
 */
package lk.hiruads.aphrodite.activities.myads;

public interface MyAdsActivity_GeneratedInjector {
  void injectMyAdsActivity(MyAdsActivity myAdsActivity);
}
