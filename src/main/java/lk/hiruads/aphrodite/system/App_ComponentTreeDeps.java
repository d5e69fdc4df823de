/*
 * Declares an empty package-private class with no fields or methods.
 */
package lk.hiruads.aphrodite.system;

class App_ComponentTreeDeps {
}
