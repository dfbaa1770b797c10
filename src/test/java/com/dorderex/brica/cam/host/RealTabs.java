package com.dorderex.brica.cam.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric fakes TabActivity, TabHost and TabSpec (tabs without content) and its ActivityThread
 * cannot launch an embedded activity: these shadows let Android's own tab classes run, and embed a
 * tab's activity as LocalActivityManager does (one per id, created on first start, the shown one
 * resumed while the group is).
 */
public class RealTabs {
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(LocalActivityManager.class)
	public static class LocalActivities {
		private final Map<String, ActivityController<? extends Activity>> activities = new LinkedHashMap<>();
		private ActivityController<? extends Activity> current;
		private boolean resumed;

		@Implementation
		@SuppressWarnings("unchecked")
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			ActivityController<? extends Activity> c = activities.get(id);
			if (c == null) {
				c = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()),
						intent).create().start().postCreate(null);
				activities.put(id, c);
			}
			if (c != current && current != null && resumed) current.pause();
			if (c != current && resumed) c.resume();
			current = c;
			return c.get().getWindow();
		}

		@Implementation
		protected Activity getActivity(String id) {
			return activities.containsKey(id) ? activities.get(id).get() : null;
		}

		@Implementation
		protected void dispatchResume() {
			resumed = true;
			if (current != null) current.resume();
		}

		@Implementation
		protected void dispatchPause(boolean finishing) {
			if (current != null && resumed) current.pause();
			resumed = false;
		}

		@Implementation
		protected void dispatchStop() {
			if (current != null) current.stop();
		}

		@Implementation
		protected void dispatchDestroy(boolean finishing) {
			for (ActivityController<? extends Activity> c : activities.values()) c.destroy();
			activities.clear();
		}
	}
}
