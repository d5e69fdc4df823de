/*
 * Loads the signed-in user's classified ads from the repository into Compose state, and formats ad
 * timestamps for display. getMyAds collects a repository flow that sets isLoading while the
 * request runs, then stores both the whole paging response and its result list. Each call requests
 * the page named by nextPageNumber of the last stored response.
 */
package lk.hiruads.aphrodite.activities.myads

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import lk.hiruads.aphrodite.common.models.MiPagingResponse
import lk.hiruads.aphrodite.common.models.classified.ClassifiedAd
import lk.hiruads.aphrodite.network.repositories.ClassifiedAdRepository
import lk.hiruads.aphrodite.system.prefs

class MyAdsViewModel @Inject constructor(
    private val classifiedAdRepository: ClassifiedAdRepository
): ViewModel(){

    var isLoading: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Holds the last received page; its nextPageNumber chooses which page the next getMyAds call
     * requests.
     */
    var currentAdResults: MutableState<MiPagingResponse<List<ClassifiedAd>>> = mutableStateOf(MiPagingResponse<List<ClassifiedAd>>())
    var classifiedAds: MutableState<List<ClassifiedAd>> = mutableStateOf<List<ClassifiedAd>>(emptyList())

    fun getMyAds(): Job = viewModelScope.launch {
        classifiedAdRepository.getClassifiedAds(
            prefs.user!!.userId, currentAdResults.value.nextPageNumber
        ).onStart {
                isLoading.value = true
        }.catch{
            // On failure only the loading flag is reset, so earlier results stay in state.
            isLoading.value =false
        }.collect{
            currentAdResults.value = it
            // Each page replaces the list instead of being appended to it.
            classifiedAds.value = it.result!!
            isLoading.value = false
        }
    }

    fun propagateDate(date:String?): String{
        // Null, the literal text "null" and empty input all give an empty string.
        if(date != null && date!="null" && date!="") {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
            // An hour of 14 and minute of 5 renders the time as 2:05 PM.
            val outputFormat = SimpleDateFormat("dd MMM h:mm a")
            var formattedDate: Date? = null
            try {
                formattedDate = inputFormat.parse(date)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            // Unparseable dates are shown as empty text
            if (formattedDate == null) return ""
            return outputFormat.format(formattedDate)
        }
        return ""
    }
}
