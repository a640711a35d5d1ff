/*
 * Shows the zoom_image_fragment layout and looks up its img_next and img_map views, giving
 * img_next a click handler with an empty body. It also builds a TouchImageView showing the map
 * drawable with its maximum zoom set to 4.
 */
package com.cyviro.garbriel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cyviro.garbriel.ui.TouchImageView;

public class ZoomActivity extends Activity {

    ImageView img_next, img_map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zoom_image_fragment);
        img_next = findViewById(R.id.img_next);
        img_map = findViewById(R.id.img_map);
        img_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        TouchImageView img = new TouchImageView(this);
        img.setImageResource(R.drawable.map);
        img.setMaxZoom(4f);
    }
}
