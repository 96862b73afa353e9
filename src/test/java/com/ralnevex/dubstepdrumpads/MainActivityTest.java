/*
 * Robolectric tests that launch the main activity the way the launcher does, then check its
 * layout, its menu intents, its analytics calls, its ad setup and lifecycle, and which sound each
 * pad plays. Every test starts from launch(), so each test gets a fully resumed activity. The two
 * shadows registered on the class replace SoundPool and the ad view base class. Each shadow
 * records what the activity asks of it, and the tests read those records back through
 * Shadow.extract. Analytics state is read from the shared tracker that l.a returns.
 */
package com.ralnevex.dubstepdrumpads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.analytics.l;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The shadows listed here apply to every test. Without AssetSoundPool, Shadow.extract on the pool
 * would not give that type, and the sound tests would fail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MainActivityTest.AssetSoundPool.class, MainActivityTest.LifecycleAdView.class})
public class MainActivityTest {
    // The rate item must open this store URI first, and WEB only when no activity can handle it.
    private static final String MARKET = "market://details?id=com.ralnevex.dubstepdrumpads";
    private static final String WEB = "http://play.google.com/store/apps/details?id=com.ralnevex.dubstepdrumpads";

    /** Gives each asset load its own id, and tells which asset each play is of by its offset. */
    @Implements(SoundPool.class)
    public static class AssetSoundPool extends ShadowSoundPool {
        /**
         * The id that load returns is the index here plus one. For example, the third load gets id
         * 3 and is stored at index 2.
         */
        final List<Long> loadedOffsets = new ArrayList<>();
        final List<Long> playedOffsets = new ArrayList<>();

        @Implementation
        protected int load(AssetFileDescriptor descriptor, int priority) {
            // The start offset tells one asset apart from another inside the package. The pad test
            // checks that all twelve offsets are distinct.
            loadedOffsets.add(descriptor.getStartOffset());
            // The size is read after the add, so ids start at 1 and 0 is never handed out.
            return loadedOffsets.size();
        }

        @Implementation
        protected int play(int soundId, float left, float right, int priority, int loop, float rate) {
            // This maps the id back to its index. An id that load never returned throws
            // IndexOutOfBoundsException, which fails the test.
            playedOffsets.add(loadedOffsets.get(soundId - 1));
            return soundId;
        }
    }

    /** Keeps the lifecycle calls that the banner gets. */
    @Implements(className = "com.google.android.gms.ads.BaseAdView")
    public static class LifecycleAdView extends ShadowViewGroup {
        /**
         * Cleared again by resume, so a test can watch a full pause and resume cycle.
         */
        boolean paused;
        boolean destroyed;

        @Implementation
        protected void pause() {
            paused = true;
        }

        @Implementation
        protected void resume() {
            paused = false;
        }

