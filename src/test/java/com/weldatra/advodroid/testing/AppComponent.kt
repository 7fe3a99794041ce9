package com.weldatra.advodroid.testing

import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.weldatra.advodroid.DaggerWeldaTraApplication_HiltComponents_SingletonC.SingletonCImpl
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.robolectric.RuntimeEnvironment

/** The started app's Hilt singleton component: the objects its view models are built from. */
fun appComponent(): SingletonCImpl =
    (RuntimeEnvironment.getApplication() as GeneratedComponentManagerHolder).generatedComponent() as SingletonCImpl

/** Shows [pages] as a list would, so their loads (and remote mediator) run; gives the list's differ. */
fun <T : Any> CoroutineScope.present(pages: Flow<PagingData<T>>): AsyncPagingDataDiffer<T> {
    val differ = AsyncPagingDataDiffer(object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(a: T, b: T) = a === b
        override fun areContentsTheSame(a: T, b: T) = true
    }, object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {}
        override fun onRemoved(position: Int, count: Int) {}
        override fun onMoved(fromPosition: Int, toPosition: Int) {}
        override fun onChanged(position: Int, count: Int, payload: Any?) {}
    })
    launch { pages.collectLatest(differ::submitData) }
    return differ
}
