/*
 * Supplies the PostAdViewModel key string to Dagger by delegating to KeyModule.provide, and
 * checkNotNullFromProvides rejects a null result.
 */
package lk.hiruads.aphrodite.activities.postad;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PostAdViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PostAdViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PostAdViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The single stateless instance is built the first time create touches this holder, through
   * class initialization, which the JVM runs only once.
   */
  private static final class InstanceHolder {
    private static final PostAdViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PostAdViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
