/*
 * Runs one timed quiz question. The question is spoken aloud and a countdown shows the seconds
 * left. Tapping any answer locks all four buttons, and half a second later correctAns highlights
 * btn3 as the correct one. A right answer plays rajvoice for two seconds and then opens MediFour.
 * A wrong answer plays a looping siren for two seconds and then opens Win with a score of 20000.
 * If time runs out untapped, showResult takes the wrong-answer path, or timeUp defers it to
 * onResume when the screen was away. A watched rewarded video hides two of the wrong answers.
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

public class MediThree extends AppCompatActivity implements RewardedVideoAdListener, TextToSpeech.OnInitListener{
 /**
  * btn3 is the button this question passes to correctAns as correct, and the one showResult scales
  * on timeout.
  */
 Button btn1,btn2,btn3,btn4;
Animation animalpha,animscale;
    /**
     * timerCountdown drives the visible seconds. The other three are one-shot delays, kept in
     * fields so onDestroy can cancel any that are still pending.
     */
    CountDownTimer timerCountdown,answerDelay,nextQuestDelay,resultDelay;
    /**
     * Holds only the most recently created sound, since each MediaPlayer.create replaces the
     * reference. onDestroy releases whichever one is current.
     */
    public MediaPlayer mp;
    /**
     * Any nonzero count blocks the timeout path, both in the countdown's onFinish and in onResume.
     */
    public int taps = 0;
    /**
     * Set to 1 in onPause, onStop and when the rewarded video is shown, and back to 0 in onResume.
     * While it is 1 the countdown defers its result, and showResult keeps the siren silent.
     */
    public int activityFlag = 0;
    /**
     * Set once by btnClick and never cleared, so from then on a countdown that ends while the
     * screen is away still shows the result at once.
     */
    public int sharing = 0;
    /**
     * Set to 1 when the countdown runs out while the screen is away, so onResume ends the question.
     */
    public int timeUp = 0;
    /**
     * Starts at 31 because CountDownTimer fires its first onTick right at start(), so the first
     * number shown is 30.
     */
    public int seconds = 31 ;
    private RewardedVideoAd mAd;
    TextToSpeech tts;
    TextView timerText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medi_three);
        // The listener must be set before loadAd runs from onResume, so the load and reward
        // callbacks reach this activity.
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);
        // The banner ad is requested once per screen. The rewarded ad is handled separately
        // through mAd.
        AdView adView = this.findViewById(R.id.adviewMedi3);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Hides the status bar, and the next lines hide the action bar, giving the question the
        // full screen.
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        timerText=findViewById(R.id.timerText);
        // Passing this as the OnInitListener means onInit speaks the question as soon as the
        // engine is ready.
        tts = new TextToSpeech(this, this);

        btn1= findViewById(R.id.eBtnOne1);
        btn2= findViewById(R.id.eBtnOne2);
        btn3= findViewById(R.id.eBtnOne3);
        btn4= findViewById(R.id.eBtnOne4);
        // animalpha flashes the tapped button and animscale marks the correct one.
        animalpha= AnimationUtils.loadAnimation(this,R.anim.alpha);
        animscale=AnimationUtils.loadAnimation(this,R.anim.scale);
        // Runs 32000 ms in 1000 ms steps, lowering seconds by one on each tick.
        timerCountdown=new CountDownTimer(32000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                seconds--;
                timerText.setText(String.valueOf(seconds));
            }

            @Override
            public void onFinish() {
                // Time ran out with no answer picked. While in the background this waits for
                // onResume, unless the user left to share.
                if(taps==0 && (activityFlag==0 || sharing==1))
                {
                    // A timeout is treated as a wrong answer: the correct button is shown, the
                    // siren plays and Win follows.
                    showResult();
                }
                else
                {
                    // onResume picks this up and runs showResult if taps is still 0.
                    timeUp = 1;
                }
            }
        }.start();
    }
    /**
     * Click handler shared by all four answer buttons, with V being the one tapped. Making every
     * button unclickable first ensures only one answer is judged.
     */
    public void onClkOne(View V)
    {
        taps ++;
        V.startAnimation(animalpha);
        btn1.setClickable(false);
        btn2.setClickable(false);
        btn3.setClickable(false);
        btn4.setClickable(false);
        // The 500 ms length is shorter than the 1000 ms interval, so no tick is delivered and
        // onFinish runs about half a second after the tap.
        answerDelay=new CountDownTimer(500,1000) {
            @Override
            public void onTick(long millisUntilFinished) {


            }

            @Override
            public void onFinish() {
                // The tapped view is compared with btn3 by reference in correctAns.
                correctAns(V,btn3);
            }
        }.start();

    }
    /**
     * Scales the correct button in both branches so the user always sees the right answer.
     * `selected==correct` is a reference test between views, not a text comparison.
     */
    public void correctAns(View selected,View correct)
    {
        correct.startAnimation(animscale);
        if(selected==correct)
        {
            mp=MediaPlayer.create(getApplicationContext(),R.raw.rajvoice);
            mp.start();
            // The rajvoice sound plays for two seconds before it is stopped and the next question
            // opens.
            nextQuestDelay=new CountDownTimer(2000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    mp.stop();
                    //go to next question
                    nextQuest();
                }
            }.start();

        }
        else
        {
            mp=MediaPlayer.create(getApplicationContext(),R.raw.siren);
            mp.start();
            // Looping keeps the siren sounding until the two-second timer stops it, whatever the
            // clip's length.
            mp.setLooping(true);
            resultDelay=new CountDownTimer(2000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    mp.stop();
                    //go to result display
                     Result();
                }
            }.start();

        }
    }
    /**
     * finish() removes this screen from the back stack. Its onDestroy then cancels the timers and
     * releases the sound.
     */
    public void nextQuest()
    {
        Intent intent = new Intent(this,MediFour.class);
        startActivity(intent);
        finish();

    }
    public void Result()
    {

        Intent intent = new Intent(this,Win.class);
        // This question passes 20000 as the score extra, against 10000 from MediTwo.
        intent.putExtra("score", 20000);
        startActivity(intent);
        finish();

    }

    @Override
    public void onInit(int status) {
        // The question is spoken only when the engine reports SUCCESS, using the device's default
        // locale.
        if (status == TextToSpeech.SUCCESS) {

            tts.setLanguage(Locale.getDefault());
            speakOut();

        }
    }

    private void speakOut() {
        String text = getResources().getString(R.string.MediThree);
        // QUEUE_FLUSH drops anything already queued, so only this question's text is spoken.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }
    /**
     * Sharing opens a chooser, which pauses this screen and sets activityFlag. Setting sharing
     * first lets the countdown still end the question while the chooser is open.
     */
    public void btnClick(View v)
    {
        sharing=1;
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The question string and the four button texts are joined with no separators before the
        // trailing tag text.
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.MediThree)+btn1.getText()+btn2.getText()+btn3.getText()+btn4.getText()+"~~~~~~~~~Asked via \"Karnataka kotyadipathi\"~Android App");
        startActivity(Intent.createChooser(sharingIntent, "ಸ್ನೇಹಿತರಿಗೆ ಕೇಳಿ"));
    }
    /**
     * Timeout path: it locks the buttons so a late tap cannot start correctAns, scales btn3, and
     * reaches Result through the same two-second delay as a wrong answer.
     */
    public void showResult()
    {
        btn1.setClickable(false);
        btn2.setClickable(false);
        btn3.setClickable(false);
        btn4.setClickable(false);
        btn3.startAnimation(animscale);
        mp=MediaPlayer.create(getApplicationContext(),R.raw.siren);
        if(activityFlag==0)
        {
            // The siren starts only in the foreground, so a result run while away stays silent.
            mp.start();
        }
        mp.setLooping(true);
        resultDelay=new CountDownTimer(2000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The isPlaying check covers the case where the siren was never started because
                // activityFlag was 1.
                if(mp.isPlaying()) {
                    mp.stop();
                }
                Result();
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        // onDestroy cancels every timer so none fires after finish, then releases the last sound
        // and frees the ad and speech engine.
        mAd.destroy();
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        timerCountdown.cancel();
        // These delays exist only after a tap or a result, so they can still be null here.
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
        if (tts != null) {
            // Once shut down, the engine is not recreated anywhere in this class, so the question
            // is spoken only once per screen.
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
        // Runs a timeout that happened while the screen was away, provided no answer was given.
        // Clearing timeUp first keeps it from running again on a later resume.
        if (timeUp == 1 && taps == 0) {
            timeUp = 0;
            showResult();
        }
        mAd.resume();
        // onResume also runs right after onCreate, so the first rewarded-ad request is made here.
        loadAd();
        super.onResume();

    }

    //Ads
    @Override
    public void onRewardedVideoAdLoaded() {
        // Tells the user the rewarded option is now available.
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
    public void onRewarded(RewardItem reward) {
        // Hides two wrong answers, leaving btn2 and the correct btn3.
        btn1.setVisibility(View.INVISIBLE);
        btn4.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }
    /**
     * Both branches send the same request, so a load is asked for on every call whether or not an
     * ad is already loaded.
     */
    public void loadAd()
    {
        if(!mAd.isLoaded()) {
            mAd.loadAd("ca-app-pub-0000000000000000/1111111111", new AdRequest.Builder().build());
        }
        else
        {
            mAd.loadAd("ca-app-pub-0000000000000000/1111111111", new AdRequest.Builder().build());
        }
    }
    public void onWatchClk(View v1) {
        if (mAd.isLoaded()) {
            mAd.show();
            // Setting the flag makes the countdown defer its result while the video covers the
            // screen.
            activityFlag = 1;
        }
        else
        {

            Toast.makeText(getApplicationContext(), "50-50 ಆಯ್ಕೆಯನ್ನು ಪಡೆಯಲು ಅಂತರ್ಜಾಲ ಸಂಪರ್ಕ ಕಲ್ಪಿಸಿ", Toast.LENGTH_SHORT).show();
            // Starts a load and then calls show right away. Nothing in this method waits for
            // onRewardedVideoAdLoaded.
            mAd.loadAd("ca-app-pub-0000000000000000/1111111111", new AdRequest.Builder().build());
            mAd.show();

        }
    }

}
