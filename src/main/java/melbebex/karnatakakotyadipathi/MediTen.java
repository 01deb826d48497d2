/*
 * Runs one timed four-choice question whose correct answer is btn4. A 32-second countdown starts
 * in onCreate, the question is spoken once the speech engine reports ready, and a rewarded video
 * can hide two buttons. An answer tap locks the buttons and after half a second correctAns
 * decides: right opens WinMedi with 100000, wrong opens Win with 90000. A time-out with no tap
 * reveals btn4 and also opens Win, either at once or, when the screen was away, from onResume
 * through timeUp.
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

public class MediTen extends AppCompatActivity implements RewardedVideoAdListener, TextToSpeech.OnInitListener {
    //Variable declaration
    Button btn1, btn2, btn3, btn4;
    /**
     * animalpha marks the tapped button; animscale marks btn4 when the answer is revealed.
     */
    Animation animalpha, animscale;
    /**
     * taps counts answer clicks. activityFlag is 1 while the screen is paused or stopped. sharing
     * is set once the share chooser opens. seconds is the number shown on the timer.
     * timeUp is 1 when the countdown ran out while the screen was away; onResume then ends the
     * question.
     */
    public int taps= 0, activityFlag= 0, sharing=0, timeUp=0, seconds = 31;
    TextToSpeech tts;
    TextView timerText;
    /**
     * Rewarded video behind the 50-50 option; its reward arrives in onRewarded.
     */
    private RewardedVideoAd mAd;
    /**
     * Only timerCountdown is created in onCreate; the other three stay null until their path runs,
     * hence the null checks in onDestroy.
     */
    CountDownTimer timerCountdown, answerDelay, nextQuestDelay, resultDelay;
    /**
     * Replaced by each sound path; onDestroy releases only the current one.
     */
    public MediaPlayer  mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medi_ten);

        mAd = MobileAds.getRewardedVideoAdInstance(this);
        // Set before onResume first calls loadAd, so the load and reward callbacks reach this
        // activity.
        mAd.setRewardedVideoAdListener(this);

        //Banner Ads
        AdView mAdView = findViewById(R.id.adviewMedi10);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //Action Bar
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        //speaker init
        timerText = findViewById(R.id.timerText);
        // Creation is asynchronous; reading starts only in onInit.
        tts = new TextToSpeech(this,this);

        //Init buttons
        btn1  =findViewById(R.id.eBtnOne1);
        btn2  =findViewById(R.id.eBtnOne2);
        btn3  =findViewById(R.id.eBtnOne3);
        btn4  =findViewById(R.id.eBtnOne4);

        animalpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
        animscale = AnimationUtils.loadAnimation(this, R.anim.scale);

        //timer
        timerCountdown = new CountDownTimer(32000, 1000) {

            // Lowers seconds by one per tick and shows it, counting down from the starting 31.
            public void onTick(long millisUntilFinished) {
                seconds--;
                timerText.setText(String.valueOf(seconds));
            }

            public void onFinish() {
                // Ends the question now only with no tap and the screen showing, or after sharing
                // began. Example: taps 0, activityFlag 1, sharing 0 falls to the else branch and
                // waits for onResume.
                if(taps==0 && ((activityFlag==0)||sharing==1))
                    showResult();
                else
                    timeUp = 1;
            }
        }.start();
    }

    //answer click resolve
    public void onClkOne(final View V){
        //Check and resolve
        taps++;
        // taps is already raised, which stops a time-out during the half-second wait from ending
        // the question.
        V.startAnimation(animalpha);
        //Resolve
        btn1.setClickable(false);
        btn2.setClickable(false);
        btn3.setClickable(false);
        btn4.setClickable(false);
        // Half-second pause so the tap animation is seen; the 1000 ms interval exceeds the span,
        // so onTick does nothing.
        answerDelay = new CountDownTimer(500, 1000) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                // btn4 is the correct answer here.
                correctAns(V, btn4);
            }
        }.start();
    }

    //fn after user resolve
    public void correctAns(View selected, View correct) {
        correct.startAnimation(animscale);
        // Reference comparison: right only when the tapped view is btn4 itself.
        if(selected==correct){
            //sound
            mp = MediaPlayer.create(getApplicationContext(), R.raw.clap);
            mp.start();
            // Two seconds of clap, stopped before moving on.
            nextQuestDelay = new CountDownTimer(2000, 1000) {
                public void onTick(long millisUntilFinished) {
                }
                public void onFinish() {
                    mp.stop();
                    nextQuest();
                }
            }.start();
        }
        else {
            //sound
            mp = MediaPlayer.create(getApplicationContext(), R.raw.siren);
            mp.start();
            // Looping keeps the siren going until the two-second delay stops it.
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

    //Next question
    public void nextQuest(){
        Intent i = new Intent(this,WinMedi.class);
        // A right answer on this screen passes 100000 as the score extra.
        i.putExtra("score", 100000);
        startActivity(i);
        // finish keeps the answered question off the back stack.
        finish();
    }

    //Result spawn
    public void Result() {
        Intent i = new Intent(this, Win.class);
        // A wrong answer and a time-out both pass 90000 here.
        i.putExtra("score", 90000);
        startActivity(i);
        finish();
    }

    //Speaker code
    @Override
    public void onInit(int status) {

        // On any other status the question is not spoken.
        if (status == TextToSpeech.SUCCESS) {

            tts.setLanguage(Locale.getDefault());
            speakOut();

        }
    }
    private void speakOut() {
        String sentence= getResources().getString(R.string.MediTen);
        // QUEUE_FLUSH discards anything queued before this question.
        tts.speak(sentence, TextToSpeech.QUEUE_FLUSH ,null);

    }
    public void btnClick(View v) {
        // With sharing set, a time-out while the chooser covers the screen still ends the
        // question; nothing resets it.
        sharing=1;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        String sentence= getResources().getString(R.string.MediTen);
        // Button texts are joined with no separator, between the question text and the credit
        // line.
        String buttons= btn1.getText()+""+btn2.getText()+""+btn3.getText()+""+btn4.getText();
        String credit= "~~~~~~~~~Asked via \"Karnataka kotyadipathi\"~Android App";
        String message= sentence+buttons+credit;
        share.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(Intent.createChooser(share, "ಸ್ನೇಹಿತರಿಗೆ ಕೇಳಿ"));
    }
    public void showResult() {
        // Locks the answers so nothing can be tapped after time is up.
        btn1.setClickable(false);
        btn2.setClickable(false);
        btn3.setClickable(false);
        btn4.setClickable(false);
        // Reveals btn4, the correct answer.
        btn4.startAnimation(animscale);
        mp = MediaPlayer.create(getApplicationContext(), R.raw.siren);
        // From onFinish with sharing 1 the screen may still be away; the siren is then created but
        // not started, and isPlaying below skips stop.
        if(activityFlag==0)
            mp.start();
        mp.setLooping(true);
        resultDelay = new CountDownTimer(2000, 1000) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                if (mp.isPlaying())
                    mp.stop();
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
        // Cancels every pending timer so no callback starts another activity after this one is
        // gone.
        timerCountdown.cancel();
        if (answerDelay != null) answerDelay.cancel();
        if (nextQuestDelay != null) nextQuestDelay.cancel();
        if (resultDelay != null) resultDelay.cancel();
        if (mp != null) mp.release();
        super.onDestroy();
    }
    @Override
    public void onPause() {
        // Marks the screen away so a time-out now defers to onResume. The speech engine is shut
        // down here and only onCreate creates one.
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
        // tts is still non-null after onPause, so stop and shutdown repeat on the same engine.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onStop();
    }
    @Override
    public void onResume() {
        activityFlag=0;
        // A time-out that happened while away is handled once: timeUp is cleared, then showResult
        // runs.
        if (timeUp == 1 && taps == 0) {
            timeUp = 0;
            showResult();
        }
        mAd.resume();
        // Asks for a rewarded video every time the screen returns.
        loadAd();
        super.onResume();
    }

    //RewardeVideo Detail
    @Override
    public void onRewardedVideoAdLoaded() {
        // Toast on each successful load; the ad can now be shown from onWatchClk.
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
        // The 50-50 reward hides btn3 and btn2, leaving btn4 (correct) and btn1; INVISIBLE keeps
        // the layout unchanged.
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
     * Sends the same rewarded-video request in either branch.
     */
    public void loadAd() {
        if(!mAd.isLoaded()) {
            mAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
        }
        else
            mAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
    }
    public void onWatchClk(View V) {
        if (mAd.isLoaded()) {
            mAd.show();
            // Set so a time-out while the video plays defers through timeUp rather than revealing
            // the answer behind it.
            activityFlag = 1;
        }
        else {
            Toast.makeText(getApplicationContext(),"50-50 ಆಯ್ಕೆಯನ್ನು ಪಡೆಯಲು ಅಂತರ್ಜಾಲ ಸಂಪರ್ಕ ಕಲ್ಪಿಸಿ",Toast.LENGTH_SHORT).show();
            mAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
            mAd.show();
        }
    }
}
