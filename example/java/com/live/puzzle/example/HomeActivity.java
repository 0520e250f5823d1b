package com.live.puzzle.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** The example app's home page, the target of the module's "/home" route. */
public class HomeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("首页 " + getIntent().getStringExtra("tab"));
        setContentView(text);
    }
}
