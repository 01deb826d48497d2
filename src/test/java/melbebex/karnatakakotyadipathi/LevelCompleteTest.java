/*
 * Covers the level-complete screens and the about button. The first test builds WinEasy, WinMedi
 * and WinHard in turn. Each must play looping music, store 1 under its key in myPreferences, load
 * an interstitial and show it when torn down. Fresh Awards screens must then report 0, 2 and 3
 * awards with matching images. The second test follows the main screen's about button to
 * FullscreenActivity and looks for text in its layout.
 */
package melbebex.karnatakakotyadipathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LevelCompleteTest {
    @Before
    public void knowTheMedia() {
        // Same default media info as in FiftyFiftyTest, so the win screens can create their
        // players.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
    }

    static int drawn(Activity awards, int id) {
        // Returns the drawable resource id the ImageView was given, so images can be compared as
        // R.drawable ids.
        return shadowOf(((ImageView) awards.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String total(Activity awards) {
        return ((TextView) awards.findViewById(R.id.totAwardTxt)).getText().toString();
    }

    @Test
    public void winScreensPlayStoreTheLevelShowTheInterstitialAndAwardsCountThem() throws Exception {
        Activity awards = Robolectric.buildActivity(Awards.class).setup().get();
        // Before any win, the counter ends in 0 and the first award slot shows notwon.
        assertEquals("ಪಡೆದ ಪ್ರಶಸ್ತಿಗಳು :0", total(awards));
        assertEquals(R.drawable.notwon, drawn(awards, R.id.imageView2));

        Class<?>[] wins = {WinEasy.class, WinMedi.class, WinHard.class};
        String[] keys = {"easy", "medi", "hard"};
        for (int w = 0; w < 3; w++) {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(wins[w].asSubclass(Activity.class)).setup();
            Activity win = controller.get();
            // getField finds only public fields, so each win screen must keep mp public. The
            // private mInterstitialAd needs getDeclaredField and setAccessible.
            MediaPlayer music = (MediaPlayer) win.getClass().getField("mp").get(win);
            assertTrue(music.isPlaying());
            assertTrue(music.isLooping());
            // Preferences persist through the loop, so each win adds its own key while earlier
            // ones remain.
            assertEquals(1, win.getSharedPreferences("myPreferences", Context.MODE_PRIVATE)
                    .getInt(keys[w], 0));

            Field field = win.getClass().getDeclaredField("mInterstitialAd");
            field.setAccessible(true);
            InterstitialAd interstitial = (InterstitialAd) field.get(win);
            QuizTest.idle(0);
            assertTrue(interstitial.isLoaded());
            // Pause, stop and destroy mimic leaving the screen; isLoaded turning false is taken to
            // mean the interstitial was shown.
            controller.pause().stop().destroy();
            assertFalse("shown on leaving", interstitial.isLoaded());

            // After the easy and medium wins (w == 1), a new Awards screen must count two and
            // still show notwon for hard.
            if (w == 1) {
                awards = Robolectric.buildActivity(Awards.class).setup().get();
                assertEquals("ಪಡೆದ ಪ್ರಶಸ್ತಿಗಳು :2", total(awards));
                assertEquals(R.drawable.awardeasy, drawn(awards, R.id.imageView2));
                assertEquals(R.drawable.awardmedi, drawn(awards, R.id.imageView3));
                assertEquals(R.drawable.notwon, drawn(awards, R.id.imageView4));
            }
        }
        awards = Robolectric.buildActivity(Awards.class).setup().get();
        assertEquals("ಪಡೆದ ಪ್ರಶಸ್ತಿಗಳು :3", total(awards));
        assertEquals(R.drawable.awardhard, drawn(awards, R.id.imageView4));
    }

    @Test
    public void aboutButtonOpensTheAboutScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FiftyFiftyTest.labelled(main.findViewById(android.R.id.content), "ನಮ್ಮ ಬಗ್ಗೆ").performClick();
        // The click only records the intent; the test opens the about screen itself on the next
        // line.
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(FullscreenActivity.class.getName(), about.getComponent().getClassName());
        // The text is read from the second child of the layout's root view, so the about layout
        // must keep that child order.
        ViewGroup screen = (ViewGroup) ((ViewGroup) QuizTest.open(about).get()
                .findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) screen.getChildAt(1)).getText().toString().contains("ರಸಪ್ರಶ್ನೆ ಆಟ"));
    }
}
