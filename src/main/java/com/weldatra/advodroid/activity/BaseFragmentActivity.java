/*
 * Base screen that inflates the layout from getLayoutId, installs the toolbar with id basetoolbar
 * as the action bar and routes the Up button through the back-press dispatcher. Subclasses change
 * the layout by overriding getLayoutId. Content views set by layout id or by view get MATCH_PARENT
 * in both directions. While resumed, the activity is registered on the default EventBus, so a
 * SomethingWentWrongEvent shows a snackbar over the body view.
 */
package com.weldatra.advodroid.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.weldatra.advodroid.R;
import com.weldatra.advodroid.deeplinking.util.DeeplinkBackstackManagment;
import com.weldatra.advodroid.events.SomethingWentWrongEvent;
import com.weldatra.advodroid.util.ui.SnackBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base activity
 * Used by different activity subclasses
 */
public abstract class BaseFragmentActivity extends BackPressCompatActivity {

    public BaseFragmentActivity() {
        super();
    }

    @Override
    public void setContentView(int layoutResId) {
        // Inflated with a null root, so the layout root's own layout params are dropped; the View
        // overload then applies MATCH_PARENT.
        View control = getLayoutInflater().inflate(layoutResId, null);
        setContentView(control);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    // Handle back press
    public boolean allowBackPress() {
        // At the task root, the deeplink back stack is restored before the back press goes ahead;
        // both paths return true.
        if(isTaskRoot()) {
            DeeplinkBackstackManagment.restoreBackstack(this);
            return true;
        }

        return true;
    }

    public void closeWithAnimation() {
        // An enter animation of 0 means none; the screen that is leaving slides down.
        overridePendingTransition(0, R.anim.slide_down);
    }

    public int getLayoutId() {
        return R.layout.base_fragment_container;
    }

    public void setActionBarTitleRes(int titleRes) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(titleRes);
        }
    }

    public void setActionBarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    public void enableNavigationUp() {
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    public void close() {
        closeWithAnimation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Goes through the int overload above, so the layout fills the window.
        setContentView(getLayoutId());

        // Without basetoolbar in the layout, the action bar is whatever the theme provides, and
        // the title helpers do nothing if it is null.
        Toolbar toolbar = findViewById(R.id.basetoolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.primary)));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SomethingWentWrongEvent event) {
        // If the current layout has no view with id body, no snackbar is shown.
        View bodyView = findViewById(R.id.body);
        if (bodyView != null) {
            SnackBarUtils.showSnackBar(bodyView, R.string.login_error_screen, false, false, null, null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button is routed through the back-press dispatcher, so it follows
        // allowBackPress.
        switch (item.getItemId()) {
            case android.R.id.home:
                getOnBackPressedDispatcher().onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Unregistered here and registered again after super.onResume, so events are handled only
        // while the activity is in the foreground, and each register call has a matching
        // unregister.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

}
