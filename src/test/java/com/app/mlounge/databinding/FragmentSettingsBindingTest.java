/*
 * Checks the settings view binding: every public instance field must hold the view whose id name
 * is the field name in camel case. It also checks that inflation can attach to a parent, and that
 * bind reports a missing view by its full resource name.
 */
package com.app.mlounge.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.app.mlounge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class FragmentSettingsBindingTest {

    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void inflateBindsEachFieldToTheViewOfItsId() throws Exception {
        FragmentSettingsBinding binding = FragmentSettingsBinding.inflate(inflater);
        ScrollView root = binding.getRoot();
        int fields = 0;
        // getFields lists only public fields, and static ones are skipped.
        for (Field field : FragmentSettingsBinding.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            View view = (View) field.get(binding);
            String id = root.getResources().getResourceEntryName(view.getId());
            // tv_pin_status is bound to tvPinStatus, switch_provider_4khdhub to switchProvider4khdhub.
            StringBuilder name = new StringBuilder();
            for (String part : id.split("_")) {
                // The first part stays as it is, and each later part gets its first character
                // uppercased.
                name.append(name.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
            }
            assertEquals(field.getName(), name.toString());
            assertTrue(field.getType().isInstance(view));
            // The field must hold the very view in the inflated tree, not a copy.
            assertSame(view, root.findViewById(view.getId()));
            fields++;
        }
        // 39 is the number of bound views in the layout, so adding or removing one changes it.
        assertEquals(39, fields);
    }

    @Test
    public void inflateIntoAParentAttachesTheRoot() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        FragmentSettingsBinding binding = FragmentSettingsBinding.inflate(inflater, parent, true);
        assertEquals(1, parent.getChildCount());
        // attachToParent true adds the root as the parent's only child.
        assertSame(binding.getRoot(), parent.getChildAt(0));
    }

    @Test
    public void bindNamesTheMissingView() {
        ScrollView root = FragmentSettingsBinding.inflate(inflater).getRoot();
        View pinStatus = root.findViewById(R.id.tv_pin_status);
        ((ViewGroup) pinStatus.getParent()).removeView(pinStatus);
        try {
            FragmentSettingsBinding.bind(root);
            fail();
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: com.app.mlounge:id/tv_pin_status", e.getMessage());
        }
    }
}
