/*
 * Checks the 50-50 lifeline on all thirty question screens, loading each class by name. For each
 * screen it first builds an activity that was created and started but never resumed, so no
 * rewarded video was requested; there the 50-50 button must show the no-video toast and hide
 * nothing. It then opens the screen through QuizTest and lets the looper run. It checks the loaded
 * toast, that the button hides exactly two answers, and that the correct one from QuizTest's
 * answer tables stays visible.
 */
package melbebex.karnatakakotyadipathi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FiftyFiftyTest {
    /**
     * Order matters: index s must line up with the right array, which holds ten easy, then ten
     * medium, then ten hard screens.
     */
    static final String[] SCREENS = {"EasyOne", "EasyTwo", "EasyThree", "EasyFour", "EasyFive",
            "EasySix", "EasySeven", "EasyEight", "EasyNine", "EasyTen", "MediOne", "MediTwo",
            "MediThree", "MediFour", "MediFive", "MediSix", "MediSeven", "MediEight", "MediNine",
            "MediTen", "Hone", "Htwo", "Hthree", "Hfour", "Hfive", "Hsix", "Hseven", "Height",
            "Hnine", "Hten"};

    @Before
    public void knowTheMedia() {
        // Gives every media source a default MediaInfo, so the screens' MediaPlayer.create calls
        // work under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
    }

    /** The button of the layout that shows label. */
    static Button labelled(View view, String label) {
        // Depth-first search: a view is checked before its children, the first match in child
        // order wins, and null means no Button carries the label.
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = labelled(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static int hidden(Activity screen) {
        int hidden = 0;
        for (int b = 1; b <= 4; b++) {
            // Counts only INVISIBLE buttons among indices 1 to 4, so the result runs from 0 to 4.
            hidden += QuizTest.button(screen, b).getVisibility() == View.INVISIBLE ? 1 : 0;
        }
        return hidden;
    }

    @Test
    public void fiftyFiftyHidesTwoWrongAnswersOnceTheVideoHasLoaded() throws Exception {
        int[] right = new int[30];
        // right[s] is the correct button for SCREENS[s]: EASY fills 0 to 9, MEDI 10 to 19 and HARD
        // 20 to 29.
        System.arraycopy(QuizTest.EASY, 0, right, 0, 10);
        System.arraycopy(QuizTest.MEDI, 0, right, 10, 10);
        System.arraycopy(QuizTest.HARD, 0, right, 20, 10);
        for (int s = 0; s < 30; s++) {
            Class<? extends Activity> screenClass = Class.forName("melbebex.karnatakakotyadipathi."
                    + SCREENS[s]).asSubclass(Activity.class);
            // A MainActivity is built without being created, only to serve as the intent's
            // Context.
            Intent intent = new Intent(Robolectric.buildActivity(MainActivity.class).get(), screenClass);

            // Before onResume asks for a video none is ready.
            Activity early = Robolectric.buildActivity(screenClass, intent).create().start().get();
            ShadowToast.reset();
            // The button is found by its text, so the layouts must keep the exact label "50-50".
            labelled(early.findViewById(android.R.id.content), "50-50").performClick();
            assertEquals(SCREENS[s], "50-50 ಆಯ್ಕೆಯನ್ನು ಪಡೆಯಲು ಅಂತರ್ಜಾಲ ಸಂಪರ್ಕ ಕಲ್ಪಿಸಿ",
                    ShadowToast.getTextOfLatestToast());
            // Without a reward, every answer must stay visible.
            assertEquals(SCREENS[s], 0, hidden(early));

            Activity screen = QuizTest.open(intent).get();
            QuizTest.idle(0);
            assertEquals(SCREENS[s], "ಈಗ ನೀವು 50-50 ಆಯ್ಕೆಯನ್ನು ಬಳಸಬಹುದು", ShadowToast.getTextOfLatestToast());
            labelled(screen.findViewById(android.R.id.content), "50-50").performClick();
            assertEquals(SCREENS[s], 2, hidden(screen));
            // The lifeline must never hide the correct answer.
            assertEquals(SCREENS[s], View.VISIBLE, QuizTest.button(screen, right[s]).getVisibility());
        }
    }
}
