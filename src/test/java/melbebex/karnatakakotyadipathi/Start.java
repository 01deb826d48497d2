/*
 * Prints every text the start screen shows, depth first, after a full Robolectric setup, then
 * whether the music plays and loops. It asserts nothing, so it fails only if the activity cannot
 * start.
 */
package melbebex.karnatakakotyadipathi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start command (README): launches MainActivity as Android would, through Robolectric, and
 * prints what the start screen shows. Run by `mvn -B -q test-compile exec:exec`, not by surefire.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Start screen of " + main.getString(R.string.app_name) + ":");
        // android.R.id.content holds the activity's own layout, so the decor around it is left
        // out.
        print(main.findViewById(android.R.id.content));
        System.out.println("Music R.raw.muz playing: " + main.mp.isPlaying()
                + ", looping: " + main.mp.isLooping());
    }

    /**
     * Prints each TextView, buttons and radio buttons included, with its text, and recurses into
     * other view groups. Other leaf views are skipped, and a TextView's children are not searched.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] "
                    + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
