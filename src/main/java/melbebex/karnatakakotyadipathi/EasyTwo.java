/*
 * Runs one quiz question with no time limit. On create it loads a banner ad, hides the status and
 * action bars, and starts text-to-speech, which reads the question aloud once the engine reports
 * success. A tapped answer disables all four buttons and is checked against btn4 half a second
 * later. A right answer plays a clap for two seconds and then opens EasyThree. A wrong answer
 * loops a siren for two seconds and then opens Win with a score of 10000. A rewarded video, once
 * earned, hides two wrong options, and the lifecycle methods pause, resume, reload and tear down
 * the ad, speech, timers and player.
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
 * One instance receives both the speech engine's readiness callback and the rewarded-video events,
 * so both flows act on the same buttons and fields.
 */
public class EasyTwo extends AppCompatActivity implements TextToSpeech.OnInitListener,RewardedVideoAdListener {

    TextToSpeech tts;
    Button btn1,btn2,btn3,btn4;
    Animation animalpha,animscale;
    MediaPlayer mp;
    /**
     * Kept as fields so onDestroy can cancel any delay still pending. Each stays null until its
     * step is reached, which is why onDestroy checks for null first.
     */
    CountDownTimer answerDelay, nextQuestDelay, resultDelay;
//Reward Video
private RewardedVideoAd mAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_two);


//Ads
        mAd =MobileAds.getRewardedVideoAdInstance(this);
        // The listener is registered here, before onResume's first loadAd call, so the load and
        // reward callbacks below reach this activity.
        mAd.setRewardedVideoAdListener(this);

        AdView adView=findViewById(R.id.adviewEasy2);
        AdRequest adRequest=new AdRequest.Builder().build();
        // The banner loads on its own and is separate from the rewarded video used for the 50-50
        // help.
        adView.loadAd(adRequest);

        View decorView = getWindow().getDecorView();
// Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
// Remember that you should never show the action bar if the
// status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        // Passing this as the listener means the question is spoken only from onInit, after the
        // engine is ready, and not here.
        tts = new TextToSpeech(this, this);

        btn1=findViewById(R.id.eBtnOne1);
        btn2=findViewById(R.id.eBtnOne2);
        btn3=findViewById(R.id.eBtnOne3);
        btn4=findViewById(R.id.eBtnOne4);

        // Both animations are loaded once and reused: alpha flashes the tapped button and scale
        // marks the right answer.
        animalpha=AnimationUtils.loadAnimation(this,R.anim.alpha);
        animscale=AnimationUtils.loadAnimation(this,R.anim.scale);

    }

    /**
     * Click handler shared by the four answer buttons, where V is the button tapped. Making every
     * button unclickable first keeps further taps from starting a second check while this one is
     * pending.
     */
    public void onClkOne(final View V)
    {

        V.startAnimation(animalpha);

//Making All Buttons Unclickable
        btn1.setClickable(false);
        btn2.setClickable(false);
        btn3.setClickable(false);
        btn4.setClickable(false);

        //Function To Validate answer

        answerDelay = new CountDownTimer(500,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                // The span is 500 ms and the tick interval is 1000 ms, so no tick is acted on and
                // only this call matters, about half a second after the tap. btn4 is the right
                // answer for this question.
                correctAns(V,btn4);

            }
        }.start();

    }

    /**
     * Compares views by reference, so the answer counts only when the tapped button is the same
     * object as the right one. The right button is scaled either way so the player sees which it
     * was.
     */
    public void correctAns(View selected, View correct)
    {
        correct.startAnimation(animscale);

        if(selected==correct)
        {
            //Correct

//play that clap sound
            mp=MediaPlayer.create(getApplicationContext(),R.raw.clap);
            // The clap plays once. About two seconds later the timer below stops it and moves to
            // the next question.
            mp.start();


            //Timer for single play

            nextQuestDelay = new CountDownTimer(2000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {

                    //Stop The Sound after two seconds
                    mp.stop();

                    // Next Question Call
                    nextQuest();

                }
            }.start();
        }
        else
        {
            //Wrong

            //play the siren sound
            mp=MediaPlayer.create(getApplicationContext(),R.raw.siren);
            mp.start();
            // Looping keeps the siren sounding for the whole two-second wait even if the clip is
            // shorter, until the timer stops it.
            mp.setLooping(true);

            //Timer for repeat

            resultDelay = new CountDownTimer(2000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {

                    //Stop The Sound after two seconds
                    mp.stop();

                    //Show Result
                    Result();
                }
            }.start();

        }

    }

    /**
     * finish removes this screen, so Back from EasyThree does not return to a question already
     * answered.
     */
    public void nextQuest()
    {
        Intent i = new Intent(this, EasyThree.class);
        startActivity(i);
        this.finish();
    }

    public void Result()
    {
        Intent i = new Intent(this, Win.class);
        // The score for stopping at this question goes to the result screen under the key "score".
        i.putExtra("score",10000);
        startActivity(i);
        this.finish();
    }

    @Override

    public void onInit(int status) {

//Function to read
        if (status == TextToSpeech.SUCCESS) {
            // The default locale sets the reading language, matching the string resource chosen
            // for the device.
            tts.setLanguage(Locale.getDefault());
            speakOut();
        }
    }

    /**
     * Reads the question text stored for this screen.
     */
    private void speakOut() {
//text to read
        String text = getResources().getString(R.string.EasyTwo);

        // QUEUE_FLUSH drops anything still queued before this text.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Cancelling the timers keeps a late onFinish from playing sound or starting an activity after
     * this screen is gone. The player is released only after they are cancelled, so no timer
     * touches it once it is freed.
     */
    @Override
    public void onDestroy() {
//Destroy ads
        mAd.destroy();
        // Don't forget to shutdown!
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
     * Pauses the rewarded ad and stops speech as soon as the screen loses the foreground.
     */
    @Override
    public void onPause() {

        mAd.pause();
        // Don't forget to shutdown!
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onPause();
    }

    @Override
    public void onStop(){
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onStop();
    }

    /**
     * This also runs right after onCreate, so the first rewarded-ad request is made here, and each
     * return to the screen asks for another.
     */
    @Override
    public void onResume()
    {
        mAd.resume();
        loadAd();
        super.onResume();
    }


//////////////////////////////////////Reward Video

    @Override
    public void onRewardedVideoAdLoaded() {
        // A short notice shown once a rewarded video is ready to watch.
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

    /**
     * Hides btn1 and btn2, leaving btn3 and the right answer, btn4.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {

        //Here to get rid of two wrong answers

        //Making Button invisible

        btn1.setVisibility(View.INVISIBLE);
        btn2.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    /**
     * Both branches send the same request, so a new load is asked for on every call.
     */
    public void loadAd()
    {
        if(!mAd.isLoaded())
            mAd.loadAd("ca-app-pub-0000000000000000/0000000000",new AdRequest.Builder().build());
        else
            mAd.loadAd("ca-app-pub-0000000000000000/0000000000",new AdRequest.Builder().build());
    }

    /**
     * Shows the video when one is loaded. Otherwise it shows a notice and starts a new load.
     */
    public void onWatchClk(View V)
    {
//To Watch Ads

        if(mAd.isLoaded())
            mAd.show();
        else
        {
            Toast.makeText(getApplicationContext(),"50-50 ಆಯ್ಕೆಯನ್ನು ಪಡೆಯಲು ಅಂತರ್ಜಾಲ ಸಂಪರ್ಕ ಕಲ್ಪಿಸಿ",Toast.LENGTH_SHORT).show();
            mAd.loadAd("ca-app-pub-0000000000000000/0000000000",new AdRequest.Builder().build());
            mAd.show();
        }
    }
}
