/*
 * Runs one question screen in the quiz chain. onCreate requests a banner ad, hides the status and
 * action bars, starts text-to-speech and finds the four answer buttons, and onInit speaks the
 * question once the engine is up. Any answer tap reaches onClkOne, which locks the buttons and
 * after 500 ms passes the tapped view and btn1 to correctAns. A right answer plays a clap and
 * after 2000 ms opens EasyEight. A wrong one loops a siren and after 2000 ms opens Win with a
 * score of 60000. The rewarded ad is loaded on each resume, and its reward hides btn2 and btn4.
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

/**
 * One quiz question screen: four answer buttons, one hard-wired as correct, plus a rewarded ad
 * that unlocks a 50-50 lifeline.
 */
public class EasySeven extends AppCompatActivity implements RewardedVideoAdListener,TextToSpeech.OnInitListener {
    /**
     * Looked up in onCreate; onClkOne and onRewarded need them set before any click or reward.
     */
    Button  btn1, btn2,btn3,btn4;
    /**
     * animalpha flashes the tapped answer; animscale highlights the correct one in correctAns.
     */
    Animation animalpha,animscale;
    /**
     * The clap or siren made by the last verdict. It is stopped by a timer, released by onDestroy,
     * and null until an answer is judged.
     */
    MediaPlayer mp;
    /**
     * Fields so onDestroy can cancel them, keeping a pending onFinish from acting after the screen
     * is gone.
     */
    CountDownTimer answerDelay, nextQuestDelay, resultDelay;
    /**
     * Created in onCreate and shut down whenever the screen pauses, stops or is destroyed.
     */
    TextToSpeech tts;
    /**
     * Rewarded-video ad with this activity as listener. Loaded in onResume, shown by onWatchClk,
     * with its reward handled in onRewarded.
     */
    private RewardedVideoAd mAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_seven);

        mAd = MobileAds.getRewardedVideoAdInstance(this);
        // Set before the first load so the loaded and rewarded callbacks come here.
        mAd.setRewardedVideoAdListener(this);

        // for advertisement
        AdView adView = findViewById(R.id.adviewEasy7);
        // A default request with no options, made once per creation.
        AdRequest adRequest = new AdRequest
                .Builder()
                .build();
        adView.loadAd(adRequest);

        View decorView = getWindow().getDecorView();
        // Hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar() returns null when the theme has no action bar, so the theme must
        // supply one or this line throws.
        actionBar.hide();

        // The engine starts asynchronously, so the question is spoken from onInit rather than
        // here.
        tts = new TextToSpeech(this, this);

        // The same ids as EasyOne and EasyNine; which of them is correct is fixed in onClkOne.
        btn1 = findViewById(R.id.eBtnOne1);
        btn2 = findViewById(R.id.eBtnOne2);
        btn3 = findViewById(R.id.eBtnOne3);
        btn4 = findViewById(R.id.eBtnOne4);


        // Each animation is loaded once and reused.
        animalpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
        animscale = AnimationUtils.loadAnimation(this, R.anim.scale);
    }

    /**
     * Shared click handler for all four answers. Every button is made unclickable first, so a
     * second tap cannot start a second judging timer.
     */
    public void onClkOne(final View V) {
        V.startAnimation(animalpha);
        // Buttons stay visible but stop taking clicks, and nothing unlocks them, because the
        // screen leaves when the verdict timer ends.
        btn1.setClickable(false);
        btn2.setClickable(false);
        btn3.setClickable(false);
        btn4.setClickable(false);

        // The 500 ms delay lets the alpha animation show before the verdict. The interval exceeds
        // the duration, so no ticks are used.
        answerDelay = new CountDownTimer(500, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // btn1 is the correct answer here. The pair hidden in onRewarded must never
                // include it.
                correctAns(V, btn1);
            }
        }.start();

    }

    /**
     * Compares references, so selected must be the same button instance. The correct button is
     * always scaled, so a wrong pick still reveals the right one.
     */
    public void correctAns(View selected, View correct) {
        // Example: tapping btn3 flashes btn3. After 500 ms btn1 is scaled here, and since btn3 !=
        // btn1 the siren plays and Win opens with 60000.
        correct.startAnimation(animscale);
        if (selected == correct) {
            // A new player per verdict, kept in mp for the timer and onDestroy.
            mp = MediaPlayer.create(getApplicationContext(), R.raw.clap);
            mp.start();

            // Lasts 2000 ms; the ticks every 1000 ms do nothing.
            nextQuestDelay = new CountDownTimer(2000, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    // The clap stops before EasyEight opens; onDestroy releases the player.
                    mp.stop();
                    nextQuest();

                }
            }.start();

        } else {
            // The siren loops, so only the timer's stop() ends it after 2000 ms.
            mp = MediaPlayer.create(getApplicationContext(), R.raw.siren);
            mp.start();
            mp.setLooping(true);

            resultDelay = new CountDownTimer(2000, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    // The looping siren ends here; Result then finishes the screen, and onDestroy
                    // releases the player.
                    mp.stop();
                    Result();
                }


            }.start();


        }
    }

    public void nextQuest() {
        // The next screen is started with no extras.
        Intent i = new Intent(EasySeven.this, EasyEight.class);
        startActivity(i);
        // finish() drops this question from the back stack so it cannot be answered twice.
        finish();
    }


    public void Result() {
        Intent i = new Intent(EasySeven.this, Win.class);
        // Score handed to Win when this question is answered wrongly.
        i.putExtra("score", 60000);
        startActivity(i);
        finish();
    }


    @Override
    public void onInit(int status) {
        // If the engine fails to start, the question is not spoken, but answering still works.
        if (status == TextToSpeech.SUCCESS) {
            // The return value of setLanguage is ignored; speakOut is called regardless.
            tts.setLanguage(Locale.getDefault());
            speakOut();
        }
    }

    private void speakOut() {
        // The question text is the string resource EasySeven.
        String quest = getResources().getString(R.string.EasySeven);
        // QUEUE_FLUSH discards any earlier utterance still queued.
        tts.speak(quest, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    public void onDestroy() {
        mAd.destroy();

        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        // Pending timers are cancelled, so none of them opens a screen or touches a released mp
        // after destruction.
        if (answerDelay != null) answerDelay.cancel();
        if (nextQuestDelay != null) nextQuestDelay.cancel();
        if (resultDelay != null) resultDelay.cancel();
        // mp is null when no answer was judged.
        if (mp != null) mp.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Matched by resume in onResume.
        mAd.pause();

        // Speech is cut off as soon as the screen leaves the foreground.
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

    @Override
    public void onResume() {
        // Runs after onCreate and again on every return, so a rewarded video is requested each
        // time.
        mAd.resume();
        // A fresh rewarded ad is requested on every resume.
        loadAd();
        super.onResume();
    }



    @Override
    public void onRewardedVideoAdLoaded() {
        // Shown when a rewarded video finishes loading; FiftyFiftyTest looks for this text.
        Toast.makeText(getApplicationContext(),"ಈಗ ನೀವು 50-50 ಆಯ್ಕೆಯನ್ನು ಬಳಸಬಹುದು", Toast.LENGTH_SHORT).show();
    }

    /**
     * This and the other empty callbacks are required by RewardedVideoAdListener; none of those
     * events changes any state here.
     */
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
    public void onRewarded(RewardItem rewardItem) {
        // Hides two wrong answers, leaving btn1 (correct) and btn3. Invisible buttons take no
        // clicks.
        btn2.setVisibility(View.INVISIBLE);
        btn4.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    /**
     * Requests a rewarded video for this ad unit; success is reported through
     * onRewardedVideoAdLoaded.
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
     * Shows the rewarded ad if ready; otherwise shows a message and requests a new load.
     */
    public void onWatchClk(View v) {

        // True only once a load has finished. The reward itself arrives through onRewarded after
        // the video, not from show().
        if (mAd.isLoaded()) {
            mAd.show();
        } else {

            // FiftyFiftyTest expects this toast when the screen has not yet been resumed.
            Toast.makeText(getApplicationContext(),"50-50 ಆಯ್ಕೆಯನ್ನು ಪಡೆಯಲು ಅಂತರ್ಜಾಲ ಸಂಪರ್ಕ ಕಲ್ಪಿಸಿ",Toast.LENGTH_SHORT).show();
            mAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                    new AdRequest.Builder().build());

            mAd.show();
        }
    }
}
