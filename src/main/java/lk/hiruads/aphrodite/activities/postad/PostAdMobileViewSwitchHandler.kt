package lk.hiruads.aphrodite.activities.postad

import androidx.compose.runtime.MutableState

/**
 * Flips the "Is Negotiable" switch and writes the choice into the ad's DTO.
 */
internal class PostAdMobileViewSwitchHandler(
    private val checkedState: MutableState<Boolean>,
    private val postAdViewModel: PostAdViewModel
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        checkedState.value = checked
        postAdViewModel.propagateNegoDto(checked)
    }
}
