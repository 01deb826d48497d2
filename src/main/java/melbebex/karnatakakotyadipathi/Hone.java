/*
 * Runs one timed multiple-choice question screen with four answer buttons, a 32 s countdown, a
 * spoken prompt and a rewarded video that hides two wrong answers. Every button calls onClkOne,
 * which locks all four, waits half a second and passes the click to correctAns, where btn1 is
 * always the right answer. After a 2 s sound, a right answer opens Htwo and a wrong one opens Win
 * with score 0. If the countdown ends with no click, showResult takes the losing path instead. The
 * countdown and the lifecycle callbacks share activityFlag and timeUp, so a timeout that happens
 * while the screen is away is shown when it returns.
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

/**
 * Acts as its own rewarded-ad listener and text-to-speech init listener, so both kinds of callback
 * arrive on this activity's main thread.
 */
public class Hone extends AppCompatActivity implements RewardedVideoAdListener, TextToSpeech.OnInitListener {
    public MediaPlayer mp;
    private RewardedVideoAd rewardedVideoAd;
    TextToSpeech textToSpeech;
    /**
     * timerCountdown drives the on-screen clock; the other three are one-shot delays created per
     * answer or result, left null until then, which is why onDestroy null-checks them.
     */
    CountDownTimer timerCountdown,answerDelay,nextQuestDelay,resultDelay;
    Button btn1,btn2,btn3,btn4;
    /**
     * taps counts answer clicks; activityFlag is 1 while the screen is paused, stopped or showing
     * the rewarded video; timeUp records a timeout that was held back while activityFlag was 1;
     * sharing is never assigned in this class.
     */
    public int taps=0,activityFlag=0,sharing=0,timeUp=0;
    Animation animalpha,animscale;
    TextView timerText;
    /**
     * Starts one above the first shown value because each tick decrements before drawing, so the
     * first tick shows 30.
     */
    public int seconds=31;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_one);
        // The listener is set before any load so onRewardedVideoAdLoaded and onRewarded reach this
        // activity.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        AdView adView = findViewById(R.id.adviewHard1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        View decorView = getWindow().getDecorView();
        // Hides the status bar; with the action bar also hidden, the question uses the whole
        // screen.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        timerText=findViewById(R.id.timerText);
        // Initialisation finishes asynchronously, and onInit then speaks the question.
        textToSpeech = new TextToSpeech(this, this);
        btn1=findViewById(R.id.eBtnOne1);
        btn2=findViewById(R.id.eBtnOne2);
        btn3=findViewById(R.id.eBtnOne3);
        btn4=findViewById(R.id.eBtnOne4);
        animalpha= AnimationUtils.loadAnimation(this,R.anim.alpha);
        animscale= AnimationUtils.loadAnimation(this,R.anim.scale);

        // Runs 32 000 ms with 1 000 ms ticks; with seconds starting at 31, the label counts down
        // from 30.
        timerCountdown=new CountDownTimer(32000,1000) {
            @Override
            public void onTick(long l) {
                seconds -=1;
                timerText.setText(String.valueOf(seconds));
            }

            @Override
            public void onFinish() {
                // A timeout ends the game only if no answer was clicked (taps still 0) and the
                // screen is in the foreground. sharing==1 also allows it while in the background.
                if(taps==0&&(activityFlag==0||sharing==1)){
                    showResult();
                } else {
                    timeUp = 1;
                }
            }
        }.start();
    }

    /**
     * Shared click handler for all four answer buttons. taps counts clicks, so once any answer is
     * chosen the countdown's onFinish does nothing.
     */
    public void onClkOne(final View V){
        taps++;
        V.startAnimation(animalpha);
        btn1.setClickable(false);
        btn2.setClickable(false);
        btn3.setClickable(false);
        btn4.setClickable(false);
        // A 500 ms total with a 1 000 ms interval fires no periodic tick, so the timer only delays
        // the reveal by half a second while the alpha animation runs on the clicked button.
        answerDelay=new CountDownTimer(500,1000) {
            @Override
            public void onTick(long l) {
            }
            @Override
            public void onFinish() {
                // btn1 is passed as the correct view, so only a click on btn1 is judged right.
                correctAns(V,btn1);
            }
        }.start();
    }

    /**
     * The correct button gets the scale animation either way, so the player sees the right answer.
     * A match plays houla for 2 s and then moves on. A mismatch plays a looping siren for 2 s and
     * then goes to Result.
     */
    public void correctAns(View selected,View correct){
        correct.startAnimation(animscale);
        if(selected==correct){
            mp=MediaPlayer.create(getApplicationContext(),R.raw.houla);
            mp.start();
            nextQuestDelay=new CountDownTimer(2000,1000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    mp.stop();
                    nextQuest();
                }
            }.start();
        }
        else{
            mp=MediaPlayer.create(getApplicationContext(),R.raw.siren);
            mp.start();
            // Looping keeps the siren sounding for the whole 2 s delay, however short the clip is.
            mp.setLooping(true);
            resultDelay=new CountDownTimer(2000,1000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    mp.stop();
                    Result();
                }
            }.start();
        }
    }

    public void nextQuest(){
        // Calling finish after starting the next screen takes this question off the back stack, so
        // Back cannot return to it.
        Intent intent = new Intent(Hone.this, Htwo.class);
        startActivity(intent);
        finish();
    }

    public void Result(){
        Intent intent = new Intent(Hone.this, Win.class);
        // A loss on this question reports a score of 0 to Win.
        intent.putExtra("score",0);
        startActivity(intent);
        finish();
    }

    @Override
    public void onInit(int initStatus) {
        // On any other status nothing is spoken, and the game carries on silently.
        if (initStatus == TextToSpeech.SUCCESS) {
            textToSpeech.setLanguage(Locale.getDefault());
            speakOut();
        }
    }

    private void speakOut() {
        String text = getResources().getString(R.string.Hard1);
        // QUEUE_FLUSH drops anything already queued, so only this prompt is heard.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    public void btnClick(View view){

    }

    /**
     * Timeout path, which works like a wrong answer: it locks the buttons and scales btn1 to
     * reveal the right answer.
     */
    public void showResult(){
        btn1.setClickable(false);
        btn2.setClickable(false);
        btn3.setClickable(false);
        btn4.setClickable(false);
        btn1.startAnimation(animscale);
        mp=MediaPlayer.create(getApplicationContext(),R.raw.siren);
        // The siren starts only in the foreground; when onResume calls this, activityFlag has just
        // been set to 0, so it plays.
        if(activityFlag==0){mp.start();}
        mp.setLooping(true);
        resultDelay=new CountDownTimer(2000,1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                // This guard is needed because the player was never started if the screen was away
                // when showResult ran.
                if(mp.isPlaying())
                    {mp.stop();}
                Result();
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        rewardedVideoAd.destroy();
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        // Cancelling every timer stops a pending onFinish from starting another activity after
        // this one is destroyed.
        timerCountdown.cancel();
        if(answerDelay!=null) answerDelay.cancel();
        if(nextQuestDelay!=null) nextQuestDelay.cancel();
        if(resultDelay!=null) resultDelay.cancel();
        if(mp!=null) mp.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Marks the screen as away so the countdown's onFinish leaves the timeout to onResume.
        activityFlag=1;
        rewardedVideoAd.pause();
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onPause();
    }
    @Override
    public void onStop() {
        // onStop repeats the pause work, so the flag and the speech shutdown also hold when the
        // activity reaches stopped.
        activityFlag=1;
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onStop();
    }
    @Override
    public void onResume() {
        activityFlag=0;
        // Shows a timeout that the countdown held back while the screen was away; timeUp is
        // cleared first, so a later resume does not show it again.
        if(timeUp==1&&taps==0) {
            timeUp = 0;
            showResult();
        }
        rewardedVideoAd.resume();
        // A new rewarded ad is requested on every resume.
        loadAd();
        super.onResume();
    }
    @Override
    public void onRewardedVideoAdLoaded() {
        // Shows a toast as soon as a rewarded ad has loaded.
        Toast.makeText(getApplicationContext(),"ಈಗ ನೀವು 50-50 ಆಯ್ಕೆಯನ್ನು ಬಳಸಬಹುದು",Toast.LENGTH_SHORT).show();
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
        // The reward hides btn3 and btn4, and since btn1 is always correct, the player is left
        // choosing between btn1 and btn2.
        btn4.setVisibility(View.INVISIBLE);
        btn3.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }
    public void loadAd(){
        // Both branches send the same load request, so a fresh ad is requested whether or not one
        // is already loaded.
        if(!rewardedVideoAd.isLoaded()){
            rewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",new AdRequest.Builder().build());
        }
        else{
            rewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",new AdRequest.Builder().build());
        }
    }
    public void onWatchClk(View view){
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
            // While the video plays, the flag makes a countdown that expires be held back in
            // timeUp until onResume.
            activityFlag=1;
        }
        else{
            // With no loaded ad, shows a toast and sends a new load request.
            Toast.makeText(getApplicationContext(),"50-50 ಆಯ್ಕೆಯನ್ನು ಪಡೆಯಲು ಅಂತರ್ಜಾಲ ಸಂಪರ್ಕ ಕಲ್ಪಿಸಿ",Toast.LENGTH_SHORT).show();
            rewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",new AdRequest.Builder().build());
            rewardedVideoAd.show();
        }
    }
}
