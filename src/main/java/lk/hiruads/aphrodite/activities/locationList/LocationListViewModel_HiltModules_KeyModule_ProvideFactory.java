/*
 * Wraps KeyModule.provide() as a Dagger Factory of String. Both get() and the static provide()
 * return the LocationListViewModel key, and a null from the module is rejected with an exception
 * rather than passed on.
 */
package lk.hiruads.aphrodite.activities.locationList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LocationListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LocationListViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialised on first access, so the single shared instance is created only
   * when create() is first called.
   */
  private static final class InstanceHolder {
    private static final LocationListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LocationListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
