package com.dorderex.brica.cam.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSeekBar;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import com.yixia.videoeditor.adapter.UtilityAdapter;

/**
 * The host's part of running the app under Robolectric, as Android would: it launches the activities
 * and services the app starts, delivers activity results, destroys finished activities, gives the
 * SurfaceViews on screen their surfaces, hands intents no activity of the app takes to other apps, and
 * runs the main looper in step with real time so the app's own threads and timers meet. Tests and the start
 * ({@link Start}) drive the app through it as a user would: tap, type, back, wait.
 */
public class AppHost {
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final Map<Activity, Integer> requestCodes = new HashMap<>();
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	private android.widget.Toast toastShown;
	private final Set<SurfaceView> surfaced = new HashSet<>();
	private final List<String> sentOut = new ArrayList<>();
	private int sentShown;

	/**
	 * The phone under the app: its storage mounted; a MediaPlayer that plays any file or URL ffprobe
	 * reads, for the length ffprobe gives (none, as a phone's refuses, when it reads nothing); and the
	 * H.264 decoder, Robolectric's codec passing the frames through.
	 */
	public AppHost() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			try {
				String info = UtilityAdapter.FFmpegVideoGetInfo(ReflectionHelpers.getField(source, "dataSource"));
				return new ShadowMediaPlayer.MediaInfo((int) (Double.parseDouble(new JSONObject(info).getString("duration")) * 1000), 0);
			} catch (JSONException | NumberFormatException e) {
				return null;
			}
		});
		ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(65536, 65536, (in, out) -> out.put(in)));
	}

	/** Puts the phone on a Wi-Fi network: connected, with this SSID and BSSID, its access point in the scan. */
	public void joinWifi(String ssid, String bssid) {
		android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(info).setBSSID(bssid);
		shadowOf(wifi).setConnectionInfo(info);
		shadowOf(wifi).setScanResults(new ArrayList<>(java.util.Collections.singletonList(
				org.robolectric.shadows.ShadowScanResult.newInstance(ssid, bssid, "[WPA2-PSK-CCMP][ESS]", -50, 2437))));
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
				android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
				android.net.NetworkInfo.State.CONNECTED));
	}

	/** Launches an activity as Android does for an intent, then lets the app run for a moment. */
	public Activity launch(Intent intent) {
		start(intent, -1);
		settle(300);
		return current();
	}

	public Activity launch(Class<? extends Activity> cls) {
		return launch(new Intent(app, cls));
	}

	@SuppressWarnings("unchecked")
	private void start(Intent intent, int requestCode) {
		Activity caller = current();
		if (caller != null) {
			top().pause();
			surfaces(null);
			top().stop();
		}
		Class<? extends Activity> cls;
		try {
			cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("no activity class " + intent.getComponent(), e);
		}
		// Android hands the new screen a copy of the intent, extras included.
		android.os.Parcel parcel = android.os.Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		intent = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
		stack.add(c);
		if (caller != null && requestCode >= 0) requestCodes.put(c.get(), requestCode);
		c.setup();
		// a phone's first frame after the resume, ahead of what the app posted, gives the surfaces
		surfaces(c.get().getWindow().getDecorView());
	}

	private ActivityController<? extends Activity> top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1);
	}

	/** The activity on screen, or null when the app has none left. */
	public Activity current() {
		return stack.isEmpty() ? null : top().get();
	}

	/** Runs the main looper for ms of real time, in slices, handling what the app asked Android for. */
	public void settle(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (current() != null) frame(current().getWindow().getDecorView());
			if (dialog() != null) frame(dialog().getWindow().getDecorView());
			pump();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
		pump();
	}

	/** A frame of the views shown, as a phone's draw runs it: their scrolls move on (a pager's page change). */
	private static void frame(View root) {
		for (View v : shown(root)) v.computeScroll();
	}

	/** The views shown under root, root first: visible, under visible parents. */
	private static List<View> shown(View root) {
		List<View> out = new ArrayList<>();
		if (root == null || root.getVisibility() != View.VISIBLE) return out;
		out.add(root);
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
			out.addAll(shown(((ViewGroup) root).getChildAt(i)));
		return out;
	}

	/** Waits up to ms for a condition, running the app meanwhile; returns whether it came true. */
	public boolean waitFor(long ms, java.util.function.BooleanSupplier condition) {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) return false;
			settle(50);
		}
		return true;
	}

	/**
	 * Runs the app until none of its threads runs the named work (classes by simple name), or ms pass: a test
	 * ends when a loader, a timer or a thumbnail job it started has ended, not while it still runs.
	 */
	public static boolean awaitWork(long ms, String... work) {
		long end = System.currentTimeMillis() + ms;
		while (running(work)) {
			if (System.currentTimeMillis() > end) return false;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		return true;
	}

	private static boolean running(String... work) {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement frame : stack)
				for (String name : work)
					if (frame.getClassName().endsWith("." + name)) return true;
		return false;
	}

	private void pump() {
		boolean changed = true;
		while (changed) {
			changed = false;
			IntentForResult next = shadowOf(app).getNextStartedActivityForResult();
			if (next != null) {
				if (next.intent.getComponent() == null) sendOut(next.intent);
				else start(next.intent, next.requestCode);
				changed = true;
			}
			Intent service;
			while ((service = shadowOf(app).getNextStartedService()) != null) {
				startService(service);
				changed = true;
			}
			while ((service = shadowOf(app).getNextStoppedService()) != null) {
				ServiceController<? extends Service> s = services.remove(service.getComponent().getClassName());
				if (s != null) s.destroy();
			}
			for (int i = stack.size() - 1; i >= 0; i--) {
				Activity a = stack.get(i).get();
				if (a.isFinishing() && !a.isDestroyed()) {
					finish(i);
					changed = true;
					break;
				}
			}
		}
		surfaces(current() == null ? null : current().getWindow().getDecorView());
	}

	/** No activity of the app takes an intent with no component: it goes to another app, and the app goes on. */
	private void sendOut(Intent intent) {
		Intent chosen = intent.getParcelableExtra(Intent.EXTRA_INTENT);
		if (Intent.ACTION_CHOOSER.equals(intent.getAction()) && chosen != null) intent = chosen;
		Object stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
		sentOut.add(intent.getAction() + " " + intent.getType() + " " + stream);
	}

	/**
	 * As the window manager does, gives each SurfaceView shown under root its surface (created, then
	 * changed to the view's size), and takes it from those no longer shown (all, with no root).
	 */
	private void surfaces(View root) {
		List<View> shown = shown(root);
		for (SurfaceView v : new ArrayList<>(surfaced)) {
			if (shown.contains(v)) continue;
			surfaced.remove(v);
			FakeSurfaceHolder h = shadowOf(v).getFakeSurfaceHolder();
			for (SurfaceHolder.Callback c : new ArrayList<>(h.getCallbacks())) c.surfaceDestroyed(h);
		}
		for (View s : shown) {
			if (!(s instanceof SurfaceView) || !surfaced.add((SurfaceView) s)) continue;
			SurfaceView v = (SurfaceView) s;
			FakeSurfaceHolder h = shadowOf(v).getFakeSurfaceHolder();
			for (SurfaceHolder.Callback c : new ArrayList<>(h.getCallbacks())) c.surfaceCreated(h);
			h.emitSurfaceChanged(h.getRequestedFormat(), v.getWidth(), v.getHeight());
		}
	}

	@SuppressWarnings("unchecked")
	private void startService(Intent intent) {
		String name = intent.getComponent().getClassName();
		ServiceController<? extends Service> s = services.get(name);
		try {
			if (s == null) {
				s = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
				services.put(name, s);
			} else {
				s.withIntent(intent);
			}
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("no service class " + name, e);
		}
		s.startCommand(0, 1);
	}

	private void finish(int index) {
		boolean wasTop = index == stack.size() - 1;
		ActivityController<? extends Activity> c = stack.remove(index);
		Activity done = c.get();
		if (wasTop) {
			c.pause();
			surfaces(null);
		}
		c.stop().destroy();
		Integer code = requestCodes.remove(done);
		if (wasTop && !stack.isEmpty()) {
			ActivityController<? extends Activity> back = top();
			if (code != null) {
				shadowOf(back.get()).callOnActivityResult(code, shadowOf(done).getResultCode(),
						shadowOf(done).getResultIntent());
			}
			back.restart().resume();
			surfaces(back.get().getWindow().getDecorView());
		}
	}

	/** The dialog showing over the activity, if any. */
	public Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	private View root() {
		Dialog d = dialog();
		if (d != null) return d.getWindow().getDecorView();
		return current() == null ? null : current().getWindow().getDecorView();
	}

	/** Finds a view on screen (a showing dialog first) by its id name, the app's or android's. */
	public View find(String idName) {
		int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
		if (id == 0) id = app.getResources().getIdentifier(idName, "id", "android");
		View v = null;
		Dialog d = dialog();
		if (id != 0 && d != null) v = d.getWindow().getDecorView().findViewById(id);
		if (v == null && id != 0 && current() != null) v = onScreen(current().getWindow().getDecorView(), id);
		if (v == null && id != 0 && current() != null) v = shown(current().getWindow().getDecorView(), id);
		if (v == null) throw new IllegalArgumentException("no view " + idName + " on screen");
		return v;
	}

	/** The view with this id under root that is on screen: shown, not scrolled out of its parent (a pager's other page). */
	private static View onScreen(View root, int id) {
		for (View v : shown(root)) if (v.getId() == id && v.getGlobalVisibleRect(new android.graphics.Rect())) return v;
		return null;
	}

	/** The view with this id under root, also in a shown window nested in it (a tab's activity). */
	private static View shown(View root, int id) {
		if (root.getVisibility() != View.VISIBLE) return null;
		View v = root.findViewById(id);
		for (int i = 0; v == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
			v = shown(((ViewGroup) root).getChildAt(i), id);
		return v;
	}

	/** Taps a view; with a position, its item there (a list or grid) or its child there (a layout). */
	public void tap(String idName, int position) {
		View v = find(idName);
		if (v instanceof AdapterView && position >= 0) {
			AdapterView<?> list = (AdapterView<?>) v;
			list.performItemClick(item(list, position), position, list.getItemIdAtPosition(position));
		} else {
			child(v, position).performClick();
		}
		settle(300);
	}

	public void tap(String idName) {
		tap(idName, -1);
	}

	/** Types into the field with that id name; "-" names the first field on screen (a dialog's first). */
	public void type(String idName, String text) {
		View v = idName.equals("-") ? field(root()) : find(idName);
		if (v == null) throw new IllegalArgumentException("no field on screen");
		((EditText) v).setText(text);
		settle(100);
	}

	private static View field(View root) {
		for (View v : shown(root)) if (v instanceof EditText) return v;
		return null;
	}

	/** The view of a list's item at position, null when not laid out; past the list's end, an error. */
	private static View item(AdapterView<?> list, int position) {
		if (position >= list.getCount())
			throw new IllegalArgumentException("no item " + position + ": the list has " + list.getCount());
		return list.getChildCount() > position ? list.getChildAt(position) : null;
	}

	/** A layout's child at position, or with no position the view itself. */
	private static View child(View v, int position) {
		if (position < 0) return v;
		int count = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() : 0;
		if (position >= count) throw new IllegalArgumentException("no child " + position + ": the view has " + count);
		return ((ViewGroup) v).getChildAt(position);
	}

	/** Long-presses a view; with a position, its item there (a list or grid) or its child there (a layout). */
	public void longPress(String idName, int position) {
		View v = find(idName);
		if (v instanceof AdapterView && position >= 0) {
			AdapterView<?> list = (AdapterView<?>) v;
			View item = item(list, position);
			if (list.getOnItemLongClickListener() != null)
				list.getOnItemLongClickListener().onItemLongClick(list, item, position, list.getItemIdAtPosition(position));
		} else {
			child(v, position).performLongClick();
		}
		settle(300);
	}

	/** Touches a view in its middle: a finger down, then up. */
	public void touch(String idName) {
		View v = find(idName);
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			MotionEvent e = MotionEvent.obtain(now, now, action, v.getWidth() / 2f, v.getHeight() / 2f, 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
		settle(300);
	}

	/** Drags a SeekBar to value as a finger does: its listener sees the touch start, the change (fromUser), the end. */
	public void seek(String idName, int value) {
		SeekBar bar = (SeekBar) find(idName);
		ReflectionHelpers.callInstanceMethod(AbsSeekBar.class, bar, "onStartTrackingTouch");
		ReflectionHelpers.callInstanceMethod(ProgressBar.class, bar, "setProgressInternal",
				ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true),
				ClassParameter.from(boolean.class, false));
		ReflectionHelpers.callInstanceMethod(AbsSeekBar.class, bar, "onStopTrackingTouch");
		settle(300);
	}

	/** Starts an activity of the app by its class name over the one on screen, as Android's am start does. */
	public Activity open(String className) {
		Intent intent = new Intent().setClassName(app, className);
		if (app.getPackageManager().resolveActivity(intent, 0) == null)
			throw new IllegalArgumentException("no activity " + className + " in the app");
		return launch(intent);
	}

	/** Presses the Back key on the dialog or the activity on screen. */
	public void back() {
		Dialog d = dialog();
		KeyEvent down = new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
				KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0);
		KeyEvent up = KeyEvent.changeAction(down, KeyEvent.ACTION_UP);
		if (d != null) {
			d.dispatchKeyEvent(down);
			d.dispatchKeyEvent(up);
		} else if (current() != null) {
			current().dispatchKeyEvent(down);
			current().dispatchKeyEvent(up);
		}
		settle(300);
	}

	/** The text of the last toast the app showed, or null. */
	public String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The visible texts on screen, the dialog's after the activity's. */
	public List<String> texts() {
		List<String> out = new ArrayList<>();
		if (current() != null) collect(current().getWindow().getDecorView(), out);
		Dialog d = dialog();
		if (d != null) collect(d.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View root, List<String> out) {
		for (View v : shown(root)) {
			CharSequence t = v instanceof TextView ? ((TextView) v).getText() : null;
			if (t != null && t.length() > 0) out.add(t.toString());
		}
	}

	/** What is on screen: the activity's name, then its visible texts, then the last toast. */
	public String screen() {
		Activity a = current();
		StringBuilder b = new StringBuilder("== ").append(a == null ? "(no activity)" : a.getClass().getName());
		if (dialog() != null) b.append(" + dialog");
		b.append('\n');
		for (String t : texts()) b.append("  ").append(t.replace('\n', ' ')).append('\n');
		for (; sentShown < sentOut.size(); sentShown++) b.append("  sent to another app: ").append(sentOut.get(sentShown)).append('\n');
		if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toastShown) {
			toastShown = ShadowToast.getLatestToast();
			b.append("  toast: ").append(lastToast()).append('\n');
		}
		return b.toString();
	}

	/** Ends every activity and service, as when the process goes. */
	public void shutdown() {
		surfaces(null);
		while (!stack.isEmpty()) {
			ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
			if (!c.get().isDestroyed()) c.pause().stop().destroy();
		}
		for (ServiceController<? extends Service> s : services.values()) s.destroy();
		services.clear();
	}
}
