/*
 * Inflates the shared-list layout without attaching it to the container and returns it as the
 * fragment's view.
 */
package com.evvilin.n.control.DeviceModule;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvilin.n.control.R;

public class MessageFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the host adds a fragment's view to the container itself.
		return inflater.inflate(R.layout.activity_gos_shared_list, container, false);
	}
}
