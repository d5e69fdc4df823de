/*
 * Declares one method taking an App; SingletonC in App_HiltComponents implements it.
 */
package lk.hiruads.aphrodite.system;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
