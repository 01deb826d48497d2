/*
 * Medium-level win screen. It loops rajmusic, hides the status and action bars, and saves medi = 1
 * in the private myPreferences store. The interstitial requested in onCreate is shown from
 * onDestroy only if it is loaded by then.
 */
package melbebex.karnatakakotyadipathi;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

// Opens interstitial ad

public class WinMedi extends AppCompatActivity {

    private InterstitialAd mInterstitialAd;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    public MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.winmedi);
        mp=MediaPlayer.create(getApplicationContext(),R.raw.rajmusic);
        // The sound loops until it is stopped on pause, stop or destroy.
        mp.setLooping(true);
        mp.start();
        // The ad is requested as soon as the screen opens, giving it time to load before
        // onDestroy.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
        AdRequest ad = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(ad);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        // Mark the medium level as completed
        sp = getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putInt("medi", 1);
        // commit writes the medi flag synchronously before the screen finishes starting.
        editor.commit();
    }
    protected void onDestroy() {
        mp.stop();
        mp.release();
        // No ad is shown if loading has not completed when the screen is destroyed.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // The stopped player is not restarted anywhere in this class.
        mp.stop();
        super.onStop();
    }

    @Override
    protected void onPause() {
        mp.stop();
        super.onPause();
    }
}
