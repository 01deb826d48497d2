/*
 * Presents a single timed question in the same way as the other question screens, with the fourth
 * button as the correct one. Speech reads a string resource once the engine reports success, and a
 * 32-second timer counts the label down from 31. A tap locks all buttons, and half a second later
 * a right pick plays a cheer and opens Hten, while a wrong pick or an unanswered timeout plays a
 * looping siren and opens Win with score 80000 two seconds later. Lifecycle callbacks and the
 * timers share taps, activityFlag and timeUp to hold back a timeout that fires while the screen is
 * hidden.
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

public class Hnine extends AppCompatActivity implements RewardedVideoAdListener, TextToSpeech.OnInitListener {
    Animation animalpha, animscale;
    private RewardedVideoAd mAd;
    public MediaPlayer mp;
    /**
     * Rises on each tap; once it is non-zero neither a timeout nor onResume calls showResult.
     */
    public int taps=0;
    /**
     * Becomes 1 in onPause, onStop and when a rewarded video is shown, and 0 again in onResume.
     */
    public int activityFlag=0;
    public int sharing=0;
    /**
     * Set to 1 when the countdown runs out while the screen is away, so onResume ends the question.
     */
    public int timeUp=0;
    public int seconds=31;
    Button btn1, btn2, btn3, btn4;
    TextView timerText;
    /**
     * Only timerCountdown exists from onCreate on; the other three appear when their step runs,
     * hence the null checks in onDestroy.
     */
    CountDownTimer timerCountdown, answerDelay, nextQuestDelay, resultDelay;
    TextToSpeech tts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_nine);
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);
        AdView mAdView = findViewById(R.id.adviewHard9);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
        );
        ActionBar ab = getSupportActionBar();
        ab.hide();
        timerText = findViewById(R.id.timerText);
        tts = new TextToSpeech(this, this);
        btn1 = findViewById(R.id.eBtnOne1);
        btn2 = findViewById(R.id.eBtnOne2);
        btn3 = findViewById(R.id.eBtnOne3);
        btn4 = findViewById(R.id.eBtnOne4);
        animalpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
        animscale = AnimationUtils.loadAnimation(this, R.anim.scale);
        // Each one-second tick lowers seconds by one, so the label shows 31 minus the ticks so far
        // rather than a figure from millisUntilFinished.
        timerCountdown = new CountDownTimer(32000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                seconds--;
                timerText.setText(String.valueOf(seconds));
            }
            @Override
            public void onFinish() {
                // Example: an unanswered timeout while in front shows the result at once; if
                // hidden it sets timeUp and onResume shows it; after any tap timeUp is set but
                // never used.
                if (taps == 0&&(activityFlag == 0||sharing==1)) {
                    showResult();
                } else {
                    timeUp = 1;
                }
            }
        }.start();
    }

    /**
     * V is the tapped button; making all four unclickable at once means a second tap cannot start
     * another answer delay.
     */
    public void onClkOne(final View V) {
        taps++;
        V.startAnimation(animalpha);
        btn1.setClickable(false);
        btn2.setClickable(false);
        btn3.setClickable(false);
        btn4.setClickable(false);
        // With a 500 ms length and a 1000 ms interval this only delays correctAns by half a
        // second.
        answerDelay = new CountDownTimer(500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                correctAns(V, btn4);
            }
        }.start();
    }

    public void correctAns(View selected, View correct) {
        // Scaling the correct button happens whether the pick was right or wrong; the identity
        // check below accepts only the exact fourth button object.
        correct.startAnimation(animscale);
        if (selected == correct) {
            mp = MediaPlayer.create(getApplicationContext(), R.raw.houla);
            mp.start();
            nextQuestDelay = new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    mp.stop();
                    nextQuest();
                }
            }.start();
        } else {
            mp = MediaPlayer.create(getApplicationContext(), R.raw.siren);
            mp.start();
            // Looping keeps the siren going through the two-second wait; the stop in onFinish ends
            // it before Win opens.
            mp.setLooping(true);
            resultDelay = new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    mp.stop();
                    Result();
                }
            }.start();
        }
    }

    public void nextQuest() {
        Intent in = new Intent(this, Hten.class);
        in.putExtra("score", 10000);
        startActivity(in);
        finish();
    }

    /**
     * Win gets 80000 under "score" whether reached through a wrong pick or through showResult
     * after a timeout.
     */
    public void Result() {
        Intent in = new Intent(this, Win.class);
        in.putExtra("score", 80000);
        startActivity(in);
        finish();
    }

    @Override
    public void onInit(int status) {

        // Nothing is spoken if the engine reports any status other than SUCCESS; QUEUE_FLUSH in
        // speakOut drops anything queued before.
        if (status == TextToSpeech.SUCCESS) {
            tts.setLanguage(Locale.getDefault());
            speakOut();
        }
    }

    private void speakOut() {
        String text = getResources().getString(R.string.Hard1);
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    public void btnClick(View v) {
    }

    /**
     * Unanswered-timeout path: locks the buttons, scales the fourth one and after two seconds goes
     * to Win.
     */
    public void showResult() {
        btn1.setClickable(false);
        btn2.setClickable(false);
        btn3.setClickable(false);
        btn4.setClickable(false);
        btn4.startAnimation(animscale);
        mp = MediaPlayer.create(getApplicationContext(), R.raw.siren);
        if (activityFlag==0)
            mp.start();
        mp.setLooping(true);
        resultDelay = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The isPlaying guard covers the case where the siren was never started because
                // activityFlag was 1.
                if(mp.isPlaying()){
                    mp.stop();
                }
                Result();
            }
        }.start();
    }
    @Override
    public void onDestroy() {
        mAd.destroy();
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        timerCountdown.cancel();
        if (answerDelay != null) answerDelay.cancel();
        if (nextQuestDelay != null) nextQuestDelay.cancel();
        if (resultDelay != null) resultDelay.cancel();
        if (mp != null) mp.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        activityFlag=1;
        mAd.pause();
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onPause();
    }
    @Override
    public void onStop() {
        activityFlag=1;
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        // Clearing the flag first lets showResult start its siren; resetting timeUp keeps a later
        // resume from showing the result again.
        activityFlag=0;
        if (timeUp == 1 && taps == 0) {
            timeUp = 0;
            showResult();
        }
        mAd.resume();
        loadAd();
        super.onResume();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Toast.makeText(this.getApplicationContext(), "ಈಗ ನೀವು 50-50 ಆಯ್ಕೆಯನ್ನು ಬಳಸಬಹುದು", Toast.LENGTH_SHORT).show();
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

    /**
     * Hides the second and third buttons, leaving the first and the correct fourth as the 50-50
     * choice.
     */
    @Override
    public void onRewarded(RewardItem reward) {
        btn2.setVisibility(View.INVISIBLE);
        btn3.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    public void loadAd() {
        if (!mAd.isLoaded()) {

            mAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
        } else {
            mAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
        }
    }

    /**
     * After show, activityFlag is 1 so a timeout during the video waits for onResume; without a
     * loaded ad it shows a toast, requests one and calls show right after the request.
     */
    public void onWatchClk(View v) {
        if (mAd.isLoaded()) {
            mAd.show();
            activityFlag=1;
        } else {
            Toast.makeText(getApplicationContext(), "50-50 ಆಯ್ಕೆಯನ್ನು ಪಡೆಯಲು ಅಂತರ್ಜಾಲ ಸಂಪರ್ಕ ಕಲ್ಪಿಸಿ", Toast.LENGTH_SHORT).show();
            mAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
            mAd.show();
        }
    }
}
