/*
 * Factory giving each call a fresh Compose state set to false, so callers never share one error
 * flag.
 */
package lk.hiruads.aphrodite.activities.login

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object IsErrorState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
