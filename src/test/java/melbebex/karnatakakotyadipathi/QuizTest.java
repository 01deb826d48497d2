/*
 * Plays the quiz screens through Robolectric. Each level's ten questions are answered right up to
 * its win screen, and a wrong tap or a time-out opens Win with the screen's score. The countdown,
 * sharing and leaving a screen are checked too. Helpers open an activity from an intent, run the
 * paused main looper for a set time, find the four answer buttons and read what text-to-speech
 * last said. Screens are chained by taking the next started intent and building the class it
 * names, so walks follow the app's own navigation.
 */
package melbebex.karnatakakotyadipathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * Answer ids in screen order, so button(screen, n) maps n from 1 to 4 onto index n - 1.
     */
    static final int[] BUTTONS = {R.id.eBtnOne1, R.id.eBtnOne2, R.id.eBtnOne3, R.id.eBtnOne4};
    // The button each screen judges right, screen one to ten.
    static final int[] EASY = {2, 4, 4, 3, 1, 3, 1, 4, 3, 4};
    /**
     * Same for MediOne to MediTen; MEDI[6] = 1 is the button the countdown test takes as
     * MediSeven's.
     */
    static final int[] MEDI = {2, 1, 3, 4, 2, 2, 1, 4, 2, 4};
    /**
     * Hard screens from Hone on; HARD[7] = 2 is the button the countdown test takes as Height's.
     */
    static final int[] HARD = {1, 4, 3, 3, 4, 1, 1, 2, 4, 3};
    /**
     * Names of the string resources holding each question, looked up by name so walk can compare
     * them with the spoken text.
     */
    static final String[] EASY_STRINGS = {"EasyOne", "EasyTwo", "EasyThree", "EasyFour", "EasyFive",
            "EasySix", "EasySeven", "EasyEight", "EasyNine", "EasyTen"};
    static final String[] MEDI_STRINGS = {"MediOne", "MediTwo", "MediThree", "MediFour", "MediFive",
            "MediSix", "MediSeven", "MediEight", "MediNine", "MediTen"};

    @Before
    public void knowTheMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * Builds and sets up the activity class the intent names, passing the intent so extras such as
     * score reach it. Class.forName throws for an unknown class, and asSubclass throws for a class
     * that is not an Activity.
     */
    static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static ActivityController<? extends Activity> open(Class<? extends Activity> screen) throws Exception {
        // The MainActivity is only built, never set up; it serves as the intent's Context.
        return open(new Intent(Robolectric.buildActivity(MainActivity.class).get(), screen));
    }

    /**
     * Advances the main looper's clock and runs every message due within that time; idle(0) runs
     * only what is due now.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Button button(Activity screen, int number) {
        // number runs 1 to 4; 0 or 5 throws ArrayIndexOutOfBoundsException.
        return screen.findViewById(BUTTONS[number - 1]);
    }

    static String spoken() {
        // Takes the most recently created TextToSpeech, so it sees only the screen opened last.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Fires its init listener with SUCCESS by hand, then reads what it spoke.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadowOf(tts).getLastSpokenText();
    }

    /** Answers every screen right from first on, checking what each speaks; returns the last intent. */
    static Intent walk(Class<? extends Activity> first, int[] right, String[] strings, String hard)
            throws Exception {
        Intent next = null;
        Activity screen = open(first).get();
        for (int i = 0; i < 10; i++) {
            // With strings null, every hard screen is checked against the one name in hard.
            String question = strings != null ? strings[i] : hard;
            // An unknown name gives id 0, and getString(0) then throws, so a misspelt name fails
            // here.
            int id = screen.getResources().getIdentifier(question, "string", screen.getPackageName());
            assertEquals(screen.getClass().getSimpleName(), screen.getString(id), spoken());
            button(screen, right[i]).performClick();
            for (int b = 1; b <= 4; b++) {
                assertFalse("the four lock after a tap", button(screen, b).isClickable());
            }
            // A right answer moves on between 2.4 s and 2.6 s after the tap: nothing has started
            // at 2400 ms, and something has by 2600 ms.
            idle(2400);
            assertNull(shadowOf(screen).getNextStartedActivity());
            idle(200);
            next = shadowOf(screen).getNextStartedActivity();
            assertNotNull(screen.getClass().getSimpleName() + " opened nothing", next);
            // The tenth intent names the win screen; it is not opened but returned to the caller.
            if (i < 9) {
                screen = open(next).get();
            }
        }
        return next;
    }

    @Test
    public void easyRightAnswersLeadFromEasyOneToWinEasy() throws Exception {
        Intent end = walk(EasyOne.class, EASY, EASY_STRINGS, null);
        assertEquals(WinEasy.class.getName(), end.getComponent().getClassName());
    }

    @Test
    public void mediumRightAnswersLeadFromMediOneToWinMedi() throws Exception {
        Intent end = walk(MediOne.class, MEDI, MEDI_STRINGS, null);
        assertEquals(WinMedi.class.getName(), end.getComponent().getClassName());
    }

    @Test
    public void hardRightAnswersLeadFromHoneThroughHeightToWinHard() throws Exception {
        // Null strings makes walk check all ten hard questions against the Hard1 resource.
        Intent end = walk(Hone.class, HARD, null, "Hard1");
        assertEquals(WinHard.class.getName(), end.getComponent().getClassName());
    }

    /** A wrong tap opens Win with the screen's score after 2.5 s, and Win shows it. */
    static void wrongAnswerShows(Class<? extends Activity> screenClass, int wrong, String amount)
            throws Exception {
        Activity screen = open(screenClass).get();
        button(screen, wrong).performClick();
        // 2600 ms clears the 2.5 s wait before Win opens.
        idle(2600);
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(Win.class.getName(), result.getComponent().getClassName());
        // Win is opened with the intent it was sent, so the score extra reaches scoreTxt.
        Activity win = open(result).get();
        assertEquals(amount, ((TextView) win.findViewById(R.id.scoreTxt)).getText().toString());
    }

    @Test
    public void wrongAnswerEndsOnWinWithTheScreensScore() throws Exception {
        // One screen per level. Medium and hard share one ladder of 10000 per screen passed:
        // MediFour 30000, MediSix 50000, MediSeven 60000, Height 70000, Hten 90000.
        wrongAnswerShows(EasyOne.class, 1, "0");
        wrongAnswerShows(MediFour.class, 1, "30000");
        wrongAnswerShows(Hten.class, 1, "90000");
    }

    @Test
    public void countdownShowsThirtyThenCountsDownAndTimeOutRevealsTheAnswer() throws Exception {
        Class<?>[] screens = {MediSeven.class, Height.class};
        int[] right = {MEDI[6], HARD[7]};
        int[] score = {60000, 70000};
        for (int s = 0; s < 2; s++) {
            Activity screen = open(screens[s].asSubclass(Activity.class)).get();
            TextView timer = screen.findViewById(R.id.timerText);
            // idle(0) runs the first tick, so the display starts at 30 and drops by one per second
            // of looper time.
            idle(0);
            assertEquals("30", timer.getText().toString());
            idle(1000);
            assertEquals("29", timer.getText().toString());
            // At 33 s the time-out has revealed the answer but not yet opened Win; Win follows
            // within another 2.1 s.
            idle(32000);
            assertNull(shadowOf(screen).getNextStartedActivity());
            for (int b = 1; b <= 4; b++) {
                // Only the right button carries an animation, and all four stop taking taps.
                assertEquals("the time-out scales only the right answer", b == right[s],
                        !shadowOf(button(screen, b)).getAnimations().isEmpty());
                assertFalse("the time-out locks the four", button(screen, b).isClickable());
            }
            idle(2100);
            Intent result = shadowOf(screen).getNextStartedActivity();
            assertEquals(Win.class.getName(), result.getComponent().getClassName());
            // -1 is the default returned when the score extra is missing.
            assertEquals(score[s], result.getIntExtra("score", -1));
        }
    }

    @Test
    public void timeOutDoesNothingAfterAnAnswerOrWhilePaused() throws Exception {
        // An answered screen must not also time out; 40 s after it moved on, nothing more starts.
        Activity answered = open(MediOne.class).get();
        button(answered, MEDI[0]).performClick();
        idle(2600);
        assertEquals(MediTwo.class.getName(),
                shadowOf(answered).getNextStartedActivity().getComponent().getClassName());
        idle(40000);
        assertNull(shadowOf(answered).getNextStartedActivity());

        // A paused screen does not time out while it stays paused.
        ActivityController<? extends Activity> paused = open(Hone.class);
        paused.pause();
        idle(40000);
        assertNull(shadowOf(paused.get()).getNextStartedActivity());
    }

    @Test
    public void askFriendsSharesTheQuestionAndTheTimeOutStillEndsIt() throws Exception {
        ActivityController<? extends Activity> controller = open(MediSix.class);
        MediSix screen = (MediSix) controller.get();
        screen.btnClick(null);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("ಸ್ನೇಹಿತರಿಗೆ ಕೇಳಿ", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is the question and the four button labels with no separator, then the
        // app tag.
        StringBuilder text = new StringBuilder(screen.getString(R.string.MediSix));
        for (int b = 1; b <= 4; b++) {
            text.append(button(screen, b).getText());
        }
        assertEquals(text + "~~~~~~~~~Asked via \"Karnataka kotyadipathi\"~Android App",
                send.getStringExtra(Intent.EXTRA_TEXT));

        // Leaving for the share sheet stops the screen without destroying it, and the countdown
        // still ends the question with MediSix's 50000.
        controller.pause().stop();
        idle(34000);
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(Win.class.getName(), result.getComponent().getClassName());
        assertEquals(50000, result.getIntExtra("score", -1));
    }

    /** The medium and hard screens, with the button each judges right. */
    static Class<? extends Activity> timed(int s) throws Exception {
        // s runs 0 to 19 and is read from index 10 of FiftyFiftyTest.SCREENS. timedRight pairs the
        // same s with MEDI for 0 to 9 and HARD for 10 to 19, so both lists must keep one order;
        // for example, s = 12 gives HARD[2] = 3.
        return Class.forName("melbebex.karnatakakotyadipathi." + FiftyFiftyTest.SCREENS[10 + s])
                .asSubclass(Activity.class);
    }

    static int timedRight(int s) {
        return s < 10 ? MEDI[s] : HARD[s - 10];
    }

    @Test
    public void timeOutWhileAwayEndsTheQuestionOnceOnReturn() throws Exception {
        // For every timed screen, 33 s spent paused opens nothing. On resume the time-out is
        // applied at once and the four buttons lock.
        for (int s = 0; s < 20; s++) {
            ActivityController<? extends Activity> controller = open(timed(s));
            Activity screen = controller.get();
            controller.pause();
            idle(33000);
            assertNull(shadowOf(screen).getNextStartedActivity());
            controller.resume();
            for (int b = 1; b <= 4; b++) {
                assertFalse(screen.getClass().getSimpleName(), button(screen, b).isClickable());
            }
            // A second pause and resume must not run the time-out again; the null check after Win
            // proves only one screen was started.
            controller.pause().resume();
            idle(2100);
            Intent result = shadowOf(screen).getNextStartedActivity();
            assertEquals(screen.getClass().getSimpleName(), Win.class.getName(),
                    result.getComponent().getClassName());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    @Test
    public void leavingAfterSharingOrAnsweringOpensNothingAndReleasesTheSound() throws Exception {
        for (int s = 0; s < 20; s++) {
            ActivityController<? extends Activity> shared = open(timed(s));
            // Reflection lets one loop call btnClick on twenty different classes.
            shared.get().getClass().getMethod("btnClick", View.class).invoke(shared.get(), (Object) null);
            // Pops the share chooser so that only a later start would show at the end.
            shadowOf(shared.get()).getNextStartedActivity();
            // After the full lifecycle down to destroy, 34 s must start nothing, so a destroyed
            // screen is never ended by its countdown.
            shared.pause().stop().restart().resume().pause().stop().destroy();
            idle(34000);
            assertNull(shared.get().getClass().getSimpleName(), shadowOf(shared.get()).getNextStartedActivity());

            ActivityController<? extends Activity> answered = open(timed(s));
            Activity screen = answered.get();
            // timedRight(s) % 4 + 1 is always a wrong button: right 4 gives 1, right 1 gives 2.
            button(screen, timedRight(s) % 4 + 1).performClick();
            // At 600 ms, well before the 2.5 s move to Win, the player is read from the public
            // field mp; getField finds only public fields.
            idle(600);
            MediaPlayer siren = (MediaPlayer) screen.getClass().getField("mp").get(screen);
            // Destroying must release that player, leaving it in state END, and drop the pending
            // move; 3 more seconds pass the 2.5 s mark and nothing starts.
            answered.pause().stop().destroy();
            assertSame(screen.getClass().getSimpleName(), ShadowMediaPlayer.State.END,
                    shadowOf(siren).getState());
            idle(3000);
            assertNull(screen.getClass().getSimpleName(), shadowOf(screen).getNextStartedActivity());
        }
    }
}
