/*
 * Presents one question of the quiz: it reads the question aloud, accepts a tap on one of four
 * buttons, and then advances or finishes the game after timed pauses. A tap disables every button
 * and, half a second later, correctAns checks it against btn3. Correct plays a clap and opens
 * EasyFive; wrong loops a siren and opens Win with 30000. A rewarded video, requested on each
 * resume, removes two wrong choices when completed. The timers, player, speech engine and ad are
 * shared fields released in onDestroy.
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

public class EasyFour extends AppCompatActivity implements RewardedVideoAdListener,TextToSpeech.OnInitListener{
    Button btn1,btn2,btn3,btn4;
    MediaPlayer mp;
    /**
     * Each delay gets its own field so that onDestroy can cancel any still pending.
     */
    CountDownTimer answerDelay, nextQuestDelay, resultDelay;
    Animation animscale,animalpha;
    private RewardedVideoAd mAd;
    TextToSpeech tts;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_four);
        mAd= MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);
        AdView adView=findViewById(R.id.adviewEasy4);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //To hide the status bar
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        //To hide action bar
        ActionBar actionBar=getSupportActionBar();
        actionBar.hide();


        // This activity listens for its own init result, so speaking begins in onInit once the
        // engine is usable.
        tts = new TextToSpeech(this, this);

        btn1=findViewById(R.id.eBtnOne1);
        btn2=findViewById(R.id.eBtnOne2);
        btn3=findViewById(R.id.eBtnOne3);
        btn4=findViewById(R.id.eBtnOne4);
        animalpha= AnimationUtils.loadAnimation(this,R.anim.alpha);
        animscale=AnimationUtils.loadAnimation(this,R.anim.scale);
    }

    /**
     * Shared handler for the answer buttons. Every button is made unclickable before the wait, so
     * only the first tap is judged.
     */
    public void onClkOne(View view){
        view.startAnimation(animalpha);
        //To disable further clicks
        btn1.setClickable(false);
        btn2.setClickable(false);
        btn3.setClickable(false);
        btn4.setClickable(false);
        // The 1000 ms interval exceeds the 500 ms total, so onTick never runs and onFinish fires
        // once after roughly half a second, after the fade has played.
        answerDelay=new CountDownTimer(500,1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                correctAns(view,btn3);
            }
        }.start();
    }

    /**
     * The right button gets the scale animation either way, revealing the answer. A match means
     * the very same view object was passed.
     */
    public void correctAns(View selected,View correct){
        correct.startAnimation(animscale);
        if(selected==correct) {
            mp=MediaPlayer.create(getApplicationContext(),R.raw.clap);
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
        }else{
            mp=MediaPlayer.create(getApplicationContext(),R.raw.siren);
            mp.start();
            // The siren loops until onFinish stops it after 2 s, while the clap plays only once.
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
        Intent intent=new Intent(this,EasyFive.class);
        startActivity(intent);
        finish();
    }

    /**
     * A wrong answer ends the game with 30000 under "score". finish drops this question from the
     * back stack.
     */
    public void Result(){
        Intent intent=new Intent(this,Win.class);
        intent.putExtra("score",30000);
        startActivity(intent);
        finish();
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {

            tts.setLanguage(Locale.getDefault());
            speakOut();
        }
    }

    private void speakOut() {
        String text = getResources().getString(R.string.EasyFour);
        // QUEUE_FLUSH discards queued speech so only this question's string plays.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    public void onDestroy() {
        mAd.destroy();
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        // Cancelling pending timers stops a callback from starting EasyFive or Win once this
        // activity has been destroyed.
        if (answerDelay != null) answerDelay.cancel();
        if (nextQuestDelay != null) nextQuestDelay.cancel();
        if (resultDelay != null) resultDelay.cancel();
        if (mp != null) mp.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        mAd.pause();
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onStop();
    }

    /**
     * Resuming restarts the ad and requests a rewarded video; a successful load triggers a toast.
     */
    @Override
    public void onResume() {
        mAd.resume();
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

    /**
     * The 50-50 reward hides btn4 and btn2, which leaves btn1 and the correct btn3.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        btn4.setVisibility(View.INVISIBLE);
        btn2.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    /**
     * Whether or not a video is loaded, an identical request goes out with the fixed unit id.
     * Results come back through the listener methods.
     */
    public void loadAd(){
        if(!mAd.isLoaded()){
            mAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",new AdRequest.Builder().build());
        }else{
            mAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",new AdRequest.Builder().build());
        }
    }


    /**
     * Shows a loaded video; otherwise it shows a toast and requests another.
     */
    public void onWatchClk(View v){
        if(mAd.isLoaded()){
            mAd.show();
        }else{
            Toast.makeText(getApplicationContext(), "50-50 ಆಯ್ಕೆಯನ್ನು ಪಡೆಯಲು ಅಂತರ್ಜಾಲ ಸಂಪರ್ಕ ಕಲ್ಪಿಸಿ", Toast.LENGTH_SHORT).show();
            mAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",new AdRequest.Builder().build());
            mAd.show();
        }
    }
}
