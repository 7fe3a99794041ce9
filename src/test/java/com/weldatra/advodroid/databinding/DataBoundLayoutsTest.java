package com.weldatra.advodroid.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.test.core.app.ApplicationProvider;

import com.weldatra.advodroid.R;
import com.weldatra.advodroid.devicesessionguardmanager.datamodel.PasswordIdentityModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Data-bound layouts inflate through DataBindingUtil, the library mapper and the app mapper into
 * their generated-style bindings, as the session guard's password screen and the org chart use
 * them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBoundLayoutsTest {

    private LayoutInflater inflater() {
        Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(),
                R.style.Theme_MaterialComponents_Light_NoActionBar);
        return LayoutInflater.from(context);
    }

    @Test
    public void passwordScreenBindsItsObservableModelBothWays() {
        PasswordLoginViewModel binding = DataBindingUtil.inflate(inflater(),
                R.layout.session_guard_password_fragment, null, false);
        assertTrue(binding instanceof PasswordLoginViewModelImpl);
        assertSame(binding.container, binding.getRoot());

        PasswordIdentityModel model = new PasswordIdentityModel();
        model.setUsername("Continue with password");
        binding.setModel(model);
        binding.executePendingBindings();
        assertEquals("Continue with password", binding.usernameText.getText().toString());
        assertTrue(!binding.signInButton.isEnabled());

        // The model is observed: a later change reaches the views on the next binding pass.
        model.setEnabled(true);
        model.setStatusText("Wrong password");
        binding.executePendingBindings();
        assertTrue(binding.signInButton.isEnabled());
        assertEquals("Wrong password", binding.errorText.getText().toString());

        // Typed text flows back into the model, which the sign-in click reads.
        binding.passwordInput.setText("secret");
        assertEquals("secret", model.getPassword());
    }

    @Test
    public void includedToolbarBecomesItsOwnBinding() {
        ActivityOrgChartBinding binding = ActivityOrgChartBinding.inflate(inflater(),
                (ViewGroup) null, false);
        assertNotNull(binding.toolOrgChart);
        assertTrue(binding.toolOrgChart instanceof ToolbarBindingImpl);
        assertNotNull(binding.toolOrgChart.toolbar);
        assertNotNull(binding.rvOrgChartList);
        assertNotNull(binding.rvCustomStateViewer);
    }
}
