/*
 * Declares the app's Dagger component tree on Hilt's standard component interfaces: SingletonC is
 * the only root @Component, and every other nested abstract class is a subcomponent. Each small
 * builder module links parent to child. It lists the child under `subcomponents` and binds the
 * child's Builder to Hilt's builder type, and whichever component installs it becomes the parent.
 * Following the modules gives SingletonC → ActivityRetainedC and ServiceC, ActivityRetainedC →
 * ActivityC and ViewModelC, ActivityC → FragmentC and ViewC, FragmentC → ViewWithFragmentC.
 * Injection runs through injector interfaces the components implement: App through SingletonC,
 * every activity through ActivityC.
 */
package lk.hiruads.aphrodite.system;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

import lk.hiruads.aphrodite.activities.category.CategoryActivity_GeneratedInjector;
import lk.hiruads.aphrodite.activities.category.CategoryViewModel_HiltModules;
import lk.hiruads.aphrodite.activities.dashboard.DashboardActivity_GeneratedInjector;
import lk.hiruads.aphrodite.activities.dashboard.DashboardViewModel_HiltModules;
import lk.hiruads.aphrodite.activities.locationList.LocationListActivity_GeneratedInjector;
import lk.hiruads.aphrodite.activities.locationList.LocationListViewModel_HiltModules;
import lk.hiruads.aphrodite.activities.login.LoginActivity_GeneratedInjector;
import lk.hiruads.aphrodite.activities.login.LoginViewModel_HiltModules;
import lk.hiruads.aphrodite.activities.myads.MyAdsActivity_GeneratedInjector;
import lk.hiruads.aphrodite.activities.myads.MyAdsViewModel_HiltModules;
import lk.hiruads.aphrodite.activities.postad.PostAdActivity_GeneratedInjector;
import lk.hiruads.aphrodite.activities.postad.PostAdViewModel_HiltModules;
import lk.hiruads.aphrodite.activities.product.ProductActivity_GeneratedInjector;
import lk.hiruads.aphrodite.activities.product.ProductViewModel_HiltModules;
import lk.hiruads.aphrodite.activities.profile.ProfileActivity_GeneratedInjector;
import lk.hiruads.aphrodite.activities.profile.ProfileViewModel_HiltModules;
import lk.hiruads.aphrodite.activities.promotead.PromoteAdActivity_GeneratedInjector;
import lk.hiruads.aphrodite.activities.promotead.PromoteAdViewModel_HiltModules;
import lk.hiruads.aphrodite.activities.register.RegisterActivity_GeneratedInjector;
import lk.hiruads.aphrodite.activities.register.RegisterViewModel_HiltModules;
import lk.hiruads.aphrodite.activities.search.SearchActivity_GeneratedInjector;
import lk.hiruads.aphrodite.activities.search.SearchViewModel_HiltModules;
import lk.hiruads.aphrodite.activities.selectedCategory.SelectedCategoryActivity_GeneratedInjector;
import lk.hiruads.aphrodite.activities.selectedCategory.SelectedCategoryViewModel_HiltModules;
import lk.hiruads.aphrodite.activities.subCategory.SubCategoryActivity_GeneratedInjector;
import lk.hiruads.aphrodite.activities.subCategory.SubCategoryViewModel_HiltModules;

public final class App_HiltComponents {
  /**
   * The class only groups nested types, so the private constructor keeps it from being
   * instantiated outside itself.
   */
  private App_HiltComponents() {
  }

