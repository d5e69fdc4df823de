/*
 * Gives the dashboard's lazy list its content as a function object that can be passed wherever a
 * content lambda is expected. Invoking it with the list's scope adds one item, whose body is
 * DashboardFilterItem.
 */
package lk.hiruads.aphrodite.activities.dashboard

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import lk.hiruads.aphrodite.activities.login.FieldValue
import lk.hiruads.aphrodite.activities.postad.DropDownValue
import lk.hiruads.aphrodite.system.Result

/**
 * The callbacks, scope and bottom sheet state are fixed at construction, so changing any of them
 * needs a new instance.
 */
class DashboardListContent(
    private val callback: Result<DropDownValue, String>,
    private val dashboardViewModel: DashboardViewModel,
    private val scope: CoroutineScope,
    private val bottomState: ModalBottomSheetState,
    private val textFieldCallback: Result<FieldValue, String>
) : (LazyListScope) -> Unit {

    override fun invoke(listScope: LazyListScope) {
        listScope.item {
            // Everything DashboardFilterItem draws shares this single lazy slot, and all constructor
            // arguments pass straight through.
            DashboardFilterItem(callback, dashboardViewModel, scope, bottomState, textFieldCallback)
        }
    }
}
