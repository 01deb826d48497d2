/*
 * Start screen that sets up Mobile Ads, hides the system bars, and loops background music while it
 * is visible. It opens the level chosen by three radio buttons, or the Awards and
 * FullscreenActivity screens. onStop stops the music, and onResume finds the player not playing
 * and replaces it with a fresh looping one, because a stopped MediaPlayer must be prepared again
 * before it can restart.
 */
package melbebex.karnatakakotyadipathi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {
    RadioButton rdBtn1, rdBtn2, rdBtn3;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    public MediaPlayer mp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        sp = getSharedPreferences("myPreferences", MODE_PRIVATE);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar ab = getSupportActionBar();
        ab.hide();
        mp = MediaPlayer.create(getApplicationContext(), R.raw.muz);
        mp.setLooping(true);
        mp.start();
    }

        /**
         * The first checked radio button wins. Its check is cleared after launching, so on return
         * nothing is selected and a bare tap shows the toast.
         */
        public void onclikMedium(View V){
        rdBtn1 = findViewById(R.id.rd1);
        rdBtn2 = findViewById(R.id.rd2);
        rdBtn3 = findViewById(R.id.rd3);

        if(rdBtn1.isChecked()){
            Intent in = new Intent(this, EasyOne.class);
            startActivity(in);
            rdBtn1.setChecked(false);

        }
        else if(rdBtn2.isChecked()){
            Intent in = new Intent(this, MediOne.class);
            startActivity(in);
            rdBtn2.setChecked(false);
        }
        else if(rdBtn3.isChecked()){
            Intent in = new Intent(this, Hone.class);
            startActivity(in);
            rdBtn3.setChecked(false);
        }
        else{
            Toast.makeText(getApplicationContext(), "ದಯವಿಟ್ಟು ಯಾವುದಾದರೂ ಆಯ್ಕೆಮಾಡಿ !!", Toast.LENGTH_SHORT).show();
        }
    }
    public void onClkAward(View V){
        Intent in = new Intent(this, Awards.class);
        startActivity(in);
    }
    public void onClkAboutUs(View V){
        Intent in = new Intent(this, FullscreenActivity.class);
        startActivity(in);
    }
    @Override
    public void onDestroy() {
        // Stops and frees the player.
        mp.stop();
        mp.release();
        super.onDestroy();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onStop() {
        mp.stop();
        super.onStop();
    }
    @Override
    public void onResume() {
        // Right after onCreate the music is playing, so this is skipped. After onStop it is
        // stopped, so a new player is built.
        if(!mp.isPlaying()){
            mp.release();
            mp = MediaPlayer.create(getApplicationContext(), R.raw.muz);
            mp.setLooping(true);
            mp.start();
        }
        super.onResume();
    }
}