  /**
   * Leaf component with no modules; it becomes FragmentC's child because FragmentC installs
   * ViewWithFragmentCBuilderModule. It shares ViewC's scope annotation but is a distinct
   * component.
   */
  @Subcomponent
  @dagger.hilt.android.scopes.ViewScoped
  public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Extending Hilt's builder interface lets Hilt ask for this builder by the library type;
     * ViewWithFragmentCBuilderModule makes that binding.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Installing ViewWithFragmentCBuilderModule makes ViewWithFragmentC its child. The two entry
   * point interfaces let Hilt's managers pull view-model factories and the ViewWithFragmentC
   * builder out of a fragment's component.
   */
  @Subcomponent(
      modules =   {
          ViewWithFragmentCBuilderModule.class
      }
  )
  @dagger.hilt.android.scopes.FragmentScoped
  public static abstract class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Leaf component with no modules, reached from ActivityC through ViewCBuilderModule.
   */
  @Subcomponent
  @dagger.hilt.android.scopes.ViewScoped
  public static abstract class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Installs the BindsModule of thirteen view models plus Hilt's view-model module. Each
   * BindsModule here pairs with the same view model's KeyModule in ActivityRetainedC, so both
   * lists name the same thirteen view models and a new one goes in both.
   * ViewModelFactoriesEntryPoint lets HiltViewModelFactory read those bindings from this
   * component.
   */
  @Subcomponent(
      modules =   {
          CategoryViewModel_HiltModules.BindsModule.class,
          DashboardViewModel_HiltModules.BindsModule.class,
          LocationListViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MyAdsViewModel_HiltModules.BindsModule.class,
          PostAdViewModel_HiltModules.BindsModule.class,
          ProductViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          PromoteAdViewModel_HiltModules.BindsModule.class,
          RegisterViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          SelectedCategoryViewModel_HiltModules.BindsModule.class,
          SubCategoryViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class
      }
  )
  @dagger.hilt.android.scopes.ViewModelScoped
  public static abstract class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Bound to Hilt's ViewModelComponentBuilder in ViewModelCBuilderModule, which
    // ActivityRetainedC installs.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Installing ActivityCBuilderModule and ViewModelCBuilderModule makes both ActivityC and
   * ViewModelC its children, so view models and activities both draw on this component's bindings.
   * It also installs each view model's KeyModule and Hilt's lifecycle module. The activity-builder
   * entry point is how ActivityComponentManager gets an ActivityC builder from it.
   */
  @Subcomponent(
      modules =   {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          CategoryViewModel_HiltModules.KeyModule.class,
          DashboardViewModel_HiltModules.KeyModule.class,
          LocationListViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MyAdsViewModel_HiltModules.KeyModule.class,
          PostAdViewModel_HiltModules.KeyModule.class,
          ProductViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          PromoteAdViewModel_HiltModules.KeyModule.class,
          RegisterViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          SelectedCategoryViewModel_HiltModules.KeyModule.class,
          SubCategoryViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityRetainedScoped
  public static abstract class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Bound to Hilt's ActivityRetainedComponentBuilder in ActivityRetainedCBuilderModule, which
    // SingletonC installs.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Child of ActivityRetainedC; installs the builder modules for FragmentC and ViewC plus Hilt's
   * activity modules. It implements one injector interface per activity, thirteen in all, so this
   * single component type injects every listed activity. The builder entry points let fragment and
   * view component managers create FragmentC and ViewC from it.
   */
  @Subcomponent(
      modules =   {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityScoped
  public static abstract class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent, CategoryActivity_GeneratedInjector, DashboardActivity_GeneratedInjector,
      LocationListActivity_GeneratedInjector, LoginActivity_GeneratedInjector, MyAdsActivity_GeneratedInjector,
      PostAdActivity_GeneratedInjector, ProductActivity_GeneratedInjector, ProfileActivity_GeneratedInjector,
      PromoteAdActivity_GeneratedInjector, RegisterActivity_GeneratedInjector, SearchActivity_GeneratedInjector,
      SelectedCategoryActivity_GeneratedInjector, SubCategoryActivity_GeneratedInjector {
    // Bound to Hilt's ActivityComponentBuilder in ActivityCBuilderModule, which ActivityRetainedC
    // installs.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Leaf child of SingletonC with no modules and no injector interfaces beyond GeneratedComponent.
   */
  @Subcomponent
  @dagger.hilt.android.scopes.ServiceScoped
  public static abstract class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules =   {
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApplicationContextModule.class
      }
  )
  @Singleton
  public static abstract class SingletonC implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent,
      App_GeneratedInjector {
  }

  /**
   * Naming ViewWithFragmentC under `subcomponents` makes it a child of the installing component,
   * FragmentC.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed by ActivityC, so FragmentC becomes ActivityC's child.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Requests for FragmentComponentBuilder resolve to FragmentC.Builder.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed by ActivityC, making ViewC a sibling of FragmentC under it.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Requests for ViewComponentBuilder resolve to ViewC.Builder.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC, so ViewModelC sits beside ActivityC rather than under it.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Requests for ViewModelComponentBuilder resolve to ViewModelC.Builder.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC, making ActivityC its child.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Requests for ActivityComponentBuilder resolve to ActivityC.Builder.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed by SingletonC, making ActivityRetainedC a direct child of the root.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Requests for ActivityRetainedComponentBuilder resolve to ActivityRetainedC.Builder.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed by SingletonC, making ServiceC the root's other direct child.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Requests for ServiceComponentBuilder resolve to ServiceC.Builder.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
