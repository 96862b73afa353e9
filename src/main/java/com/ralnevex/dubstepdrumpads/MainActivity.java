package com.ralnevex.dubstepdrumpads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.analytics.l;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

/**
 * Each of the twelve pads plays its own sound the moment a finger goes down. The activity is the
 * touch listener for all of them.
 */
public class MainActivity extends Activity implements View.OnTouchListener {
    private SoundPool soundPool;
    private ImageButton pad1, pad2, pad3, pad4, pad5, pad6, pad7, pad8, pad9, pad10, pad11, pad12;
    /**
     * Only soundId12 has the -1 initializer. The others start at 0 until onCreate assigns the ids
     * returned by load.
     */
    private int soundId1, soundId2, soundId3, soundId4, soundId5, soundId6, soundId7, soundId8, soundId9, soundId10, soundId11, soundId12 = -1;
    // define a banner ad view, it is used for loading the ad and manage the ad actions
    private AdView adView;
    // define an interstitial ad, it is loaded when the activity is created
    private InterstitialAd interstitialAd;

    /**
     * Plays at full left and right volume, priority 0, no loop, normal rate. An id of -1 plays
     * nothing.
     */
    private void playSound(int soundId) {
        if (soundId != -1) soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onStart() {
        super.onStart();
        // report the activity start to analytics
        l.a((Context) this).a(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // report the activity stop to analytics
        l.a((Context) this).b(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pad layout is used in portrait only.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The hardware volume keys then adjust the music stream, the same stream the sound pool
        // plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // find the screen icons and set a listener for them
        pad1 = findViewById(R.id.imageView01);
        pad2 = findViewById(R.id.imageView02);
        pad3 = findViewById(R.id.imageView03);
        pad4 = findViewById(R.id.imageView04);
        pad5 = findViewById(R.id.imageView05);
        pad6 = findViewById(R.id.imageView06);
        pad7 = findViewById(R.id.imageView07);
        pad8 = findViewById(R.id.imageView08);
        pad9 = findViewById(R.id.imageView09);
        pad10 = findViewById(R.id.imageView10);
        pad11 = findViewById(R.id.imageView11);
        pad12 = findViewById(R.id.imageView12);
        pad1.setOnTouchListener(this);
        pad2.setOnTouchListener(this);
        pad3.setOnTouchListener(this);
        pad4.setOnTouchListener(this);
        pad5.setOnTouchListener(this);
        pad6.setOnTouchListener(this);
        pad7.setOnTouchListener(this);
        pad8.setOnTouchListener(this);
        pad9.setOnTouchListener(this);
        pad10.setOnTouchListener(this);
        pad11.setOnTouchListener(this);
        pad12.setOnTouchListener(this);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Up to 20 sounds can play at once. Past that, SoundPool stops a playing stream to start
        // the new one.
        soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
        try {
            AssetManager am = this.getAssets();
            // load the sounds in memory
            AssetFileDescriptor descriptor1 = am.openFd("sound01.ogg");
            AssetFileDescriptor descriptor2 = am.openFd("sound02.ogg");
            AssetFileDescriptor descriptor3 = am.openFd("sound03.ogg");
            AssetFileDescriptor descriptor4 = am.openFd("sound04.ogg");
            AssetFileDescriptor descriptor5 = am.openFd("sound05.ogg");
            AssetFileDescriptor descriptor6 = am.openFd("sound06.ogg");
            AssetFileDescriptor descriptor7 = am.openFd("sound07.ogg");
            AssetFileDescriptor descriptor8 = am.openFd("sound08.ogg");
            AssetFileDescriptor descriptor9 = am.openFd("sound09.ogg");
            AssetFileDescriptor descriptor10 = am.openFd("sound10.ogg");
            AssetFileDescriptor descriptor11 = am.openFd("sound11.ogg");
            AssetFileDescriptor descriptor12 = am.openFd("sound12.ogg");
            // All openFd calls run before any load, so one missing asset skips every load and
            // leaves every id unassigned. Loading is asynchronous, so a tap before a sample has
            // decoded gives silence.
            soundId1 = soundPool.load(descriptor1, 1);
            soundId2 = soundPool.load(descriptor2, 1);
            soundId3 = soundPool.load(descriptor3, 1);
            soundId4 = soundPool.load(descriptor4, 1);
            soundId5 = soundPool.load(descriptor5, 1);
            soundId6 = soundPool.load(descriptor6, 1);
            soundId7 = soundPool.load(descriptor7, 1);
            soundId8 = soundPool.load(descriptor8, 1);
            soundId9 = soundPool.load(descriptor9, 1);
            soundId10 = soundPool.load(descriptor10, 1);
            soundId11 = soundPool.load(descriptor11, 1);
            soundId12 = soundPool.load(descriptor12, 1);
            // the pool keeps its own copy of each file, so the descriptors can be closed
            for (AssetFileDescriptor descriptor : new AssetFileDescriptor[]{descriptor1, descriptor2, descriptor3, descriptor4, descriptor5, descriptor6, descriptor7, descriptor8, descriptor9, descriptor10, descriptor11, descriptor12})
                descriptor.close();
        } catch (IOException e) {
        }
        // Ad setup runs even if sound loading failed, because the IOException is caught above.
        adView = new AdView(this);
        // set the size of the banner ad
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        // find the screen layout and add the banner ad to it
        LinearLayout layout = findViewById(R.id.linearLayout);
        // The layout must hold a LinearLayout with id linearLayout, or the cast or addView fails.
        layout.addView(adView);
        // create an ad request to load the ad. also indicate which devices can receive test ads
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").
                        build();
        // load the banner ad with the request
        adView.loadAd(adRequest);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // create an ad request for the interstitial ad
        AdRequest adRequest2 = new AdRequest.Builder().
                build();
        // start loading the ad
        interstitialAd.loadAd(adRequest2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // adView is assigned only in onCreate, so the check covers a destroy that comes before
        // that assignment.
        if (adView != null) {
            // destroy the ad object
            adView.destroy();
        }
        // free the loaded sounds
        soundPool.release();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // used to direct the user to Google Play Store to rate the app.
        // it will open its market activity if its installed in the device and if not it will open it in the browser
        switch (item.getItemId()) {
            case (R.id.menu_rateapp):
                String applicationPackageName = getPackageName();
                try {
                    // The market scheme needs a store app to handle it. Without one, the web page
                    // for the same package opens instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + applicationPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + applicationPackageName)));
                }
                return true;
            case (R.id.menu_share):
                // used to open another app to share the text
                String shareSubject = this.getString(R.string.share_subject);
                String shareText = this.getString(R.string.share_text);
                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                // The chooser shows the app picker every time, rather than reusing a remembered
                // default.
                startActivity(Intent.createChooser(shareIntent, "Share"));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            // inform the ad view that the visibility of the app has changed
            adView.pause();
        }
        // The ad view hears about the pause before the activity itself pauses. onResume does the
        // reverse order.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            // inform the ad view that the visibility of the app has changed
            adView.resume();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the down event plays a sound, so holding or lifting a finger does not retrigger it.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // These cases must match the pad ids in activity_main. A view with any other id
                // plays nothing.
                switch (view.getId()) {
                    case R.id.imageView01:
                        playSound(soundId1);
                        break;
                    case R.id.imageView02:
                        playSound(soundId2);
                        break;
                    case R.id.imageView03:
                        playSound(soundId3);
                        break;
                    case R.id.imageView04:
                        playSound(soundId4);
                        break;
                    case R.id.imageView05:
                        playSound(soundId5);
                        break;
                    case R.id.imageView06:
                        playSound(soundId6);
                        break;
                    case R.id.imageView07:
                        playSound(soundId7);
                        break;
                    case R.id.imageView08:
                        playSound(soundId8);
                        break;
                    case R.id.imageView09:
                        playSound(soundId9);
                        break;
                    case R.id.imageView10:
                        playSound(soundId10);
                        break;
                    case R.id.imageView11:
                        playSound(soundId11);
                        break;
                    case R.id.imageView12:
                        playSound(soundId12);
                        break;
                }
            // The down case falls through to here, and this break only ends the switch.
            case MotionEvent.ACTION_UP:
                break;
        }
        // Returning false lets the ImageButton handle the event too, so its own pressed state
        // still shows.
        return false;
    }
}
