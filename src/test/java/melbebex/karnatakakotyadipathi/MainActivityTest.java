/*
 * Drives MainActivity through Robolectric and checks the start screen. The music loops and the
 * action bar is hidden. The level button refuses to go on until a choice is made, and opens
 * EasyOne once rd1 is checked. The music also follows the screen's lifecycle. A media-info
 * provider is set before each test so ShadowMediaPlayer accepts whatever source the activity
 * plays.
 */
package melbebex.karnatakakotyadipathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void knowTheMedia() {
        // Without a provider, ShadowMediaPlayer rejects a data source it has no info for; an empty
        // MediaInfo answers for every source.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
    }

    @Test
    public void startScreenLoopsMusicAndOpensTheChosenLevel() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(main.mp.isPlaying());
        assertTrue(main.mp.isLooping());
        assertFalse(main.getSupportActionBar().isShowing());

        main.onclikMedium(null);
        // With no radio button checked, the tap shows this toast and starts no screen.
        assertEquals("ದಯವಿಟ್ಟು ಯಾವುದಾದರೂ ಆಯ್ಕೆಮಾಡಿ !!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        RadioButton rd1 = main.findViewById(R.id.rd1);
        rd1.setChecked(true);
        main.onclikMedium(null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(EasyOne.class.getName(), next.getComponent().getClassName());
        // Opening the level also clears the chosen button.
        assertFalse(rd1.isChecked());

        // The music stops with the screen and plays again when it returns.
        controller.pause().stop();
        assertFalse(main.mp.isPlaying());
        controller.restart().resume();
        assertTrue(main.mp.isPlaying());
    }
}
