/*
 * Checks that a view binding class inflates its layout from resources and that its fields carry
 * the ids R declares. @Config swaps in a plain Application, so the app's own startup does not run.
 */
package com.briterio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;

import com.briterio.permissions.R;
import com.briterio.permissions.databinding.PermissionsNotificationIntakeFragmentBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A committed binding class inflates its layout from the resource apk and finds its views by their committed ids. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingLayoutTest {

    @Test
    public void committedBindingFindsItsViewsByCommittedIds() {
        Application app = RuntimeEnvironment.getApplication();
        PermissionsNotificationIntakeFragmentBinding binding =
                PermissionsNotificationIntakeFragmentBinding.inflate(LayoutInflater.from(app));

        assertNotNull(binding.btnAllow);
        // Equal ids mean the binding's lookup and R agree, and the next check proves the layout id
        // maps back to its resource name.
        assertEquals(R.id.txtTitle, binding.txtTitle.getId());
        assertEquals("permissions_notification_intake_fragment",
                app.getResources().getResourceEntryName(R.layout.permissions_notification_intake_fragment));
    }
}
