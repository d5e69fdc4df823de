/*
 * Adapts KeyModule.provide() to Dagger's Factory interface. get() and the static provide() both
 * return the same null-checked class-name string.
 */
package lk.hiruads.aphrodite.activities.subCategory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubCategoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SubCategoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SubCategoryViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers building the single shared INSTANCE until create() first reads it.
   */
  private static final class InstanceHolder {
    private static final SubCategoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubCategoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
