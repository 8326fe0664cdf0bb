/*
 * Robolectric tests that drive MainActivity through the ads question, banner setup, interstitial
 * callbacks, the rate prompt, toast messages, background advert rotation and resume reporting.
 * Each start sets up an activity, clicks a button on the newest alert dialog and drains the main
 * looper.
 */
package net.sellatia.tvfrommontenegro;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;
import static org.robolectric.shadows.ShadowDialog.getShownDialogs;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hotchemi.android.rate.AppRate;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Replaces the inherited method with a counter so the test can see how often it is called.
     */
    public static class CountingActivity extends MainActivity {
        int resumesFromPause;

        @Override
        public void onResumeFromPause() {
            resumesFromPause++;
        }
    }

    @Before
    public void forgetRateSingleton() throws Exception {
        // Clears the private static field by reflection before each test, so an AppRate instance
        // from an earlier test is not reused; the null target is allowed because the field is
        // static.
        Field singleton = AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    private static ActivityController<MainActivity> start(int button) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Assumes setup has shown an alert dialog; idling afterwards runs work posted by the click
        // before any assertion.
        getLatestAlertDialog().getButton(button).performClick();
        idleMainLooper();
        return controller;
    }

    @Test
    public void startAsksAboutAdsAndOkShowsOneBanner() {
        // Cancel is expected to leave the ads layout empty, while OK on a fresh activity yields
        // exactly one banner child.
        ViewGroup ads = start(BUTTON_NEGATIVE).get().findViewById(R.id.layout_ads);
        assertEquals(0, ads.getChildCount());

        ads = start(BUTTON_POSITIVE).get().findViewById(R.id.layout_ads);
        assertEquals(1, ads.getChildCount());
    }

    @Test
    public void interstitialCallbackRunsAfterTheAdCloses() {
        // Array so the lambdas can change the count.
        int[] closed = {0};
        // With ads declined, the callback is expected to run before showInterstitial returns.
        start(BUTTON_NEGATIVE).get().showInterstitial(() -> closed[0]++);
        assertEquals(1, closed[0]);

        MainActivity activity = start(BUTTON_POSITIVE).get();
        // The count starts at 1 from the declined case; each pass expects it unchanged right after
        // the call and one higher after idling, 1 then 2, then 2 then 3.
        for (int shown = 1; shown <= 2; shown++) {
            activity.showInterstitial(() -> closed[0]++);
            assertEquals(shown, closed[0]);
            idleMainLooper();
            assertEquals(shown + 1, closed[0]);
        }
    }

    @Test
    public void thirdStartAsksForRatingAndPositiveOpensThePlayStore() {
        start(BUTTON_POSITIVE);
        Robolectric.buildActivity(MainActivity.class).setup();
        // After two launches one dialog is expected to have been shown; a third launch with a
        // positive click brings the count to two, marks the app rated and starts a view intent for
        // the store page.
        assertEquals(1, getShownDialogs().size());

        MainActivity activity = start(BUTTON_POSITIVE).get();
        assertEquals(2, getShownDialogs().size());
        assertTrue(RatePrefs.isRated(activity));
        assertEquals("https://play.google.com/store/apps/details?id=net.sellatia.tvfrommontenegro",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Once rated, asking again is expected to show no further dialog.
        activity.showRateDialog();
        assertEquals(2, getShownDialogs().size());
    }

    @Test
    public void adMessageShowsAsToastUnlessEmpty() {
        MainActivity activity = start(BUTTON_POSITIVE).get();
        activity.showAdMessage(new Advert("Watch live", null));
        // The toast text is expected to end with a newline after the message.
        assertEquals("Watch live\n", ShadowToast.getTextOfLatestToast());

        activity.showAdMessage(new Advert("", null));
        activity.showAdMessage(null);
        // An empty message and a null advert are both expected to show no toast, leaving the count
        // at one.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void advertRotatesIntoTheListAndHidesAgain() throws Exception {
        ActivityController<MainActivity> controller = start(BUTTON_POSITIVE);
        MainActivity activity = controller.get();
        int layoutId = R.id.fragment_list;
        // Treats the first recorded fragment's view as a container whose first child is the advert
        // TextView.
        TextView advertView = (TextView) ((ViewGroup) activity.fragments.get(0).getView()).getChildAt(0);
        Advert next = new Advert("Next show", null);

        Advert first = new Advert("First show", next);
        // Updating with the chain first then next is expected to deactivate first, show next's
        // text and record next in AdCache as current for this layout.
        activity.updateAdInBackground(first, layoutId, true);
        finishBackgroundWork();
        assertFalse(first.isActive());
        assertEquals("Next show", advertView.getText().toString());
        assertTrue(AdCache.getInstance().shouldShow(layoutId, next));

        activity.updateAdInBackground(next, layoutId, false);
        finishBackgroundWork();
        assertEquals(View.GONE, advertView.getVisibility());

        // Destroying the activity is expected to clear AdCache, so next stops being current.
        controller.destroy();
        assertFalse(AdCache.getInstance().shouldShow(layoutId, next));
    }

    private static void finishBackgroundWork() throws InterruptedException {
        // Queues a countdown behind earlier tasks on the single background thread and waits for
        // it, so everything queued before has finished; then idles the main looper to run the UI
        // updates those tasks posted.
        CountDownLatch done = new CountDownLatch(1);
        AppExecutors.getInstance().backgroundExecutor().execute(done::countDown);
        done.await();
        idleMainLooper();
    }

    @Test
    public void resumeFromPauseIsReportedOnlyAfterAPause() {
        // setup resumes once without a pause, and pause then resume adds a second resume; only
        // that second one is expected to be counted, giving 1.
        CountingActivity activity = Robolectric.buildActivity(CountingActivity.class).setup().pause().resume().get();
        assertEquals(1, activity.resumesFromPause);
    }
}
