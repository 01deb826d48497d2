/*
 * Runs one timed quiz question whose correct answer is btn3. A countdown shows the seconds left.
 * Tapping any answer locks all four buttons and, half a second later, compares the tapped view
 * with btn3: a match plays a clap and opens WinHard, a miss plays a siren and opens Win. If time
 * runs out with no tap, showResult reveals btn3 and opens Win at once when the screen is in front;
 * otherwise timeUp defers that to onResume. Text-to-speech reads the question aloud, and a watched
 * rewarded video hides two wrong answers.
 */
package melbebex.karnatakakotyadipathi;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Locale;

public class Hten extends AppCompatActivity implements RewardedVideoAdListener, TextToSpeech.OnInitListener {


    TextView timerText;
    Button btn1, btn2, btn3, btn4;
    public MediaPlayer mp;
    /**
     * Counts answer taps. Any nonzero value stops both the countdown's end and onResume from
     * calling showResult.
     */
    public int taps = 0;
    /**
     * Set to 1 by onPause, onStop and onWatchClk, and back to 0 by onResume. It decides whether a
     * timeout shows the result now and whether showResult's siren is audible.
     */
    public int activityFlag = 0;
    /**
     * When 1, a timeout calls showResult even while activityFlag is 1.
     */
    public int sharing = 0;
    /**
     * Set to 1 when the countdown runs out while the screen is away, so onResume ends the question.
     */
    public int timeUp = 0;
    /**
     * Each timer is kept in a field so onDestroy can cancel any that are still pending. Otherwise
     * one could fire and start another activity after this one is gone.
     */
    CountDownTimer answerDelay, nextQuestDelay, timerCountdown, resultDelay;
    public int seconds = 31;

    private RewardedVideoAd rewardedVideoAd;

    TextToSpeech textToSpeech;

