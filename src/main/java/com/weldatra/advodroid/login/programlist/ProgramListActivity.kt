/*
 * Loads this app's programs from the admin service and shows a spinner, a no-programs message or a
 * tappable list. The two Compose state properties drive the screen. loadPrograms sets loading
 * before each request, and the Retrofit callback clears it and either stores the list or offers a
 * retry that calls loadPrograms again. Tapping a row hands the program to AssetsLoadingActivity.
 */
package com.weldatra.advodroid.login.programlist

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activity.AssetsLoadingActivity
import com.weldatra.advodroid.activity.ThemeWrapper
import com.weldatra.advodroid.activity.progressAwaitAnimationLoader
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.model.ProgramResponse
import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.util.ui.SnackBarUtils
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The communities of this app, for an app without multitenant sign-in. Picking one loads its
 * assets and goes on to its sign-in.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class ProgramListActivity : Hilt_ProgramListActivity() {

    @Inject
    lateinit var retrofitHelper: RetrofitHelper

    /**
     * Starts true so the spinner shows before the first response; writes to these state properties
     * recompose the content.
     */
    private var loading by mutableStateOf(true)
    private var programs by mutableStateOf(emptyList<Program>())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ThemeWrapper(window.decorView) {
                Box(modifier = Modifier.fillMaxSize()) {
                    // loading wins over the list: during a retry the spinner replaces the rows
                    // even when programs already holds some.
                    if (loading) {
                        progressAwaitAnimationLoader()
                    } else if (programs.isEmpty()) {
                        Text(
                            text = stringResource(R.string.no_programs_found),
                            modifier = Modifier.align(Alignment.Center)
                        )
                    } else {
                        LazyColumn(modifier = Modifier.fillMaxSize()) {
                            // Each row is tagged with program.id so UI tests can find it, and a
                            // null name shows as empty text.
                            items(programs) { program ->
                                Text(
                                    text = program.name.orEmpty(),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .testTag(program.id)
                                        .clickable { openProgram(program) }
                                        .padding(16.dp)
                                )
                            }
                        }
                    }
                }
            }
        }
        loadPrograms()
    }

    private fun loadPrograms() {
        // Reset on every call, retries included, so the spinner covers each request.
        loading = true
        retrofitHelper.getAdminService()
            .getPrograms(packageName, "android", "xxlarge")
            .enqueue(object : Callback<ProgramResponse> {
                override fun onResponse(call: Call<ProgramResponse>, response: Response<ProgramResponse>) {
                    loading = false
                    if (response.isSuccessful) {
                        // A null body or a null program list becomes an empty list, so the screen
                        // shows the no-programs message.
                        programs = response.body()?.programs.orEmpty()
                    } else {
                        // A non-success status leaves programs as it was and offers a retry.
                        SnackBarUtils.showRetrySnackbar(WeakReference(this@ProgramListActivity)) { loadPrograms() }
                    }
                }

                override fun onFailure(call: Call<ProgramResponse>, t: Throwable) {
                    loading = false
                    // Network or conversion failures also clear the spinner and offer the same
                    // retry.
                    SnackBarUtils.showRetrySnackbar(WeakReference(this@ProgramListActivity)) { loadPrograms() }
                }
            })
    }

    private fun openProgram(program: Program) {
        // This activity is not finished, so it remains beneath the asset loading screen.
        startActivity(AssetsLoadingActivity.newIntentForProgramSwitch(this, program, true))
    }
}
