/*
 * Supplies the MyAdsViewModel key string to Dagger by delegating to KeyModule.provide, and
 * checkNotNullFromProvides rejects a null result.
 */
package lk.hiruads.aphrodite.activities.myads;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyAdsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MyAdsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MyAdsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The single stateless instance is built the first time create touches this holder, through
   * class initialization, which the JVM runs only once.
   */
  private static final class InstanceHolder {
    private static final MyAdsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyAdsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
