/*
 * Lazy shortcuts to App's prefs and common, usable only after App.onCreate.
 */
@file:JvmName("AppKt")

package lk.hiruads.aphrodite.system

import lk.hiruads.aphrodite.common.CommonFunctions

val prefs: Prefs by lazy { App.prefs!! }
val common: CommonFunctions by lazy { App.common!! }
