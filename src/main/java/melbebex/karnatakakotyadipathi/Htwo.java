/*
 * Runs one timed quiz question in which btn4 is the right answer. A 32-second countdown runs
 * alongside a spoken prompt, and a rewarded ad can hide btn1 and btn2. A tap waits half a second,
 * then correctAns plays a clap and opens Hthree with score 10000, or plays a looping siren and
 * opens Win with score 10000. A countdown that ends with no tap calls showResult, which reveals
 * btn4 and also goes to Win. When the screen is paused or showing the ad, activityFlag is 1 and
 * the timeout waits in timeUp until onResume.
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

public class Htwo extends AppCompatActivity implements RewardedVideoAdListener, TextToSpeech.OnInitListener {
    Button btn1, btn2, btn3, btn4;
    /**
     * Each call to correctAns or showResult overwrites this player, and onDestroy releases only
     * the one held at that moment.
     */
    public MediaPlayer mp;
    /**
     * taps counts answers given. activityFlag is 1 while the screen is paused, stopped or showing
     * the rewarded ad, and 0 after onResume.
     * timeUp is 1 when the countdown ran out while the screen was away; onResume then ends the
     * question.
     */
    public int taps = 0, activityFlag = 0, sharing = 0, timeUp = 0;
    TextToSpeech tts;
    Animation animalpha, animscale;
    /**
     * The delay timers are null until first created, hence the null checks in onDestroy.
     */
    CountDownTimer timerCountdown, answerDelay, nextQuestDelay, resultDelay;
    TextView timerText;
    /**
     * The first tick fires right when the timer starts and lowers this to 30.
     */
    public int seconds = 31;
    private RewardedVideoAd mAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_two);
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);
        AdView mAdView = findViewById(R.id.adviewHard2);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar ab = getSupportActionBar();
        ab.hide();
        timerText = findViewById(R.id.timerText);
        // This activity is the init listener, so speech starts in onInit and not here.
        tts = new TextToSpeech(this, this);
        btn1 = findViewById(R.id.eBtnOne1);
        btn2 = findViewById(R.id.eBtnOne2);
        btn3 = findViewById(R.id.eBtnOne3);
        btn4 = findViewById(R.id.eBtnOne4);
        animalpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
        animscale = AnimationUtils.loadAnimation(this, R.anim.scale);
        // The label is driven by seconds, not by millisUntilFinished, so skipped ticks leave the
        // display behind.
        timerCountdown = new CountDownTimer(32000, 1000) {
            public void onTick(long millisUntilFinished) {
                seconds--;
                timerText.setText(String.valueOf(seconds));
            }
            public void onFinish() {
                // A timeout ends the round only if no answer was picked and the screen is in the
                // foreground, or sharing is 1. Otherwise onResume ends it.
                if(taps == 0 && (activityFlag == 0 || sharing==1))
                showResult();
                else
                timeUp = 1;
            }
        }.start();
    }
    /**
     * V is the tapped button. Turning off all four buttons and raising taps means a timeout can no
     * longer end this round.
     */
    public void onClkOne(final View V){
        taps++;
        V.startAnimation(animalpha);
        btn1.setClickable(false);
        btn2.setClickable(false);
        btn3.setClickable(false);
        btn4.setClickable(false);
        // With a 500 ms span and a 1000 ms interval, onTick never runs, and onFinish fires after
        // half a second, once the alpha animation has played.
        answerDelay = new CountDownTimer(500, 1000) {
            public void onTick(long millisUntilFinished) {}
            public void onFinish(){
                correctAns(V, btn4);
            }
        }.start();
    }
    /**
     * Identity check against btn4. For example, a tap on btn2 leads to the siren and then Win,
     * while a tap on btn4 leads to the clap and then Hthree.
     */
    public void correctAns(View selected, View correct){
        correct.startAnimation(animscale);
        if(selected == correct){
            mp = MediaPlayer.create(getApplicationContext(), R.raw.clap);
            mp.start();
            nextQuestDelay = new CountDownTimer(2000, 1000) {
                public void onTick(long millisUntilFinished) {}
                public void onFinish(){
                    mp.stop();
                    nextQuest();
                }
            }.start();
        }
        else{
            mp = MediaPlayer.create(getApplicationContext(), R.raw.siren);
            mp.start();
            // The siren loops until the 2000 ms timer stops it and calls Result.
            mp.setLooping(true);
            resultDelay = new CountDownTimer(2000, 1000) {
                public void onTick(long millisUntilFinished) {}
                public void onFinish(){
                    mp.stop();
                    Result();
                }
            }.start();
        }
    }
    /**
     * finish drops this question from the back stack before Hthree takes over.
     */
    public void nextQuest(){
        Intent in = new Intent(this, Hthree.class);
        in.putExtra("score", 10000);
        startActivity(in);
        finish();
    }
    public void Result(){
        Intent in = new Intent(this, Win.class);
        in.putExtra("score", 10000);
        startActivity(in);
        finish();
    }
    @Override
    public void onInit(int status) {

        // A non-SUCCESS status leaves the question unspoken.
        if (status == TextToSpeech.SUCCESS) {

            tts.setLanguage(Locale.getDefault());

            speakOut();
        }
    }
    private void speakOut() {

        String text = getResources().getString(R.string.Hard1);
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }
    public void btnClick(View v){

    }

    /**
     * The timeout path highlights btn4 as the answer. The siren is heard only when activityFlag is
     * 0, which is always the case when onResume calls this, because it resets the flag first.
     */
    public void showResult(){
        btn1.setClickable(false);
        btn2.setClickable(false);
        btn3.setClickable(false);
        btn4.setClickable(false);
        btn4.startAnimation(animscale);
        mp = MediaPlayer.create(getApplicationContext(), R.raw.siren);
        if(activityFlag == 0)
            mp.start();
        mp.setLooping(true);
        resultDelay = new CountDownTimer(2000, 1000) {
            public void onTick(long millisUntilFinished) {}
            public void onFinish(){
                // A silent player, created while away, is not stopped, but Result still runs.
                if(mp.isPlaying())
                    mp.stop();
                Result();
            }
        }.start();
    }
    @Override
    public void onDestroy() {

        // All started timers are cancelled so none fires into a destroyed activity.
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
        activityFlag = 1;
        mAd.pause();
        // After shutdown, tts is not recreated anywhere here, so resuming does not repeat the
        // prompt.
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
        // Only an unanswered, timed-out round is ended here, and resetting timeUp first keeps a
        // later resume from ending it twice.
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

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Leaves btn3 and btn4 visible, and hidden buttons cannot be tapped.
        btn2.setVisibility(View.INVISIBLE);
        btn1.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }
    public void loadAd(){
        // Both branches issue the same load request.
        if (!mAd.isLoaded()) {
            mAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
        } else
            mAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
    }
    public void onWatchClk(View V){
        if (mAd.isLoaded()) {
            mAd.show();
            // While the ad covers the screen, a countdown that ends is recorded in timeUp and
            // handled in onResume.
            activityFlag = 1;
        }
        else{
            Toast.makeText(getApplicationContext(),"50-50 ಆಯ್ಕೆಯನ್ನು ಪಡೆಯಲು ಅಂತರ್ಜಾಲ ಸಂಪರ್ಕ ಕಲ್ಪಿಸಿ", Toast.LENGTH_SHORT).show();
            mAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
            mAd.show();
        }
    }

}
