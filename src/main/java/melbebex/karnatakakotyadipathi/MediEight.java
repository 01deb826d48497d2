/*
 * Runs one timed quiz question with four answer buttons, where btn4 holds the right answer.
 * onCreate loads the ads, has text-to-speech read the question aloud, and starts a 32-second
 * countdown. A tap locks every button; half a second later correctAns either plays a clap and
 * opens MediNine, or plays a siren and ends on Win with 70000. If time runs out with no tap,
 * showResult reveals btn4 and ends on Win the same way, deferring through timeUp while the screen
 * is away. A watched rewarded ad hides btn2 and btn3 as a 50-50 help.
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

public class MediEight extends AppCompatActivity implements RewardedVideoAdListener, TextToSpeech.OnInitListener {
    Button btn1, btn2, btn3, btn4;
    public MediaPlayer mp;
    /**
     * Timers live in fields so onDestroy can cancel whichever ones were started; answerDelay,
     * nextQuestDelay and resultDelay stay null until first used.
     */
    CountDownTimer timerCountdown, answerDelay, nextQuestDelay, resultDelay;
    Animation animalpha, animscale;
    /**
     * taps turns nonzero once an answer is tapped. activityFlag is 1 while the screen is paused,
     * stopped or covered by a rewarded ad. sharing is 1 after the share chooser has opened. seconds
     * starts one above the first number shown.
     * timeUp is 1 when the countdown ran out while the screen was away; onResume then ends the
     * question.
     */
    public int taps = 0, activityFlag = 0, sharing = 0, timeUp = 0, seconds = 31;
    TextToSpeech tts;
    TextView timerText;
    private RewardedVideoAd mAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medi_eight);
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        // onRewarded and onRewardedVideoAdLoaded reach this activity only through this listener.
        mAd.setRewardedVideoAdListener(this);
        AdView adView = findViewById(R.id.adviewMedi8);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        timerText = findViewById(R.id.timerText);

        // Passing this as the listener makes the engine call onInit when it is ready, and onInit
        // speaks the question.
        tts = new TextToSpeech(this, this);

        btn1 = findViewById(R.id.eBtnOne1);
        btn2 = findViewById(R.id.eBtnOne2);
        btn3 = findViewById(R.id.eBtnOne3);
        btn4 = findViewById(R.id.eBtnOne4);

        animalpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
        animscale = AnimationUtils.loadAnimation(this, R.anim.scale);

        // Runs 32 s and ticks each second. The first tick drops seconds from 31 to 30, so the label
        // counts down from 30.
        timerCountdown = new CountDownTimer(32000, 1000) {

            public void onTick(long millisUntilFinished) {
                seconds--;
                timerText.setText(String.valueOf(seconds));
            }

            public void onFinish() {
                // A tap already leads to a result through correctAns, so the timeout acts only
                // while taps is still 0.
                if (taps == 0) {
                    // After sharing, the result still runs even though the chooser covers the
                    // screen; otherwise an away screen only sets timeUp for onResume.
                    if (activityFlag == 0 || sharing == 1) {
                        showResult();
                    } else {
                        timeUp = 1;
                    }
                }
            }
        }.start();
    }

    public void onClkOne(View V) {
        // A nonzero taps keeps the countdown's onFinish from also ending the question.
        taps++;
        V.startAnimation(animalpha);

        // Locking all four buttons stops a second tap from starting another answerDelay and a
        // second outcome.
        btn1.setClickable(false);
        btn2.setClickable(false);
        btn3.setClickable(false);
        btn4.setClickable(false);

        // The half-second wait lets the tap animation play before the verdict; with a 1000 ms
        // interval no tick falls inside it.
        answerDelay = new CountDownTimer(500, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // btn4 is this question's right answer; correctAns compares the views by identity.
                correctAns(V, btn4);
            }
        }.start();
    }

    public void correctAns(View selected, View correct) {
        // The right button is always scaled, so a wrong pick still shows the answer.
        correct.startAnimation(animscale);
        if (selected == correct) {
            mp = MediaPlayer.create(this.getApplicationContext(), R.raw.clap);
            mp.start();
            // After 2 s the clap stops and the flow moves on; mp keeps this player so onDestroy
            // can release it.
            nextQuestDelay = new CountDownTimer(2000, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    mp.stop();
                    nextQuest();
                }
            }.start();
        } else {
            mp = MediaPlayer.create(this.getApplicationContext(), R.raw.siren);
            mp.start();
            // The siren loops until resultDelay stops it two seconds later.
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

    public void nextQuest() {
        Intent intent = new Intent(MediEight.this, MediNine.class);
        // 100000 is carried forward as the score reached by answering this question.
        intent.putExtra("score", 100000);
        startActivity(intent);
        finish();
    }

    public void Result() {
        Intent intent = new Intent(MediEight.this, Win.class);
        // A wrong or timed-out answer here ends the game with 70000.
        intent.putExtra("score", 70000);
        startActivity(intent);
        finish();
    }

    @Override
    public void onInit(int status) {
        // If the engine fails to start, the question is simply not spoken.
        if (status == TextToSpeech.SUCCESS) {
            tts.setLanguage(Locale.getDefault());
            speakOut();
        }
    }

    private void speakOut() {
        String text = getResources().getString(R.string.MediEight);
        // QUEUE_FLUSH drops anything already queued, so only this question is heard.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    public void btnClick(View v) {
        // Set before the chooser opens so the countdown may still end the question while the
        // chooser covers the screen.
        sharing = 1;
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The shared text is the question followed by the four labels joined with no separator,
        // then a fixed app signature.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.MediEight) + btn1.getText() + btn2.getText() +btn3.getText() +btn4.getText() +"~~~~~~~~~Asked via \"Karnataka kotyadipathi\"~Android App");
        startActivity(Intent.createChooser(sharingIntent, "ಸ್ನೇಹಿತರಿಗೆ ಕೇಳಿ"));
    }

    /**
     * Reached from the countdown's onFinish and from onResume when timeUp was set; btn4 is scaled
     * to reveal the answer.
     */
    public void showResult() {
        btn1.setClickable(false);
        btn2.setClickable(false);
        btn3.setClickable(false);
        btn4.setClickable(false);
        btn4.startAnimation(animscale);
        mp = MediaPlayer.create(this.getApplicationContext(), R.raw.siren);
        // Reached while away only through sharing; then the siren is created but never started,
        // which is why onFinish checks isPlaying.
        if (activityFlag == 0) {
            mp.start();
        }
        mp.setLooping(true);
        resultDelay = new CountDownTimer(2000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if (mp.isPlaying()) {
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
        // Cancelling each started timer keeps a pending onFinish from opening another screen after
        // this one is gone.
        timerCountdown.cancel();
        if (answerDelay != null) answerDelay.cancel();
        if (nextQuestDelay != null) nextQuestDelay.cancel();
        if (resultDelay != null) resultDelay.cancel();
        if (mp != null) mp.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Marks the screen away, so a timeout sets timeUp instead of ending the question unseen.
        activityFlag = 1;
        mAd.pause();
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        activityFlag = 1;
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        activityFlag = 0;
        // timeUp is cleared before showResult so a later resume does not end the question again.
        if (timeUp == 1 && taps == 0) {
            timeUp = 0;
            showResult();
        }
        mAd.resume();
        // A new rewarded ad is requested on every resume.
        loadAd();
        super.onResume();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Toast.makeText(getApplicationContext(), "ಈಗ ನೀವು 50-50 ಆಯ್ಕೆಯನ್ನು ಬಳಸಬಹುದು", Toast.LENGTH_SHORT).show();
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
    public void onRewarded(RewardItem rewardItem) {
        // Hides two wrong answers, leaving btn1 and the correct btn4; INVISIBLE keeps their space
        // in the layout.
        btn3.setVisibility(View.INVISIBLE);
        btn2.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    public void loadAd(){
        // Both branches issue the same request, so each call asks for an ad whether or not one is
        // already loaded.
        if(!mAd.isLoaded()){
            mAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
        } else{
            mAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
        }
    }

    public void onWatchClk(View v){
        if(mAd.isLoaded()){
            mAd.show();
            // While the ad covers the screen, a timeout only sets timeUp instead of ending the
            // question.
            activityFlag = 1;
        } else{
            Toast.makeText(getApplicationContext(),"50-50 ಆಯ್ಕೆಯನ್ನು ಪಡೆಯಲು ಅಂತರ್ಜಾಲ ಸಂಪರ್ಕ \u0c95\u0cb2\u0ccd\u0caa\u0cbf\u0cb8\u0cbf", Toast.LENGTH_SHORT).show();
            mAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
            mAd.show();
        }
    }
}
