/*
 * Runs one timed multiple-choice question: a 32-second on-screen countdown, the question read
 * aloud by text-to-speech, four answer buttons, and a rewarded video that hides two wrong answers.
 * A tap goes through onClkOne, which locks the buttons and after half a second calls correctAns
 * with btn4 as the right answer. A match plays a clap and opens MediFive after two seconds, while
 * a miss or a timeout plays a siren and opens Win. The int fields taps, activityFlag, sharing and
 * timeUp are shared by the countdown and the lifecycle callbacks, so a timeout that happens while
 * the screen is hidden is finished in onResume.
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

public class MediFour extends AppCompatActivity implements RewardedVideoAdListener, TextToSpeech.OnInitListener {

    /**
     * timerCountdown drives the visible seconds. The other three timers are created only after a
     * tap or a result, which is why onDestroy null-checks them before cancelling.
     */
    CountDownTimer timerCountdown, answerDelay, nextQuestDelay, resultDelay;
    /**
     * Any nonzero count blocks the timeout path, both in the countdown's onFinish and in onResume.
     */
    public int taps = 0;
    /**
     * Is 1 after onPause, onStop or showing the ad, and 0 after onResume. A timeout while it is 1
     * is deferred, and showResult keeps the siren silent.
     */
    public int activityFlag = 0;
    /**
     * Set by btnClick, so a timeout while the share chooser covers the screen still ends the
     * question at once.
     */
    public int sharing = 0;
    /**
     * Set to 1 when the countdown runs out while the screen is away, so onResume ends the question.
     */
    public int timeUp = 0;
    /**
     * Decremented on each tick. The first tick fires when the timer starts, so the display begins
     * at 30.
     */
    public int seconds = 31;
    public MediaPlayer mp;
    TextToSpeech tts;

    private RewardedVideoAd mAd;

    TextView timerText;

    Animation animalpha,animscale;
    Button btn1,btn2,btn3,btn4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medi_four);

        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);

        AdView adView= findViewById(R.id.adviewMedi4);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        timerText = findViewById(R.id.timerText);

        tts = new TextToSpeech(this, this);

        btn1 = findViewById(R.id.eBtnOne1);
        btn2 = findViewById(R.id.eBtnOne2);
        btn3 = findViewById(R.id.eBtnOne3);
        btn4 = findViewById(R.id.eBtnOne4);

        animalpha = AnimationUtils.loadAnimation(this,R.anim.alpha);
        animscale = AnimationUtils.loadAnimation(this,R.anim.scale);


        // Ticks once a second for 32 seconds. On finishing, it either ends the question now or
        // leaves that to onResume.
        timerCountdown = new CountDownTimer(32000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                seconds--;
                timerText.setText(String.valueOf(seconds));
            }

            @Override
            public void onFinish() {
                // With no answer tapped, it ends now if the screen is in front or sharing was
                // used. Otherwise it sets timeUp, which onResume acts on only while taps is still
                // 0.
                if(taps==0 && (activityFlag==0 || sharing==1))
                showResult();
                else
                timeUp = 1;
            }
        }.start();
    }

    /**
     * Takes whichever answer button was tapped. Disabling all four makes only the first tap count.
     */
    public void onClkOne(final View V){
        taps++;
        V.startAnimation(animalpha);

        btn1.setClickable(false);
        btn2.setClickable(false);
        btn3.setClickable(false);
        btn4.setClickable(false);

        // The half-second wait lets the fade animation on the tapped button play before the answer
        // is judged.
        answerDelay = new CountDownTimer(500,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                // btn4 is the right answer for this question.
                correctAns(V,btn4);

            }
        }.start();


    }




    /**
     * Compares views by reference. The correct button is always scaled so the player sees the
     * answer whichever was chosen.
     */
    public void correctAns(View selected,View correct)
    {


        correct.startAnimation(animscale);
        if(selected == correct)
        {


            mp = MediaPlayer.create(getApplicationContext(),R.raw.clap);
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
        else {
            mp = MediaPlayer.create(getApplicationContext(), R.raw.siren);
            mp.start();
            // The siren loops until the delay's onFinish stops it two seconds later.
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

    /**
     * finish() removes this question from the back stack, so Back cannot return to it.
     */
    public void nextQuest() {
        Intent intent = new Intent(this,MediFive.class);
        startActivity(intent);
        finish();
    }

    public void Result() {
        Intent intent = new Intent(this,Win.class);
        // Ending the game at this question sends Win a score of 30000.
        intent.putExtra("score",30000);
        startActivity(intent);
        finish();
    }


    /**
     * Speaks only when the engine reports success, using the device's default locale.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            tts.setLanguage(Locale.getDefault());
            speakOut();
        }
    }

    private void speakOut() {
        String text =  getResources().getString(R.string.MediFour);
        // QUEUE_FLUSH discards anything already queued, so only this question is heard.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);


    }



    /**
     * The shared text joins the question string and the four button labels with no separators,
     * followed by a fixed suffix.
     */
    public void btnClick(View v)
    {
        sharing = 1;
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = getResources().getString(R.string.MediFour)+btn1.getText()+btn2.getText()+btn3.getText()+btn4.getText()+"~~~~~~~~~Asked via \"Karnataka kotyadipathi\"~Android App";
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "ಸ್ನೇಹಿತರಿಗೆ ಕೇಳಿ"));
    }

    /**
     * Timeout path: it locks the buttons and reveals btn4. The siren is prepared either way but
     * started only when the screen is in front.
     */
    public void showResult()
    {
        btn1.setClickable(false);
        btn2.setClickable(false);
        btn3.setClickable(false);
        btn4.setClickable(false);
        btn4.startAnimation(animscale);
        mp = MediaPlayer.create(getApplicationContext(),R.raw.siren);
        if(activityFlag==0)
            mp.start();
        mp.setLooping(true);

        resultDelay = new CountDownTimer(2000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The check is needed because the siren never started if activityFlag was 1 when
                // showResult ran.
                if(mp.isPlaying()){
                    mp.stop();}

                Result();
            }
        }.start();

    }


    /**
     * Cancelling every timer keeps callbacks from starting activities after this one is gone. The
     * player is released last.
     */
    @Override
    public void onDestroy() {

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

    /**
     * Setting activityFlag makes a timeout during the pause wait for onResume instead of ending at
     * once.
     */
    public void onPause() {
        activityFlag = 1;
        mAd.pause();


        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onPause();

    }

    public void onStop() {
        activityFlag = 1;
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onStop();

    }

    /**
     * Reset activityFlag before showResult so the siren plays. It then requests a fresh rewarded
     * video.
     */
    public void onResume() {
        activityFlag = 0;
        if (timeUp == 1 && taps == 0) {
            timeUp = 0;
            showResult();
        }
        mAd.resume();
        loadAd();
        super.onResume();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Shown when a rewarded video is ready, which is the cue that the 50-50 button will work.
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

    /**
     * Hides btn1 and btn2, leaving btn3 and the correct btn4.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {

        btn1.setVisibility(View.INVISIBLE);
        btn2.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    public void loadAd() {


        if (!mAd.isLoaded()) {
            mAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                    new AdRequest.Builder().build());
        }
        else {
            mAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                    new AdRequest.Builder().build());
        }
    }


    /**
     * Setting activityFlag while the video shows makes a timeout during it wait for onResume.
     * Otherwise it shows a notice and requests a video.
     */
    public void onWatchClk(View v)
    {

        if (mAd.isLoaded()) {
            mAd.show();
            activityFlag = 1;
        }
        else
        {
            Toast.makeText(getApplicationContext(),"50-50 ಆಯ್ಕೆಯನ್ನು ಪಡೆಯಲು ಅಂತರ್ಜಾಲ ಸಂಪರ್ಕ ಕಲ್ಪಿಸಿ",Toast.LENGTH_SHORT).show();
            mAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());

            mAd.show();
        }
    }
}
