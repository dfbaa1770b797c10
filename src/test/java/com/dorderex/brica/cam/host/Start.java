package com.dorderex.brica.cam.host;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the app in its host, Robolectric. It starts the stand-in camera named on the command
 * line on loopback, puts the phone on that camera's Wi-Fi, launches the manifest's launcher activity and
 * lets the looper run. It then reads the user's actions from standard input, one a line, and after each
 * prints the activity on screen and its visible texts:
 * <pre>
 *   tap ID [POSITION]   tap the view with that id name (with POSITION its item of a list or grid, or its
 *                       child of a layout)
 *   longpress ID [POSITION]  long-press the view, or its item or child at POSITION
 *   touch ID            touch the view: a finger down and up in its middle
 *   seek ID VALUE       drag the SeekBar with that id name to VALUE
 *   type ID TEXT        type TEXT into the field with that id name; ID - for the first field on screen
 *                       (a dialog's first, for fields with no id)
 *   open CLASS          start the app's activity of that class name, as Android's am start does
 *   back                press Back
 *   wait MS             let the app run for MS milliseconds
 * </pre>
 * Usage: Start CAMERA [ACTIVITY], CAMERA one of none, json, json-system, un, icatch, xml; ACTIVITY a
 * class to launch instead of the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		System.setProperty("start.camera", args.length > 0 ? args[0] : "none");
		if (args.length > 1) System.setProperty("start.activity", args[1]);
		System.setProperty("camera.host", "127.0.0.1");
		Result r = new JUnitCore().run(Start.class);
		r.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		if (System.getProperty("start.camera") == null) return; // only the start runs it
		AppHost host = new AppHost();
		Cameras.start(System.getProperty("start.camera"), host);
		Intent intent;
		String activity = System.getProperty("start.activity");
		if (activity != null) {
			intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), activity);
		} else {
			Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
					.queryIntentActivities(main, 0);
			intent = new Intent(main).setClassName(RuntimeEnvironment.getApplication(),
					found.get(0).activityInfo.name);
		}
		host.launch(intent);
		System.out.print(host.screen());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			String[] w = line.trim().split("\\s+", 3);
			try {
				switch (w[0]) {
				case "tap":
					host.tap(w[1], w.length > 2 ? Integer.parseInt(w[2]) : -1);
					break;
				case "longpress":
					host.longPress(w[1], w.length > 2 ? Integer.parseInt(w[2]) : -1);
					break;
				case "touch":
					host.touch(w[1]);
					break;
				case "seek":
					host.seek(w[1], Integer.parseInt(w[2]));
					break;
				case "open":
					host.open(w[1]);
					break;
				case "type":
					host.type(w[1], w.length > 2 ? w[2] : "");
					break;
				case "back":
					host.back();
					break;
				case "wait":
					host.settle(Long.parseLong(w[1]));
					break;
				case "":
					continue;
				default:
					System.out.println("? tap ID [POSITION] | longpress ID [POSITION] | touch ID | seek ID VALUE | type ID TEXT"
							+ " | open CLASS | back | wait MS");
					continue;
				}
			} catch (RuntimeException e) {
				System.out.println("! " + e);
			}
			System.out.print(host.screen());
			if (host.current() == null) break;
		}
		host.shutdown();
		Cameras.stop();
	}
}
