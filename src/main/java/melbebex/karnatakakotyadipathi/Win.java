/*
 * Shows the final amount: onCreate hides the status and action bars, then writes the int extra
 * "score" into scoreTxt.
 */
package melbebex.karnatakakotyadipathi;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Result screen. It shows the amount handed to it under "score" by the question screen where the
 * game ended.
 */
public class Win extends AppCompatActivity {
    TextView txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        txt = findViewById(R.id.scoreTxt);
        // With no "score" extra the default 0 is shown. For example, EasySeven sends 60000, which
        // appears as the text "60000".
        txt.setText(String.valueOf(getIntent().getIntExtra("score", 0)));
    }
}
