/*
 * Registers PostAdViewModel with Hilt's view model lookup. BindsModule puts the instance into a
 * map keyed by the class's fully qualified name, and KeyModule adds that same name to a key set.
 */
package lk.hiruads.aphrodite.activities.postad;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PostAdViewModel_HiltModules {
  private PostAdViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key and the string returned by KeyModule.provide name the same class, so a rename
     * must update both.
     */
    @Binds
    @IntoMap
    @StringKey("lk.hiruads.aphrodite.activities.postad.PostAdViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(PostAdViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "lk.hiruads.aphrodite.activities.postad.PostAdViewModel";
    }
  }
}
