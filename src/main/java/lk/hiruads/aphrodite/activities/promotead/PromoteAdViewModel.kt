/*
 * Keeps one classified ad as Compose observable state, starting from Ad.classifiedAd, and replaces
 * it with what the repository flow emits for a requested id. Collection runs in viewModelScope, so
 * it stops when the ViewModel is cleared, and the returned Job lets a caller cancel it sooner.
 */
package lk.hiruads.aphrodite.activities.promotead

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import lk.hiruads.aphrodite.common.models.Ad
import lk.hiruads.aphrodite.common.models.classified.ClassifiedAd
import lk.hiruads.aphrodite.network.repositories.ClassifiedAdRepository

class PromoteAdViewModel @Inject constructor(
    private val classifiedAdRepository: ClassifiedAdRepository,
) : ViewModel() {
    var classifiedAd: MutableState<ClassifiedAd> = mutableStateOf(Ad.classifiedAd)

    fun getClassifiedAd(id: Int): Job = viewModelScope.launch {
        classifiedAdRepository.getClassifiedAd(id)
            .onStart {

            }
            .catch {

            }
            .collect {
                // Each emission overwrites the state and recomposes readers; if several calls are
                // in flight, the last flow to emit wins.
                classifiedAd.value = it
            }
    }
}
