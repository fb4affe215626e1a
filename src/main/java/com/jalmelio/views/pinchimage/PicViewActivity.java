package com.jalmelio.views.pinchimage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.jalmelio.app.R;
import com.jalmelio.views.PinchImageView;

/**
 * Full-screen viewer of the "image" URL: pinch or double tap to zoom, a tap closes it.
 */
public class PicViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_view);
        PinchImageView imageView = findViewById(R.id.pic_view);
        Glide.with(this).load(getIntent().getStringExtra("image")).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
