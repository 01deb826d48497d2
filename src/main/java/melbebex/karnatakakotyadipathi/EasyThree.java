/*
 * Runs the third quiz question screen. The question is spoken once text-to-speech is ready, a
 * banner loads, and a rewarded video can hide btn1 and btn3. An answer tap locks the buttons, and
 * after half a second correctAns compares it with btn4. Correct plays a cheer and after two
 * seconds opens EasyFour; wrong loops a siren and after two seconds opens Win with 20000. Fields
 * hold the timers, player and speech engine so onDestroy can stop them.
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
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Locale;

public class EasyThree extends AppCompatActivity implements RewardedVideoAdListener, TextToSpeech.OnInitListener {
    Button btn1, btn2, btn3, btn4;
    Animation animalpha, animscale;
    /**
     * Replaced on each correctAns call; only the last instance is released in onDestroy.
     */
    MediaPlayer mp;
    /**
     * Null until their branch runs, so onDestroy checks each before cancelling.
     */
    CountDownTimer answerDelay, nextQuestDelay, resultDelay;
    TextToSpeech tts;
    private RewardedVideoAd mAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_three);

        // Setting the listener here, ahead of onResume's loadAd, routes reward and load callbacks
        // to this activity.
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);

        // for advertisement
        AdView adView = findViewById(R.id.adviewEasy3);
        AdRequest adRequest = new AdRequest
                .Builder()
                .build();
        adView.loadAd(adRequest);

        // Hides the status bar. The action bar must exist, since hide is called on it without a
        // null check.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        // The question is spoken from onInit, after the engine signals readiness to this activity.
        tts = new TextToSpeech(this, this);

        btn1 = findViewById(R.id.eBtnOne1);
        btn2 = findViewById(R.id.eBtnOne2);
        btn3 = findViewById(R.id.eBtnOne3);
        btn4 = findViewById(R.id.eBtnOne4);


        animalpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
        animscale = AnimationUtils.loadAnimation(this, R.anim.scale);
    }

    /**
     * Disabling every answer button before the timer starts keeps a second tap from being judged.
     */
    public void onClkOne(final View V) {
        V.startAnimation(animalpha);
        btn1.setClickable(false);
        btn2.setClickable(false);
        btn3.setClickable(false);
        btn4.setClickable(false);

        // Because 500 ms is shorter than the 1000 ms interval, the timer fires only onFinish,
        // acting as a half-second pause.
        answerDelay = new CountDownTimer(500, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // btn4 is right for this question. onRewarded hides btn1 and btn3, which must
                // remain wrong answers.
                correctAns(V, btn4);
            }
        }.start();

    }

    /**
     * Right or wrong is decided by view identity. The correct button is always scaled, so the
     * answer is shown after either outcome.
     */
    public void correctAns(View selected, View correct) {
        correct.startAnimation(animscale);
        if (selected == correct) {
            mp = MediaPlayer.create(getApplicationContext(), R.raw.houla);
            mp.start();

            // The cheer plays for two seconds before it stops and the game advances.
            nextQuestDelay = new CountDownTimer(2000, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    mp.stop();
                    nextQuest();

                }
            }.start();

        } else {
            // The siren loops until the timer stops it after two seconds.
            mp = MediaPlayer.create(getApplicationContext(), R.raw.siren);
            mp.start();
            mp.setLooping(true);

            resultDelay = new CountDownTimer(2000, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    mp.stop();
                    Result();
                }


            }.start();


        }
    }

    /**
     * finish keeps the answered question off the back stack.
     */
    public void nextQuest() {
        Intent i = new Intent(EasyThree.this, EasyFour.class);
        startActivity(i);
        finish();
    }


    /**
     * A wrong answer ends the game with 20000 under "score".
     */
    public void Result() {
        Intent i = new Intent(EasyThree.this, Win.class);
        i.putExtra("score", 20000);
        startActivity(i);
        finish();
    }


    @Override
    public void onInit(int status) {
        // With any status other than SUCCESS, the question is not read aloud.
        if (status == TextToSpeech.SUCCESS) {
            tts.setLanguage(Locale.getDefault());
            speakOut();
        }
    }

    private void speakOut() {
        String quest = getResources().getString(R.string.EasyThree);
        // QUEUE_FLUSH clears anything queued, so this question is spoken alone.
        tts.speak(quest, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Cancelling each started timer prevents a later jump to EasyFour or Win once the activity is
     * gone.
     */
    @Override
    public void onDestroy() {
        mAd.destroy();

        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        if (answerDelay != null) answerDelay.cancel();
        if (nextQuestDelay != null) nextQuestDelay.cancel();
        if (resultDelay != null) resultDelay.cancel();
        if (mp != null) mp.release();
        super.onDestroy();
    }

    /**
     * Speech stops and its engine shuts down when the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        mAd.pause();

        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onStop();
    }

    /**
     * Called after onCreate as well, so a rewarded ad is requested on first display and each
     * return.
     */
    @Override
    public void onResume() {
        mAd.resume();
        loadAd();
        super.onResume();
    }



    @Override
    public void onRewardedVideoAdLoaded() {
        Toast.makeText(getApplicationContext(),"ಈಗ ನೀವು 50-50 ಆಯ್ಕೆಯನ್ನು ಬಳಸಬಹುದು", Toast.LENGTH_SHORT).show();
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
     * Hides btn1 and btn3, two wrong answers, leaving btn2 and the correct btn4. INVISIBLE keeps
     * their slots, so nothing moves.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        btn1.setVisibility(View.INVISIBLE);
        btn3.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    /**
     * Whether or not an ad is loaded, the same unit and default request are sent.
     */
    public void loadAd() {
        if (!mAd.isLoaded()) {
            mAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                    new AdRequest.Builder().build());

        } else {
            mAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                    new AdRequest.Builder().build());

        }
    }

    /**
     * Handler for the 50-50 button. Without a loaded ad it toasts, asks for one and calls show.
     */
    public void onWatchClk(View v) {

        if (mAd.isLoaded()) {
            mAd.show();
        } else {

            Toast.makeText(getApplicationContext(),"50-50 ಆಯ್ಕೆಯನ್ನು ಪಡೆಯಲು ಅಂತರ್ಜಾಲ ಸಂಪರ್ಕ ಕಲ್ಪಿಸಿ",Toast.LENGTH_SHORT).show();
            mAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                    new AdRequest.Builder().build());

            mAd.show();
        }
    }
}
