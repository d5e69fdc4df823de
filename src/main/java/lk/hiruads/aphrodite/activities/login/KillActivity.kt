/*
 * Callback that forwards straight to the supplied activityKiller function.
 */
package lk.hiruads.aphrodite.activities.login

class KillActivity(private val activityKiller: () -> Unit) : () -> Unit {
    override fun invoke() {
        activityKiller()
    }
}
