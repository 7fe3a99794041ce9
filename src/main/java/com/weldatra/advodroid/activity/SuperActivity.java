package com.weldatra.advodroid.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.segment.analytics.Analytics;
import com.segment.analytics.Traits;
import com.weldatra.advodroid.R;
import com.weldatra.advodroid.StateManager;
import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.events.UnauthorizedAccessEvent;
import com.weldatra.advodroid.userprofile.data.ProfileData;
import com.weldatra.advodroid.util.AccountUtils;
import com.weldatra.advodroid.util.Util;
import com.weldatra.advodroid.util.ui.SnackBarUtils;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Super activity handles some of the common tasks for activities.
 * - Checks that the user is logged in
 * - Sets the layout and the toolbar with its title and subtitle
 * - Registers for events and disposes subscriptions when destroyed
 * - Identifies the user to analytics when resumed
 */
@AndroidEntryPoint
public abstract class SuperActivity extends Hilt_SuperActivity {
    public Toolbar toolbar;

    @Inject
    CacheManager cacheManager;

    public final CompositeDisposable disposables = new CompositeDisposable();

    //Any activity that extends the SuperActivity should provide the
    //layout resource id by implementing this method.
    public abstract int getLayoutResId();

    public abstract String getScreenTitle();

    public String getSubtitle() {
        return null;
    }

    /**
     * Ensure that user is logged in. If the session expires then the session token
     * would become invalid.
     * <p>
     * However always ensure that we have access to the session token before proceeding
     * further down the flow.
     */
    public final void ensureLoggedIn() {
        String sessionToken = getSessionToken();
        // A null token starts a logout, but onCreate still continues with layout and toolbar
        // setup.
        if (sessionToken == null && !(this instanceof WebViewActivity)) {
            // WebViewActivity is exempt from this check.
            AccountUtils.logout(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so injection and saved-state setup are done before any
        // logout starts.
        ensureLoggedIn();


        // 1100 marks an activity that sets no layout here.
        if (getLayoutResId() != 1100) {
            try {
                setContentView(getLayoutResId());
            } catch (Exception ex) {
                // finish() does not stop the rest of onCreate. The toolbar lookup below then finds
                // nothing, and the EventBus registration still happens.
                Timber.tag("send_to_datadog").e(ex);
                SnackBarUtils.showMessage(getApplicationContext(), getString(R.string.login_error_screen), 1);
                finish();
            }
        }

        // The toolbar is null when the layout has no R.id.toolbar, or when no layout was set
        // (1100).
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);

            String actionBarTitle = getScreenTitle();
            String actionBarSubTitle = getSubtitle();
            // getSupportActionBar is used only inside this branch, after setSupportActionBar. The
            // title and subtitle are set only when they fail the StringUtils.p check, and
            // getSubtitle returns null by default.
            if (!StringUtils.isEmpty(actionBarTitle))
                getSupportActionBar().setTitle(actionBarTitle);
            if (!StringUtils.isEmpty(actionBarSubTitle)) {
                getSupportActionBar().setSubtitle(actionBarSubTitle);
            }
        }

        Util.prepareActivity(this);

        // register for event
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregister from event
        EventBus.getDefault().unregister(this);

        // Once disposed, any disposable added later is disposed immediately, not kept.
        disposables.dispose();
    }

    public String getSessionToken() {
        return StateManager.getSessionId();
    }

    public String getProgramId() {
        return StateManager.getProgramId();
    }

    public final String getProgramMembershipId() {
        return StateManager.getProgramMembershipId();
    }

    public String getProgramTitle() {
        return cacheManager.getProgramDataCacheManager().getProgramName();
    }

    public final String getBrandId() {
        return cacheManager.getProgramDataCacheManager().getBrandIdString();
    }

    public String getBrandName() {
        return cacheManager.getProgramDataCacheManager().getBrandName();
    }

    /**
     * Delivered on the main thread whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnauthorizedAccessEvent event) {
        AccountUtils.logout(getBaseContext());
    }

    // Analytics Identify when coming into a screen.
    @Override
    public void onResume() {
        super.onResume();

        String userId = getProgramMembershipId();

        ProfileData profileData = cacheManager.getProfileData();

        if (StringUtils.isNotEmpty(userId) && profileData != null) {
            try {
                Traits traits = new Traits()
                        .putValue("advocate_id", profileData.getUserId())
                        .putValue("brand_id", getBrandId())
                        .putValue("brand_name", getBrandName())
                        .putValue("program_id", getProgramId())
                        .putValue("program_membership_id", userId)
                        .putValue("program_title", getProgramTitle());

                Analytics.with(this).identify(userId, traits, null);
            } catch (IllegalArgumentException e) {
                Timber.d("Analytics identify error: " + e.getMessage());
            }
        }
    }
}
