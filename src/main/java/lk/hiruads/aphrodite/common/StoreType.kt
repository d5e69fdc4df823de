/*
 * Store kinds; onStoreTypeChange saves the chosen one's name in prefs.
 */
package lk.hiruads.aphrodite.common

enum class StoreType {
    Deal,
    Classified
}
