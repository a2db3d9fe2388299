/*
 * Stand-in for the app's links screen, which finds stream and download links through many
 * outside provider sites. It only shows what it was opened with; it makes up no links.
 */
package com.app.mlounge;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class LinksActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("movie_title")
                + "\nmedia_type: " + getIntent().getStringExtra("media_type")
                + "\nvideo_id: " + getIntent().getStringExtra("video_id")
                + "\ndownload_mode: " + getIntent().getBooleanExtra("download_mode", false));
        setContentView(text);
    }
}
