/*
 * Registers DashboardViewModel with Hilt's view-model lookup through two modules: BindsModule
 * binds the view model into a ViewModel map under its fully qualified class name, and KeyModule
 * contributes that same name to the key set.
 */
package lk.hiruads.aphrodite.activities.dashboard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DashboardViewModel_HiltModules {
  private DashboardViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("lk.hiruads.aphrodite.activities.dashboard.DashboardViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(DashboardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * This must remain the same string as the StringKey on binds, so both entries refer to
     * DashboardViewModel.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "lk.hiruads.aphrodite.activities.dashboard.DashboardViewModel";
    }
  }
}
