/*
 * Runs a timed quiz question whose right answer is btn1: the question is read aloud once
 * text-to-speech is ready, a label counts down, and a tap is judged after a half-second pause. A
 * right answer plays a clip and two seconds later opens MediEight with no score extra. A wrong
 * answer or a countdown that ends untapped loops a siren and two seconds later opens Win with a
 * score of 60000. activityFlag, sharing and timeUp are shared between the countdown and the
 * lifecycle methods, so an expiry while the screen is away is shown when it returns, and a
 * rewarded video hides two wrong answers.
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

public class MediSeven extends AppCompatActivity implements RewardedVideoAdListener, TextToSpeech.OnInitListener {
    TextToSpeech tts;
    Button btn1, btn2, btn3, btn4;
    Animation animalpha, animscale;
    CountDownTimer timerCountdown,answerDelay,nextQuestDelay,resultDelay;
    /**
     * taps counts the answer taps; activityFlag is 1 while paused, stopped or showing the video;
     * sharing marks that the share chooser was opened.
     * timeUp is 1 when the countdown ran out while the screen was away; onResume then ends the
     * question.
     */
    public int taps = 0,activityFlag = 0,sharing = 0,timeUp = 0;
    /**
     * Holds only the player created last; correctAns and showResult each replace it, and onDestroy
     * releases the current one.
     */
    public MediaPlayer mp;
    TextView timerText;
    public int seconds = 31;
    private RewardedVideoAd mAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medi_seven);

        // Rewarded video events arrive at the listener methods below; onResume requests a video
        // and onRewarded applies the 50-50.
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);

        AdView adView = findViewById(R.id.adviewMedi7);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Hides the status bar and, below, the action bar, so the question fills the screen.
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        timerText = findViewById(R.id.timerText);
        // Passing this as the listener means onInit below runs when the engine has finished
        // starting.
        tts = new TextToSpeech(this, this);

        btn1 = findViewById(R.id.eBtnOne1);
        btn2 = findViewById(R.id.eBtnOne2);
        btn3 = findViewById(R.id.eBtnOne3);
        btn4 = findViewById(R.id.eBtnOne4);
        animalpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
        animscale = AnimationUtils.loadAnimation(this, R.anim.scale);
        // 32000 ms with 1000 ms ticks; seconds starts at 31 and drops once per tick, so the label
        // counts down toward zero.
        timerCountdown = new CountDownTimer(32000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // onTick only updates the label; what happens at the end is decided in onFinish.
                seconds--;
                timerText.setText(String.valueOf(seconds));
            }
            @Override
            public void onFinish() {
                // An answered question ignores the expiry, because its own delay timers lead to
                // the next screen.
                if(taps==0)
                {
                    // Opening the share chooser sets sharing to 1, which lets the result show at
                    // once even while the screen is away; otherwise timeUp defers it to onResume.
                    if(activityFlag==0||sharing==1)
                        showResult();
                    else
                        timeUp = 1;
                }
            }
        }.start();
    }
    public void onClkOne(final View V)
    {
        // Any tap stops the countdown's expiry from showing the result.
        taps++;
        V.startAnimation(animalpha);
        btn1.setClickable(false);
        btn2.setClickable(false);
        btn3.setClickable(false);
        btn4.setClickable(false);

        // The 500 ms run is shorter than its 1000 ms interval, so it serves only as a one-shot
        // pause before judging; btn1 is passed as this question's right answer.
        answerDelay = new CountDownTimer(500,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                correctAns(V,btn1);
            }
        }.start();
    }
    public void correctAns(View selected,View correct)
    {
        correct.startAnimation(animscale);
        // Compares views by identity: a tap on btn3 gives selected btn3 and correct btn1, so the
        // siren branch runs and Win opens with score 60000.
        if(selected==correct)
        {
            mp = MediaPlayer.create(getApplicationContext(),R.raw.rajvoice);
            mp.start();
            nextQuestDelay = new CountDownTimer(2000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }
                @Override
                public void onFinish() {
                    mp.stop();
                    nextQuest();
                }
            }.start();
        }
        else
        {
            mp = MediaPlayer.create(getApplicationContext(),R.raw.siren);
            mp.start();
            // Looping keeps the siren going for the full two-second delay until onFinish stops it.
            mp.setLooping(true);
            resultDelay = new CountDownTimer(2000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    mp.stop();
                    Result();
                }
            }.start();
        }
    }
    public void nextQuest()
    {
        // Unlike the Win path, no score extra is put on this intent.
        Intent intent = new Intent(this,MediEight.class);
        startActivity(intent);
        finish();
    }
    public void Result()
    {
        Intent intent = new Intent(this,Win.class);
        // The score handed to Win when this question is lost, whether by a wrong tap or by the
        // countdown.
        intent.putExtra("score",60000);
        startActivity(intent);
        // finish takes this question off the back stack, so Back cannot return to it.
        finish();
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // The text is spoken only after a successful start, in the device's default language.
            tts.setLanguage(Locale.getDefault());
            speakOut();
        }
    }
    private void speakOut()
    {
        String text = getResources().getString(R.string.MediSeven);
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }
    public void btnClick(View V) {
        sharing = 1;
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The shared text is the question string followed directly by the four button labels, then
        // a fixed app tag.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.MediSeven)+btn1.getText()+btn2.getText()+btn3.getText()+btn4.getText()+"~~~~~~~~~Asked via \"Karnataka kotyadipathi\"~Android App");
        startActivity(Intent.createChooser(sharingIntent, "ಸ್ನೇಹಿತರಿಗೆ ಕೇಳಿ"));
    }

    public void showResult()
    {
        btn1.setClickable(false);
        btn2.setClickable(false);
        btn3.setClickable(false);
        btn4.setClickable(false);
        btn1.startAnimation(animscale);
        mp = MediaPlayer.create(getApplicationContext(),R.raw.siren);
        // When this runs with the screen away during sharing, the siren is created but not
        // started; onFinish below stops it only if it is playing.
        if(activityFlag==0)
        {
            mp.start();
        }
        mp.setLooping(true);
        resultDelay = new CountDownTimer(2000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The isPlaying check covers the case where the siren was never started above.
                if(mp.isPlaying()) {
                    mp.stop();
                }
                Result();
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        mAd.destroy();
        if(tts!=null)
        {
            tts.stop();
            tts.shutdown();
        }
        // Cancelling every pending timer stops their onFinish callbacks from opening another
        // screen after this one is gone.
        timerCountdown.cancel();
        if(answerDelay!=null) answerDelay.cancel();
        if(nextQuestDelay!=null) nextQuestDelay.cancel();
        if(resultDelay!=null) resultDelay.cancel();
        if(mp!=null) mp.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The engine is shut down here and onResume does not create a new one, so the question is
        // not read again on return.
        activityFlag = 1;
        mAd.pause();
        if(tts!=null)
        {
            tts.stop();
            tts.shutdown();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        activityFlag = 1;
        if(tts!=null)
        {
            tts.stop();
            tts.shutdown();
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        activityFlag = 0;
        // Shows an expiry that happened while away, unless an answer was tapped first; clearing
        // timeUp keeps it from showing twice.
        if(timeUp==1&&taps==0) {
            timeUp = 0;
            showResult();
        }
        mAd.resume();
        // Each resume sends a fresh rewarded video request through loadAd.
        loadAd();
        super.onResume();
    }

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
        // Hides two of the three wrong answers, leaving btn1 and btn2 on screen.
        btn3.setVisibility(View.INVISIBLE);
        btn4.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }
    public void loadAd()
    {
        if(!mAd.isLoaded()) {

            mAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                    new AdRequest.Builder().build());
        }
        else
        {
            mAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                    new AdRequest.Builder().build());
        }
    }
    public void onWatchClk(View v)
    {
        if(mAd.isLoaded())
        {
            mAd.show();
            // Marks the screen as away, so an expiry while the video plays sets timeUp instead of
            // showing the result.
            activityFlag=1;
        }
        else
        {
            // With no video loaded, a short toast is shown and a new request is sent.
            Toast.makeText(getApplicationContext(),"50-50 ಆಯ್ಕೆಯನ್ನು ಪಡೆಯಲು ಅಂತರ್ಜಾಲ ಸಂಪರ್ಕ ಕಲ್ಪಿಸಿ",Toast.LENGTH_SHORT).show();
            mAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                    new AdRequest.Builder().build());
            mAd.show();
        }
    }
}
