package lk.hiruads.aphrodite.activities.dashboard

/**
 * Function object that does nothing.
 */
object NoOpAction : () -> Unit {
    /**
     * One shared instance that can stand in wherever a callback must be given but nothing should
     * happen.
     */
    override fun invoke() = Unit
}
