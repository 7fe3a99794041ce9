package com.weldatra.advodroid.events.handlers

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.activity.AssetsLoadingActivity
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.datarepository.programs.ProgramsRepository
import com.weldatra.advodroid.events.SwitchProgramEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

/**
 * Handles the sticky SwitchProgramEvent a deep link posts for a program other than the current
 * one: the program is loaded through AssetsLoadingActivity with the switch flag set. Registered
 * between ON_RESUME and ON_PAUSE, so a switch posted while paused is handled on the next resume.
 */
class SwitchProgramEventHandler(private val activity: AppCompatActivity) : LifecycleEventObserver {

    @Inject
    lateinit var programsRepository: ProgramsRepository

    @Inject
    lateinit var retrofitHelper: RetrofitHelper

    @Inject
    lateinit var cacheManager: CacheManager

    init {
        WeldaTraApplication.getInjectionComponent().injectSwitchProgramEventHandler(this)
        activity.lifecycle.addObserver(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: SwitchProgramEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        // A cached program is switched to directly; otherwise it is looked up by domain, by the
        // deep link, or by its external id.
        val program = cacheManager.getProgramById(event.programIdentifier)
        val intent = when {
            program != null -> AssetsLoadingActivity.newIntentForProgramSwitch(activity, program, true)
            !event.domain.isNullOrBlank() -> AssetsLoadingActivity.newIntentForDomain(activity, event.domain, true, true)
            !event.deeplinkUri.isNullOrBlank() ->
                AssetsLoadingActivity.newIntentForLinkFlags(activity, Uri.parse(event.deeplinkUri), true, true)
            else -> AssetsLoadingActivity.newIntentForProgramIdFlags(activity, true, event.programExtId, true)
        }
        activity.startActivity(intent)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> EventBus.getDefault().register(this)
            Lifecycle.Event.ON_PAUSE -> EventBus.getDefault().unregister(this)
            Lifecycle.Event.ON_DESTROY -> activity.lifecycle.removeObserver(this)
            else -> {}
        }
    }
}
