/*
 * Gives a bound, readable and writable property reference to animateScroller on a
 * DashboardViewModel receiver. get returns the field, and set replaces it after an unchecked cast
 * to MutableLiveData<Int>.
 */
package lk.hiruads.aphrodite.activities.dashboard

import androidx.lifecycle.MutableLiveData

import kotlin.jvm.internal.MutablePropertyReference0Impl

@Suppress("UNCHECKED_CAST")
internal class DashboardViewModelAnimateScrollerLiveData(
    receiver: Any?
) : MutablePropertyReference0Impl(
    receiver,
    DashboardViewModel::class.java,
    "animateScroller",
    "getAnimateScroller()Landroidx/lifecycle/MutableLiveData;",
    0
) {

    override fun get() = (receiver as DashboardViewModel).animateScroller

    override fun set(value: Any?) {
        (receiver as DashboardViewModel).animateScroller = value as MutableLiveData<Int>
    }
}
