/*
 * Tests generated data-binding classes directly on layouts inflated under a Material theme. The
 * first test checks that the binding keeps the inflated root, maps the id'd view into its field
 * and clears the binding tag. The second checks that setVariable accepts only the layout's own
 * variable, and that the value reaches the view only after executePendingBindings.
 */
package com.weldatra.advodroid.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.test.core.app.ApplicationProvider;

import com.weldatra.advodroid.BR;
import com.weldatra.advodroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Data-bound layouts map their tagged and id'd views into the binding's slots, and variables reach
 * the views on the next binding pass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBoundLayoutsTest {

    /**
     * The application context has no Material theme, so one is wrapped around it for the layouts'
     * theme attributes. Inflating with no parent gives a standalone root.
     */
    private View inflate(int layout) {
        return LayoutInflater.from(new ContextThemeWrapper(ApplicationProvider.getApplicationContext(),
                R.style.Theme_MaterialComponents_Light_NoActionBar)).inflate(layout, null, false);
    }

    @Test
    public void launcherLayoutBindsItsComposeView() {
        View root = inflate(R.layout.loading_feeds_compose);
        // The root's tag names the layout and its index; the binding Impl relies on this marker to
        // recognise the layout.
        assertEquals("layout/loading_feeds_compose_0", root.getTag());

        // The binding is built straight from the inflated root with no DataBindingComponent,
        // skipping DataBindingUtil.
        LoadingFeedsComposeBinding binding = new LoadingFeedsComposeBindingImpl(null, root);

        assertSame(root, binding.getRoot());
        assertSame(root.findViewById(R.id.compose_view), binding.composeView);
        // The binding tags are cleared once the views are mapped.
        assertNull(binding.composeView.getTag());
    }

    @Test
    public void emptyStateShowsItsTextVariableAndRefusesOthers() {
        CommonEmptyViewBinding binding =
                new CommonEmptyViewBindingImpl(null, inflate(R.layout.common_multi_state_empty_view));

        // setVariable returns true for a variable the layout declares.
        assertTrue(binding.setVariable(BR.text, "Nothing here yet"));
        // BR.data isn't declared in this layout, so it is refused and has no effect.
        assertFalse(binding.setVariable(BR.data, "ignored"));
        // Setting the text only marks the binding dirty; the view is updated on the next pass.
        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();

        assertEquals("Nothing here yet", binding.emptyText.getText().toString());
        assertEquals("Nothing here yet", binding.getText());
        assertFalse(binding.hasPendingBindings());
    }
}