        @Implementation
        protected void destroy() {
            destroyed = true;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app's launcher activity, as the launcher does. */
    private ActivityController<MainActivity> launch() {
        // The intent is resolved from the manifest's launcher entry. If the package has no
        // launcher activity, this returns null and the next line throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and makes the window visible. That step
        // lays out the views, which the size checks need.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static ImageButton pad(MainActivity activity, int n) {
        // n is padded to two digits, so 3 gives "imageView03". A name with no matching id gives 0,
        // and the lookup then returns null.
        int id = activity.getResources().getIdentifier(String.format("imageView%02d", n), "id", activity.getPackageName());
        return activity.findViewById(id);
    }

    private static void touch(View view, int action) {
        // The event is at (1, 1), inside the view, with zero times and no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    @Test
    public void startShowsTwelvePadsInPortraitAndAppendsTheBanner() {
        MainActivity activity = launch().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
        for (int n = 1; n <= 12; n++) {
            ImageButton pad = pad(activity, n);
            // isShown is true only when every ancestor is visible. A nonzero size proves that
            // layout ran.
            assertTrue(pad.isShown() && pad.getWidth() > 0 && pad.getHeight() > 0);
        }
        LinearLayout strip = activity.findViewById(R.id.linearLayout);
        // The strip holds nothing but the banner that the activity adds at runtime.
        assertEquals(1, strip.getChildCount());
        assertTrue(strip.getChildAt(0) instanceof AdView);
    }

    @Test
    public void optionsMenuOffersRateAndShare() {
        MainActivity activity = launch().get();
        Menu menu = new RoboMenu(activity);
        // The menu is shown only when this returns true.
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals(2, menu.size());
        assertEquals("Rate app", menu.findItem(R.id.menu_rateapp).getTitle().toString());
        assertEquals("Share", menu.findItem(R.id.menu_share).getTitle().toString());
    }

    @Test
    public void rateOpensTheStorePageAndFallsBackToTheWebPage() {
        MainActivity activity = launch().get();
        // This calls onOptionsItemSelected. It returns true only if the activity handled the item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_rateapp));
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse(MARKET), market.getData());

        // with no store app, the market intent finds nothing, and the web page opens
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(WEB));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web intent resolves. The market intent still resolves to nothing.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_rateapp));
        assertEquals(Uri.parse(WEB), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void shareOffersAChooserAroundTheShareText() {
        MainActivity activity = launch().get();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_share));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // This is the typed overload, which is available from API 33 on.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.share_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.share_text), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void analyticsHearsTheStartAndTheStop() {
        ActivityController<MainActivity> controller = launch();
        // This returns the same tracker the activity used, as long as both pass the same
        // application.
        l tracker = l.a(app);
        // Exactly one screen means the start was reported once during setup.
        assertEquals(Arrays.asList(MainActivity.class.getName()), tracker.screens);
        assertEquals(1, tracker.activeActivities);
        // The stop is what lowers the count. Pausing alone does not.
        controller.pause().stop();
        assertEquals(0, tracker.activeActivities);
    }

    @Test
    public void adsGetTheirUnitsAndRequestsAndFollowTheLifecycle() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        AdView banner = (AdView) ((LinearLayout) activity.findViewById(R.id.linearLayout)).getChildAt(0);
        // a smart banner takes the screen's width, and the _as ending marks it as auto-sized
        assertEquals("320x50_as", banner.getAdSize().toString());
        assertEquals("YOUR_BANNER_AD_UNIT_ID", banner.getAdUnitId());
        // This reads the private field by reflection, so renaming the field breaks this test.
        InterstitialAd interstitial = ReflectionHelpers.getField(activity, "interstitialAd");
        assertEquals("YOUR_INTERSTITIAL_AD_UNIT_ID", interstitial.getAdUnitId());
        // the SDK logs each ad request that it starts, the banner's and the interstitial's
        assertEquals(2, ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.equals("Starting ad request.")).count());

        // This is the shadow bound to this banner, so its flags show the calls made on this banner
        // alone.
        LifecycleAdView lifecycle = Shadow.extract(banner);
        controller.pause();
        assertTrue(lifecycle.paused);
        controller.resume();
        assertFalse(lifecycle.paused);
        // The controller has to go through pause and stop before destroy, as in a real lifecycle.
        controller.pause().stop().destroy();
        assertTrue(lifecycle.destroyed);
    }

    @Test
    public void eachPadPlaysItsOwnSoundOnAFingerDown() throws IOException {
        MainActivity activity = launch().get();
        // The pool comes from the activity's private soundPool field. Its shadow is AssetSoundPool
        // because of the class's @Config.
        AssetSoundPool pool = Shadow.extract(ReflectionHelpers.getField(activity, "soundPool"));
        for (int n = 1; n <= 12; n++) {
            // openFd throws for a compressed asset, so the sounds must be stored uncompressed.
            long offset = activity.getAssets().openFd(String.format("sound%02d.ogg", n)).getStartOffset();
            touch(pad(activity, n), MotionEvent.ACTION_DOWN);
            // Exactly n plays after the nth touch means each finger down plays once.
            assertEquals(n, pool.playedOffsets.size());
            assertEquals(offset, (long) pool.playedOffsets.get(n - 1));
        }
        // Twelve distinct offsets prove that no two pads share a sound.
        assertEquals(12, pool.playedOffsets.stream().distinct().count());
    }

    @Test
    public void onlyAFingerDownOnAPadPlays() {
        MainActivity activity = launch().get();
        AssetSoundPool pool = Shadow.extract(ReflectionHelpers.getField(activity, "soundPool"));
        touch(pad(activity, 1), MotionEvent.ACTION_MOVE);
        // Move and up events on a pad must not play anything.
        touch(pad(activity, 1), MotionEvent.ACTION_UP);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        // The listener is called directly with a view that is not a pad, so a down event on any
        // other view must be ignored.
        activity.onTouch(activity.findViewById(R.id.linearLayout), down);
        assertTrue(pool.playedOffsets.isEmpty());
    }
}
