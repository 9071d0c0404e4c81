package com.evvilin.n.control.CommonModule;

import android.app.Activity;

/**
 * Base of the app's screens.
 */
public class GosBaseActivity extends Activity {
}
