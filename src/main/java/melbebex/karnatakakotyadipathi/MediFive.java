/*
 * Runs one timed quiz question with four answer buttons, where btn2 holds the right answer.
 * onCreate loads the ads, speaks the question through text-to-speech and starts a 32-second
 * countdown. A tap locks all buttons; after half a second correctAns plays a voice clip and opens
 * MediSix, or plays a siren and ends on Win with 40000. An unanswered timeout reveals btn2 through
 * showResult, deferred via timeUp while the screen is paused, stopped or under an ad. A watched
 * rewarded ad hides btn1 and btn3 as a 50-50 help.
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

public class MediFive extends AppCompatActivity implements RewardedVideoAdListener, TextToSpeech.OnInitListener {
    Button btn1, btn2, btn3, btn4;
    public MediaPlayer mp;
    /**
     * Kept as fields so onDestroy can cancel them; the three delay timers remain null until their
     * path runs.
     */
    CountDownTimer timerCountdown, answerDelay, nextQuestDelay, resultDelay;
    Animation animalpha, animscale;
    /**
     * taps turns nonzero after an answer tap. activityFlag is 1 while the screen is away or a
     * rewarded ad shows. sharing is 1 once the question was shared. seconds starts one above the first
     * shown value.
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
        setContentView(R.layout.medi_five);
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is how onRewarded and onRewardedVideoAdLoaded get called on this screen.
        mAd.setRewardedVideoAdListener(this);
        AdView adView = findViewById(R.id.adviewMedi5);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        timerText = findViewById(R.id.timerText);

        // The engine reports readiness through onInit, which then reads the question aloud.
        tts = new TextToSpeech(this, this);

        btn1 = findViewById(R.id.eBtnOne1);
        btn2 = findViewById(R.id.eBtnOne2);
        btn3 = findViewById(R.id.eBtnOne3);
        btn4 = findViewById(R.id.eBtnOne4);

        animalpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
        animscale = AnimationUtils.loadAnimation(this, R.anim.scale);

        // 32 s at one tick per second: the first tick takes seconds from 31 to 30, so the label
        // counts down from 30.
        timerCountdown = new CountDownTimer(32000, 1000) {

            public void onTick(long millisUntilFinished) {
                seconds--;
                timerText.setText(String.valueOf(seconds));
            }

            public void onFinish() {
                // Once any answer is tapped, the timeout does nothing, since correctAns already
                // leads to a result.
                if (taps == 0) {
                    // With the share chooser open the result still runs; any other away state only
                    // records timeUp.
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
        // A nonzero taps blocks the countdown's onFinish from ending the question a second time.
        taps++;
        V.startAnimation(animalpha);

        // Locking every button means only the first tap schedules an answerDelay.
        btn1.setClickable(false);
        btn2.setClickable(false);
        btn3.setClickable(false);
        btn4.setClickable(false);

        // Waits half a second so the tap animation shows before the outcome; the 1000 ms interval
        // leaves no tick inside it.
        answerDelay = new CountDownTimer(500, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // btn2 is this question's right answer; the check in correctAns is by view
                // identity.
                correctAns(V, btn2);
            }
        }.start();
    }

    public void correctAns(View selected, View correct) {
        // The right button is scaled in both outcomes, so a wrong pick still reveals it.
        correct.startAnimation(animscale);
        if (selected == correct) {
            // A correct pick plays the rajvoice clip for 2 s before moving on.
            mp = MediaPlayer.create(this.getApplicationContext(), R.raw.rajvoice);
            mp.start();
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
            // The siren loops until resultDelay stops it after two seconds.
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
        // No score extra is attached when moving to MediSix.
        Intent intent = new Intent(MediFive.this, MediSix.class);
        startActivity(intent);
        finish();
    }

    public void Result() {
        Intent intent = new Intent(MediFive.this, Win.class);
        // A missed or timed-out question here ends the game with 40000.
        intent.putExtra("score", 40000);
        startActivity(intent);
        finish();
    }

    @Override
    public void onInit(int status) {
        // A failed engine start leaves the question unspoken and changes nothing else.
        if (status == TextToSpeech.SUCCESS) {
            tts.setLanguage(Locale.getDefault());
            speakOut();
        }
    }

    private void speakOut() {
        String text = getResources().getString(R.string.MediFive);
        // QUEUE_FLUSH clears anything queued before, so only this question plays.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    public void btnClick(View v) {
        // Set first, so a timeout during the chooser still ends the question.
        sharing = 1;
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // Question text plus the four button labels with no separators, then a fixed signature.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.MediFive) + btn1.getText() + btn2.getText() +btn3.getText() +btn4.getText() +"~~~~~~~~~Asked via \"Karnataka kotyadipathi\"~Android App");
        startActivity(Intent.createChooser(sharingIntent, "ಸ್ನೇಹಿತರಿಗೆ ಕೇಳಿ"));
    }

    /**
     * Called from onFinish on timeout and from onResume when timeUp was set; btn2 is scaled to
     * reveal the answer.
     */
    public void showResult() {
        btn1.setClickable(false);
        btn2.setClickable(false);
        btn3.setClickable(false);
        btn4.setClickable(false);
        btn2.startAnimation(animscale);
        mp = MediaPlayer.create(this.getApplicationContext(), R.raw.siren);
        // When the screen is away (reached via sharing), the siren is prepared but not started, so
        // onFinish checks isPlaying before stopping.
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
        // Cancelling the started timers keeps a pending onFinish from launching another screen
        // after destruction.
        timerCountdown.cancel();
        if (answerDelay != null) answerDelay.cancel();
        if (nextQuestDelay != null) nextQuestDelay.cancel();
        if (resultDelay != null) resultDelay.cancel();
        if (mp != null) mp.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Marks the screen away so a timeout only records timeUp.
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
        // Clearing timeUp first means the deferred result shows once.
        if (timeUp == 1 && taps == 0) {
            timeUp = 0;
            showResult();
        }
        mAd.resume();
        // Requests a fresh rewarded ad on every resume.
        loadAd();
        super.onResume();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Shown whenever a rewarded ad finishes loading, so onWatchClk can then show it.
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
        // Leaves btn2, the right answer, and btn4; INVISIBLE keeps the hidden buttons' space in
        // the layout.
        btn1.setVisibility(View.INVISIBLE);
        btn3.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    public void loadAd(){
        // Either branch sends the same request, so every call asks for a new ad regardless of
        // isLoaded.
        if(!mAd.isLoaded()){
            mAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
        } else{
            mAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
        }
    }

    public void onWatchClk(View v){
        if(mAd.isLoaded()){
            mAd.show();
            // During the ad, a timeout defers through timeUp instead of ending the question.
            activityFlag = 1;
        } else{
            Toast.makeText(getApplicationContext(),"50-50 ಆಯ್ಕೆಯನ್ನು ಪಡೆಯಲು ಅಂತರ್ಜಾಲ ಸಂಪರ್ಕ \u0c95\u0cb2\u0ccd\u0caa\u0cbf\u0cb8\u0cbf", Toast.LENGTH_SHORT).show();
            mAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
            mAd.show();
        }
    }
}
