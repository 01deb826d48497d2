/*
 * Shows the about screen with the status bar and action bar hidden; everything it displays comes
 * from its layout.
 */
package melbebex.karnatakakotyadipathi;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * About screen, opened from the start screen. Its text stands in its layout.
 */
public class FullscreenActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // getSupportActionBar() is null when the theme has no action bar, so hide() needs the
        // theme to provide one.
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
    }
}
