package com.dorderex.brica.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dorderex.brica.cam.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectModeActivityTest {

	@Test
	public void showsModesWithTheCurrentOneHighlightedAndReturnsThePick() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectModeActivity.class)
				.putExtra("selectmode", 3);
		SelectModeActivity screen = Robolectric.buildActivity(SelectModeActivity.class, intent).setup().get();

		assertTrue(screen.findViewById(R.id.video_tv).isShown());
		assertEquals(screen.getString(R.string.mode_photo),
				((android.widget.TextView) screen.findViewById(R.id.photo_tv)).getText().toString());
		assertEquals(View.GONE, screen.findViewById(R.id.loop_ll).getVisibility());
		assertEquals(R.drawable.mode_camera_press, shadowOf(
				((ImageView) screen.findViewById(R.id.photo_iv)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.iv_video, shadowOf(
				((ImageView) screen.findViewById(R.id.video_iv)).getDrawable()).getCreatedFromResId());

		screen.findViewById(R.id.time_lapse_iv).performClick();

		assertTrue(screen.isFinishing());
		assertEquals(AppConfig.delayShort, shadowOf(screen).getResultCode());
		assertEquals(2, shadowOf(screen).getResultIntent().getIntExtra(AppConfig.modeKey, 0));
	}
}
