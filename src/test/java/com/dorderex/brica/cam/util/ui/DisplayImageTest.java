package com.dorderex.brica.cam.util.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.dorderex.brica.cam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DisplayImageTest {

    private static Bitmap shown(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /** A file URI is loaded by the app's image loader into the view; given bytes are shown as they are. */
    @Test
    public void imagesReachTheView() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.initImageOptions();

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        File file = new File(activity.getCacheDir(), "thumb.png");
        FileOutputStream out = new FileOutputStream(file);
        out.write(png.toByteArray());
        out.close();

        ImageView fromUri = new ImageView(activity);
        activity.displayImage(null, "file://" + file.getAbsolutePath(), fromUri);
        // the placeholder shows until the file is decoded
        assertEquals(R.drawable.empty_photo, shadowOf(shown(fromUri)).getCreatedFromResId());
        for (int i = 0; i < 200 && shadowOf(shown(fromUri)).getCreatedFromResId() != -1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(-1, shadowOf(shown(fromUri)).getCreatedFromResId());
        assertEquals(8 * shown(fromUri).getHeight(), 6 * shown(fromUri).getWidth());

        ImageView fromBytes = new ImageView(activity);
        activity.displayImage(png.toByteArray(), "http://127.0.0.10/thumb.png", fromBytes);
        assertArrayEquals(png.toByteArray(), shadowOf(shown(fromBytes)).getCreatedFromBytes());
    }
}
