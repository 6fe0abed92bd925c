/*
 * AppApplication.init runs before setContentView, so the ads SDK is started before the layout's
 * views ask it for banners or native ads.
 */
package com.sybevia.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sybevia.AppApplication;
import com.sybevia.R;

/**
 * Launcher: starts the ads SDK and hosts HomeFragment.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppApplication.getInstance().init();
        setContentView(R.layout.activity_main);
    }
}
