/*
 * Checks that each of the three tab fragments attaches to a bare activity and has a ListView as
 * its root view.
 */
package com.evvilin.n.control.DeviceModule;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {

    @Test
    public void tabFragmentsInflateTheSharedList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (Fragment fragment : new Fragment[]{new DeviceListFragment(), new MessageFragment(), new PersonalFragment()}) {
            // commitNow runs the transaction at once, so isAdded and getView can be checked on the
            // next line.
            activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            assertTrue(fragment.isAdded());
            assertTrue(fragment.getView() instanceof ListView);
        }
    }
}