    Animation animalpha, animscale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_ten);

        // Use an activity context to get the rewarded video instance.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // Registers this activity, so onRewarded hides the wrong answers on this screen.
        rewardedVideoAd.setRewardedVideoAdListener(this);

        AdView adView = this.findViewById(R.id.adviewHard10);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);



        //No Statusbar
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Hide the action bar as well.
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        timerText = findViewById(R.id.timerText);

        textToSpeech = new TextToSpeech(this,this);

        btn1 = findViewById(R.id.eBtnOne1);

        btn2 = findViewById(R.id.eBtnOne2);

        btn3 = findViewById(R.id.eBtnOne3);

        btn4 = findViewById(R.id.eBtnOne4);



        animalpha = AnimationUtils.loadAnimation(this, R.anim.alpha);

        animscale = AnimationUtils.loadAnimation(this, R.anim.scale);



        // The 32-second run with one-second ticks matches seconds counting down from 31.
        timerCountdown = new CountDownTimer(32000, 1000) {
            public void onTick(long millisUntilFinished) {
                // The value drops before it is shown, so the first tick displays 30.
                seconds--;
                timerText.setText(String.valueOf(seconds));
            }

            public void onFinish() {
                // Once an answer is tapped, the timer still runs to its end but does nothing,
                // because correctAns already leads to the next screen.
                if (taps == 0) {
                    // In the background, only timeUp is set, so the siren and result wait for
                    // onResume.
                    if (activityFlag == 0 || sharing == 1) {
                        showResult();
                    } else {
                        timeUp = 1;
                    }
                }
            }
        }.start();

    }


    /**
     * Click handler shared by the four answer buttons; V is the tapped button.
     */
    public void onClkOne(final View V) {
        taps++;
        V.startAnimation(animalpha);

        // Locking all four stops a second tap from starting another answerDelay and a second
        // verdict.
        btn1.setClickable(false);

        btn2.setClickable(false);

        btn3.setClickable(false);

        btn4.setClickable(false);


        // The 500 ms run is shorter than the 1000 ms interval, so only onFinish matters. It gives
        // the alpha animation time to play before the verdict.
        answerDelay = new CountDownTimer(500, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                correctAns(V, btn3);

            }

        }.start();

    }


    /**
     * Compares view identity. For example, tapping btn1 while correct is btn3 takes the siren path
     * and opens Win.
     */
    public void correctAns( View selected,  View correct) {
        // The correct button is highlighted on both paths, so a wrong pick still shows the answer.
        correct.startAnimation(animscale);
        if (selected == correct){
            mp = MediaPlayer.create(getApplicationContext(), R.raw.clap);
            mp.start();

            nextQuestDelay = new CountDownTimer(2000, 1000) {
                public void onTick(long millisUntilFinished) { }

                public void onFinish( ) {
                    mp.stop();
                    nextQuest();

                }
            }.start();
        }

        else {
            mp = MediaPlayer.create(getApplicationContext(), R.raw.siren);
            mp.start();
            // Looping keeps the siren going until the 2-second resultDelay stops it.
            mp.setLooping(true);


            resultDelay = new CountDownTimer(2000, 1000) {
                public void onTick(long millisUntilFinished) { }

                public void onFinish() {
                    mp.stop();
                    Result();

                }
            }.start();
        }

    }




    public void nextQuest() {
        Intent intNext = new Intent(Hten.this, WinHard.class);
        // Passes 10000 under "score" to WinHard.
        intNext.putExtra("score", 10000);
        startActivity(intNext);
        finish();
    }


    public void Result() {
        Intent intent = new Intent(Hten.this, Win.class);
        // Passes 90000 under "score" to Win.
        intent.putExtra("score", 90000);
        startActivity(intent);
        finish();
    }




    @Override
    public void onInit(int status) {

        if(status == TextToSpeech.SUCCESS) {


            // Speech is attempted only after the engine reports SUCCESS; a failed init leaves the
            // question silent.
            textToSpeech.setLanguage(Locale.getDefault());

            speakOut();

        }

    }


    private void speakOut() {


        String text = getResources().getString(R.string.Hard1);



        // QUEUE_FLUSH drops anything queued before, so only this text is spoken.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);


    }


    public void btnClick(View v) {

    }

    public void showResult() {
        btn1.setClickable(false);
        btn2.setClickable(false);
        btn3.setClickable(false);
        btn4.setClickable(false);
        // Highlights btn3, the same answer correctAns treats as correct.
        btn3.startAnimation(animscale);
        mp = MediaPlayer.create(getApplicationContext(), R.raw.siren);
        // When called from onResume, activityFlag is already 0, so the siren plays.
        if (activityFlag == 0) {
            mp.start();
        }
        mp.setLooping(true);

        resultDelay = new CountDownTimer(2000, 1000) {
            public void onTick(long millisUntilFinished) { }

            public void onFinish() {
                // Checks isPlaying because the siren may never have been started.
                if (mp.isPlaying()) {
                    mp.stop();
                }
                Result();

            }
        }.start();
    }






    @Override
    public void onDestroy() {
        rewardedVideoAd.destroy();
        if(textToSpeech !=null){

            textToSpeech.stop();
            textToSpeech.shutdown();
        }

        // timerCountdown is always created in onCreate, so it needs no null check, unlike the
        // other three timers.
        timerCountdown.cancel();
        if (answerDelay != null) answerDelay.cancel();
        if (nextQuestDelay != null) nextQuestDelay.cancel();
        if (resultDelay != null) resultDelay.cancel();
        if (mp != null) mp.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Keeps a countdown that ends in the background from showing the result before onResume.
        activityFlag = 1;
        rewardedVideoAd.pause();
        if(textToSpeech !=null){

            // Speech stops whenever the screen leaves the foreground.
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onPause();
    }



    @Override
    public void onStop() {
        activityFlag = 1;
        if(textToSpeech !=null){

            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onStop();

    }

    @Override
    public void onResume() {
        activityFlag = 0;
        // Shows the timeout that onFinish deferred while the screen was away.
        if (timeUp == 1 && taps == 0) {
            timeUp = 0;
            showResult();
        }
        rewardedVideoAd.resume();
        //resume the rewarded video ad

        //request a new rewarded video ad
        loadAd();



        super.onResume();
    }




    @Override
    public void onRewardedVideoAdLoaded() {
        Toast.makeText(getApplicationContext(),
                "ಈಗ ನೀವು 50-50 ಆಯ್ಕೆಯನ್ನು ಬಳಸಬಹುದು",
                Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem reward) {
        // Hides btn4 and btn1, leaving the correct btn3 and btn2.
        btn4.setVisibility(View.INVISIBLE);
        btn1.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }




    public void loadAd(){
        if (!rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
        } else {
            rewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
        }
    }



    public void onWatchClk(View v){

        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
            // Marks the screen as away, so a timeout during the video is deferred to onResume.
            activityFlag = 1;

        }

        else {
            // Without a loaded video, shows a message and starts a new load request.
            Toast.makeText(getApplicationContext(),
                    "50-50 ಆಯ್ಕೆಯನ್ನು ಪಡೆಯಲು ಅಂತರ್ಜಾಲ ಸಂಪರ್ಕ ಕಲ್ಪಿಸಿ",
                    Toast.LENGTH_SHORT).show();
            rewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
            rewardedVideoAd.show();
        }

    }

}
