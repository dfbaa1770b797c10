/*
 * Shows one image in a touch-zoomable image view. onCreate sets the layout, then reads the path
 * from the "url" extra and binds the view. It hands an open file stream to ImageLoader with a
 * fallback drawable. The stream is kept in a field so that onDestroy can close it.
 */
package com.dorderex.brica.cam.filemanagement;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.gallery.lib.ImageLoader;
import com.dorderex.brica.cam.gallery.lib.TouchImageView;
import com.dorderex.brica.cam.util.ui.BaseActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class PhotoViewActivity extends BaseActivity {
    private PhotoViewActivity activity;

    private ImageView imageView;

    private String filePath;

    private FileInputStream fileStream;

    private void initialize() {
        activity = this;

        filePath = getIntent().getStringExtra("url");

        bindImageView();

        loadImage();
    }

    /**
     * Must run after setContentView, which onCreate calls before initialize.
     */
    private void bindImageView() {
        imageView = (TouchImageView) findViewById(R.id.touch_image_view_sample_image);
    }

    private void loadImage() {
        try {
            fileStream = new FileInputStream(filePath);

            Drawable defaultImage = getResources()
                            .getDrawable(R.drawable.nopic);
            ImageLoader.setImage(imageView,
                            fileStream, defaultImage, null);
        } catch (FileNotFoundException e) {
            // A missing file is only logged, which leaves fileStream null so onDestroy skips
            // closing it.
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);

        initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null when opening the file failed or the stream was already closed.
        if (fileStream != null) {
            try {
                fileStream.close();
                fileStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
