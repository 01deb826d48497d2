/*
 * Runs one timed quiz question. A 32-second countdown updates the on-screen number each second. If
 * no answer has been tapped when the countdown ends, the round ends as a loss: at once when the
 * screen is in front, or on the next onResume when it is not. activityFlag, timeUp and taps link
 * the timer to the lifecycle methods for this purpose. A tapped answer is checked against btn2
 * half a second later. A right answer claps and opens Hnine, and a wrong answer or a time-out
 * loops a siren and then opens Win with 70000. Rewarded videos, speech and banner ads work as on
 * the untimed screens.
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

public class Height extends AppCompatActivity implements RewardedVideoAdListener,TextToSpeech.OnInitListener {

    TextToSpeech tts;
    Button btn1,btn2,btn3,btn4;
    Animation animalpha,animscale;
    public MediaPlayer mp;
    //Reward Video
    private RewardedVideoAd mAd;
    /**
     * timerCountdown runs from onCreate to onDestroy. The other three are delays created on demand
     * and may still be null when onDestroy checks them.
     */
    CountDownTimer timerCountdown,answerDelay,nextQuestDelay,resultDelay;
    /**
     * Counts answer taps. Any value above zero makes the countdown's finish, and the time-out
     * check in onResume, do nothing.
     */
    public int taps = 0;
    /**
     * 1 while the screen is paused, stopped or showing a rewarded video, and 0 again in onResume.
     * It decides whether a time-out is handled now or deferred.
     */
    public int activityFlag = 0;
    /**
     * When 1, the countdown ends the round at once even if activityFlag is 1.
     */
    public int sharing = 0;
    /**
     * Set to 1 when the countdown runs out while the screen is away, so onResume ends the question.
     */
    public int timeUp = 0;
    /**
     * Starts at 31, and each tick lowers it by one before it is shown.
     */
    public int seconds = 31;

    TextView timerText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_eight);

        //Ads
        mAd =MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);

        AdView adView=findViewById(R.id.adviewHard8);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //Hide status And Action Bar
        View decorView = getWindow().getDecorView();
// Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
// Remember that you should never show the action bar if the
// status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();


        timerText = findViewById(R.id.timerText);

        tts = new TextToSpeech(this, this);

        btn1=findViewById(R.id.eBtnOne1);
        btn2=findViewById(R.id.eBtnOne2);
        btn3=findViewById(R.id.eBtnOne3);
        btn4=findViewById(R.id.eBtnOne4);

        animalpha=AnimationUtils.loadAnimation(this,R.anim.alpha);
        animscale=AnimationUtils.loadAnimation(this,R.anim.scale);

        // 32 seconds with one tick per second. Each tick writes the new value of seconds to
        // timerText.
        timerCountdown = new CountDownTimer(32000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                seconds--;
                timerText.setText(String.valueOf(seconds));
            }
            @Override
            public void onFinish() {
                // Example: the countdown ends with taps 0 while a video is showing, so
                // activityFlag is 1 and sharing is 0. showResult is skipped and timeUp becomes 1,
                // and onResume later ends the round.
                if(taps == 0)
                {
                    if(activityFlag == 0 || sharing == 1)
                        showResult();
                    else
                        timeUp = 1;
                }
            }

        };

        timerCountdown.start();

    }

    /**
     * Shared click handler for the answer buttons. Counting the tap before anything else is what
     * disarms the countdown, since this method does not cancel it.
     */
    public void onClkOne(final View V)
    {

        taps++;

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

                // No tick is acted on with a 500 ms span and a 1000 ms interval. The check runs
                // half a second after the tap, and btn2 is the right answer here.
                correctAns(V,btn2);

            }
        }; answerDelay.start();


    }

    /**
     * Correctness is reference equality between the tapped view and btn2. The right button is
     * scaled in both outcomes.
     */
    public void correctAns(View selected, View correct)
    {
        correct.startAnimation(animscale);

        if(selected==correct)
        {
            //Correct

//play that clap sound
            mp=MediaPlayer.create(getApplicationContext(),R.raw.clap);
            // A single clap. Two seconds later it is stopped and the next question opens.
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
            }; nextQuestDelay.start();
        }
        else
        {
            //Wrong

            //play the siren sound
            mp=MediaPlayer.create(getApplicationContext(),R.raw.siren);
            mp.start();
            // The siren loops so it lasts the full two seconds until the timer stops it.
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
            }; resultDelay.start();

        }

    }

    public void nextQuest()
    {
        Intent i = new Intent(this, Hnine.class);
        // Hnine receives "score" set to 10000.
        i.putExtra("score",10000);
        startActivity(i);
        finish();
    }

    public void Result()
    {
        Intent i = new Intent(this, Win.class);
        // The score for losing at this question, passed to Win under "score".
        i.putExtra("score",70000);
        startActivity(i);
        finish();
    }

    @Override

    public void onInit(int status) {

//Function to read
        if (status == TextToSpeech.SUCCESS) {
            // Reads in the device's default locale.
            tts.setLanguage(Locale.getDefault());
            speakOut();
        }
    }

    private void speakOut() {
//text to read
        String text = getResources().getString(R.string.Hard1);

        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    public void btnClick(View V)
    {

    }

    /**
     * The time-out path. It locks the buttons, scales btn2 to reveal the answer, and opens Win two
     * seconds later, just as a wrong tap does.
     */
    public void showResult()
    {
        btn1.setClickable(false);
        btn2.setClickable(false);
        btn3.setClickable(false);
        btn4.setClickable(false);
        btn2.startAnimation(animscale);

        mp=MediaPlayer.create(getApplicationContext(),R.raw.siren);
        // The siren starts only when activityFlag is 0. On the sharing path with the screen away,
        // the player is created but stays silent.
        if(activityFlag == 0)
            mp.start();
        mp.setLooping(true);

        //Timer for repeat

        resultDelay = new CountDownTimer(2000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            // The isPlaying check covers the case where the siren was never started above, so stop
            // is called only on a playing player.
            @Override
            public void onFinish() {

                //Stop The Sound after two seconds
                if(mp.isPlaying())
                    mp.stop();

                //Show Result
                Result();
            }
        }; resultDelay.start();
    }

    @Override
    public void onDestroy() {
//Destroy ads
        mAd.destroy();
        // Don't forget to shutdown!
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        // Cancelled without a null check because onCreate always creates and starts it.
        timerCountdown.cancel();
        if (answerDelay != null) answerDelay.cancel();
        if (nextQuestDelay != null) nextQuestDelay.cancel();
        if (resultDelay != null) resultDelay.cancel();
        if (mp != null) mp.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {

        // Marks the screen as away, so a time-out during the pause ends the round only on return.
        activityFlag = 1;
        // Stops speech and pauses the rewarded ad. activityFlag was set first, so a countdown
        // finishing during the pause is deferred.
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
        // Set again here so the screen also counts as away when it is stopped.
        activityFlag = 1;
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onStop();
    }

    @Override
    public void onResume()
    {
        // The flag is cleared before the check so that showResult, called next, starts the siren
        // audibly. timeUp is reset so the deferred loss runs only once.
        activityFlag = 0;
        if (timeUp == 1 && taps == 0) {
            timeUp = 0;
            showResult();
        }
        mAd.resume();
        // Asks for a new rewarded ad each time the screen comes back.
        loadAd();
        super.onResume();
    }


//////////////////////////////////////Reward Video

    @Override
    public void onRewardedVideoAdLoaded() {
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

        //Here to get rid of two wrong answers

        //Making Button invisible

        btn4.setVisibility(View.INVISIBLE);
        // Hides btn4 and btn3, leaving btn1 and the right answer, btn2.
        btn3.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    public void loadAd()
    {
        // The same request is sent whichever branch runs.
        if(!mAd.isLoaded())
            mAd.loadAd("ca-app-pub-0000000000000000/0000000000",new AdRequest.Builder().build());
        else
            mAd.loadAd("ca-app-pub-0000000000000000/0000000000",new AdRequest.Builder().build());
    }

    public void onWatchClk(View V)
    {
//To Watch Ads

        if(mAd.isLoaded())
        {
            mAd.show();
            // Marks the screen as away while the video plays, so a time-out during it waits for
            // onResume instead of ending the round behind the ad.
            activityFlag = 1;
        }
        else
        {
            Toast.makeText(getApplicationContext(),"50-50 ಆಯ್ಕೆಯನ್ನು ಪಡೆಯಲು ಅಂತರ್ಜಾಲ ಸಂಪರ್ಕ ಕಲ್ಪಿಸಿ",Toast.LENGTH_SHORT).show();
            mAd.loadAd("ca-app-pub-0000000000000000/0000000000",new AdRequest.Builder().build());
            mAd.show();
        }
    }
}
