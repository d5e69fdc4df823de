package lk.hiruads.aphrodite

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ActivityScenario
import lk.hiruads.aphrodite.common.models.account.User
import lk.hiruads.aphrodite.system.prefs
import org.robolectric.shadows.ShadowLooper
import replacement.ReplacementServer

/** Starts the replacement API and identity server once and points the app's settings at it. */
object TestHost {
    val server: ReplacementServer by lazy {
        ReplacementServer.start(0).also {
            System.setProperty("aphrodite.api.url", it.baseUrl())
            System.setProperty("aphrodite.identity.url", it.baseUrl())
        }
    }

    /**
     * Call before the activity starts: the server runs, and the app's prefs (held by the app for the
     * whole process) start afresh with [user] signed in and, unless [firstLaunch], consent given.
     */
    fun start(firstLaunch: Boolean = false, user: User? = null) {
        server
        prefs.consented = !firstLaunch
        prefs.user = user
        prefs.dataSaveEnabled = false
        prefs.defaultLanguage = 0
        prefs.district = ""
        // as App.onCreate does once per process: every session starts as Classified
        prefs.store = "Classified"
    }

    /**
     * Runs [block] with the app pointed at a fresh server of its own, for a test that adds data
     * (ads), so the shared server keeps its data for the other tests.
     */
    fun <T> withOwnServer(block: (ReplacementServer) -> T): T {
        val shared = server.baseUrl()
        val own = ReplacementServer.start(0)
        val point = { url: String -> for (key in listOf("aphrodite.api.url", "aphrodite.identity.url")) System.setProperty(key, url) }
        point(own.baseUrl())
        try {
            return block(own)
        } finally {
            point(shared)
            own.stop()
        }
    }
}

/** Waits up to 15 s, running the main looper's due tasks, until [condition] holds. */
fun ComposeTestRule.waitFor(condition: () -> Boolean) = waitUntil(15_000) { ShadowLooper.idleMainLooper(); condition() }

/** Waits until a node shows [text] (or, with [substring], text that holds it). */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    waitFor { onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

/**
 * Recreates the screen as a rotation does and returns the list that [list] reads from its surviving
 * view model once the screen has loaded it again (it is cut to its first entry first, to see that).
 */
fun <A : Activity, T> ActivityScenario<A>.reloaded(compose: ComposeTestRule, list: (A) -> MutableState<List<T>>): List<T> {
    lateinit var state: MutableState<List<T>>
    onActivity { state = list(it) }
    val size = state.value.size
    state.value = state.value.take(1)
    recreate()
    compose.waitFor { state.value.size >= size }
    return state.value
}
