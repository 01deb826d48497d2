/*
 * Runs the tenth quiz question screen. It reads the question aloud once text-to-speech is ready,
 * loads a banner and prepares a rewarded video whose reward hides btn2 and btn3. An answer tap
 * locks the buttons and, after half a second, correctAns checks it against btn4. A right answer
 * claps and after two seconds opens WinEasy with 100000; a wrong one loops a siren and after two
 * seconds opens Win with 90000. Timers, the media player and the speech engine are kept in fields
 * so onDestroy can cancel and release them.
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

public class EasyTen extends AppCompatActivity implements RewardedVideoAdListener, TextToSpeech.OnInitListener {
    Button btn1, btn2, btn3, btn4;
    Animation animalpha, animscale;
    /**
     * Holds only the latest player created by correctAns; onDestroy releases that one.
     */
    MediaPlayer mp;
    /**
     * These stay null until started, hence the null checks in onDestroy.
     */
    CountDownTimer answerDelay, nextQuestDelay, resultDelay;
    TextToSpeech tts;
    private RewardedVideoAd mAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_ten);

        // Registering the listener before onResume's loadAd makes sure the reward callback reaches
        // this screen.
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);

        // for advertisement
        AdView adView = findViewById(R.id.adviewEasy10);
        AdRequest adRequest = new AdRequest
                .Builder()
                .build();
        adView.loadAd(adRequest);

        // Hides the status bar. An action bar is assumed, since hide is called on the result
        // without a null check.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        // Speech waits for onInit, which the engine calls on this activity once it is ready.
        tts = new TextToSpeech(this, this);

        btn1 = findViewById(R.id.eBtnOne1);
        btn2 = findViewById(R.id.eBtnOne2);
        btn3 = findViewById(R.id.eBtnOne3);
        btn4 = findViewById(R.id.eBtnOne4);


        animalpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
        animscale = AnimationUtils.loadAnimation(this, R.anim.scale);
    }

    /**
     * V is the tapped button. All four are made unclickable first, so only one answer is judged.
     */
    public void onClkOne(final View V) {
        V.startAnimation(animalpha);
        btn1.setClickable(false);
        btn2.setClickable(false);
        btn3.setClickable(false);
        btn4.setClickable(false);

        // 500 ms total with a 1000 ms interval means no tick fires; it is a single half-second
        // delay.
        answerDelay = new CountDownTimer(500, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // btn4 holds this question's right answer. onRewarded hides btn2 and btn3, which
                // must stay wrong answers.
                correctAns(V, btn4);
            }
        }.start();

    }

    /**
     * The check is reference equality between views. The correct button is scaled on both
     * outcomes, so a wrong guess still reveals the answer.
     */
    public void correctAns(View selected, View correct) {
        correct.startAnimation(animscale);
        if (selected == correct) {
            mp = MediaPlayer.create(getApplicationContext(), R.raw.clap);
            mp.start();

            // After two seconds the clap stops and the game moves on.
            nextQuestDelay = new CountDownTimer(2000, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    mp.stop();
                    nextQuest();

                }
            }.start();

        } else {
            // The siren loops until the two-second timer stops it.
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
     * Clearing the tenth question goes to WinEasy with 100000 under "score", and finish drops this
     * screen from the back stack.
     */
    public void nextQuest() {
        Intent i = new Intent(EasyTen.this, WinEasy.class);
        i.putExtra("score", 100000);

        startActivity(i);
        finish();
    }


    /**
     * A miss here still ends the game, with 90000 under "score".
     */
    public void Result() {
        Intent i = new Intent(EasyTen.this, Win.class);
        i.putExtra("score", 90000);
        startActivity(i);
        finish();
    }


    /**
     * If the status is not SUCCESS, nothing is spoken.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            tts.setLanguage(Locale.getDefault());
            speakOut();
        }
    }

    private void speakOut() {
        String quest = getResources().getString(R.string.EasyTen);
        // QUEUE_FLUSH discards pending utterances so only this question plays.
        tts.speak(quest, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Each started timer is cancelled, so none can open another screen after destruction; then the
     * last player is released.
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
     * Speech is stopped and its engine shut down as soon as the screen leaves the foreground.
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
     * Runs on first start too, so a rewarded ad is requested every time this screen comes to the
     * front.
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
     * The reward hides btn3 and btn2, two wrong choices, leaving btn1 and the correct btn4.
     * INVISIBLE keeps their space, so the layout does not shift.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        btn3.setVisibility(View.INVISIBLE);
        btn2.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    /**
     * The request is identical on both branches: same unit, default builder.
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
     * Tied to the 50-50 option. With no ad loaded it toasts, requests one and still calls show.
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
