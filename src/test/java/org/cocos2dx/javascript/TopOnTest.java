/*
 * Robolectric tests launch AppActivity and drive its TopOn, checking the results through three log
 * tags: ATSDK for init, Tracking for each show and click, and JSBridge for each script sent to the
 * game. TopOn's private fields, and the listeners the ad objects hold, are read by reflection, so
 * renaming any of them breaks these tests. Loads are posted to the main looper and run only once
 * it is idled, so a show that comes right after another finds nothing ready.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAdListener;
import com.bkb.zzds.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TopOnTest {
    /**
     * These are the exact scripts Jsni builds for the two outcomes, which the bridge then logs
     * under the JSBridge tag.
     */
    private static final String SUCCESS = "GameConfig.ADManager.java2JsEvent('playADSuccess')";
    private static final String FAILED = "GameConfig.ADManager.java2JsEvent('playADFailed')";

    private AppActivity activity;
    private TopOn topOn;

    /**
     * setup() carries the activity through onCreate, so AppActivity.topOn is already set when it
     * is read here; any change to IS_BaiBao must come before this call.
     */
    private void launch() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        topOn = AppActivity.topOn;
    }

    /**
     * Runs after every test; without it, a test that set IS_BaiBao true would leave later tests in
     * the same JVM launching with it.
     */
    @After
    public void preloadOn() {
        TopOn.IS_BaiBao = false;
    }

    // Private state of TopOn, and the listener it handed to the ad SDK, read by reflection.
    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Runs the tasks posted to the main looper that are due now, including the ad loads; delayed
     * tasks, such as the splash countdown, stay queued until the clock moves on.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() throws Exception {
        launch();
        assertEquals(Arrays.asList("init YOUR_TOPON_APP_ID YOUR_TOPON_APP_KEY"), logs("ATSDK"));
        FrameLayout banners = field(topOn, "mExpressContainer");
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) banners.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, lp.width);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, lp.gravity);
        assertTrue(banners.getChildAt(0).isShown());
        // Both ads are ready with no idle() call, because the loads posted in onCreate have
        // already run by the time setup() returns.
        assertTrue(((ATInterstitial) field(topOn, "mInterstitialAd")).isAdReady());
        assertTrue(((ATRewardVideoAd) field(topOn, "mRewardVideoAd")).isAdReady());
        FrameLayout splash = field(topOn, "mSplashContainer");
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, splash.getLayoutParams().height);
        assertEquals(2, splash.getChildCount()); // the splash ad, under the skip text
        assertTrue(splash.getChildAt(0).isShown());
    }

    @Test
    public void bannerShowsHidesAndCloses() throws Exception {
        launch();
        // Drops the launch's own log lines, so only this test's tracking is counted.
        ShadowLog.clear();
        topOn.showBannerAd();
        topOn.showBannerAd();
        idle();
        FrameLayout banners = field(topOn, "mExpressContainer");
        View banner = field(topOn, "mBannerView");
        assertEquals(1, banners.getChildCount());
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, banner.getLayoutParams().width);
        assertEquals(2, logs("Tracking").size()); // the one view, loaded and shown twice
        topOn.hideBannerAd();
        assertFalse(banner.isShown());
        topOn.showBannerAd();
        assertTrue(banner.isShown());
        ((ATBannerListener) field(banner, "listener")).onBannerClose(null);
        assertEquals(0, banners.getChildCount());
        topOn.showBannerAd();
        assertTrue(banner.isShown());
    }

    @Test
    public void interstitialLoadsWhenNoneIsReadyAndReloadsOnClose() throws Exception {
        // With IS_BaiBao set, no interstitial is ready at launch, so the first show only starts a
        // load and tracks nothing.
        TopOn.IS_BaiBao = true;
        launch();
        topOn.showInterstitialAd();
        ATInterstitial ad = field(topOn, "mInterstitialAd");
        assertTrue(logs("Tracking").isEmpty());
        idle();
        // By now the load has run, so the ad plays; the stub's show also closes it at once, which
        // leaves the ad not ready.
        topOn.showInterstitialAd();
        assertEquals(Arrays.asList("setAdShow standin YOUR_INTERSTITIAL_PLACEMENT_ID 1"), logs("Tracking"));
        assertFalse(ad.isAdReady());
        idle();
        assertTrue(ad.isAdReady());
    }

    @Test
    public void fullScreenVideoGoesToTheInterstitialPlacement() throws Exception {
        launch();
        ShadowLog.clear();
        topOn.showFullScreenVideoAd();
        idle();
        // Between these two calls, two shows are tracked, and both are on the interstitial
        // placement, so full-screen video has no placement of its own.
        topOn.initFullScreenVideoAd(true);
        String show = "setAdShow standin YOUR_INTERSTITIAL_PLACEMENT_ID 1";
        assertEquals(Arrays.asList(show, show), logs("Tracking"));
    }

    @Test
    public void rewardedTellsTheGameWhetherItPlayed() throws Exception {
        launch();
        topOn.showRewardAd();
        topOn.showRewardAd();
        // Only one success and then one failure reach the game: the first show plays the ad loaded
        // at launch, and nothing is ready again until the looper is idled.
        topOn.initRewardAd(false);
        assertEquals(Arrays.asList(SUCCESS, FAILED), logs("JSBridge"));
        idle();
        assertTrue(((ATRewardVideoAd) field(topOn, "mRewardVideoAd")).isAdReady());
    }

    @Test
    public void rewardedLoadFailureSendsSuccessOnlyForCode4004() throws Exception {
        launch();
        ATRewardVideoListener listener = field(field(topOn, "mRewardVideoAd"), "listener");
        // The failure callback is called directly here: code 4004 makes TopOn send success, while
        // code 2001 sends nothing to the game.
        listener.onRewardedVideoAdFailed(new AdError("4004", "", ""));
        listener.onRewardedVideoAdFailed(new AdError("2001", "", ""));
        assertEquals(Arrays.asList(SUCCESS), logs("JSBridge"));
    }

    @Test
    public void splashFillsTheScreenAndSkipEmptiesIt() throws Exception {
        launch();
        FrameLayout container = field(topOn, "mSplashContainer");
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // The splash view takes the screen's pixel size, which reaches the ad through key_width
        // and key_height.
        assertEquals(screen.widthPixels, container.getChildAt(0).getLayoutParams().width);
        assertEquals(screen.heightPixels, container.getChildAt(0).getLayoutParams().height);
        container.findViewById(R.id.toponTextView).performClick();
        assertEquals(0, container.getChildCount());
        topOn.showSplashAd();
        idle();
        assertEquals(2, container.getChildCount()); // the fresh ad, under the skip text again
    }

    @Test
    public void splashEndsOnDismissalOrNoAdAndIgnoresCallsWhilePending() throws Exception {
        launch();
        FrameLayout container = field(topOn, "mSplashContainer");
        // Moving the clock on five seconds fires the splash countdown's dismissal, which empties
        // the container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, container.getChildCount());
        topOn.showSplashAd();
        Object pending = field(topOn, "splashAd");
        // A show while another is pending leaves the same splashAd in place rather than starting a
        // new one.
        topOn.showSplashAd();
        assertSame(pending, field(topOn, "splashAd"));
        ((ATSplashAdListener) field(pending, "listener")).onNoAdError(new AdError("4001", "no fill", ""));
        idle();
        assertEquals(0, container.getChildCount());
        assertNull(field(topOn, "splashAd"));
    }

    @Test
    public void everyShowAndClickIsTracked() throws Exception {
        // After launch the banner and the splash are already shown, and the clicks below reach
        // TopOn's click callbacks through the views' click listeners.
        launch();
        ((View) field(topOn, "mBannerView")).performClick();
        ((FrameLayout) field(topOn, "mSplashContainer")).getChildAt(0).performClick();
        topOn.showInterstitialAd();
        topOn.showRewardAd();
        ATInterstitialListener interstitial = field(field(topOn, "mInterstitialAd"), "listener");
        interstitial.onInterstitialAdClicked(new ATAdInfo("YOUR_INTERSTITIAL_PLACEMENT_ID"));
        ATRewardVideoListener reward = field(field(topOn, "mRewardVideoAd"), "listener");
        reward.onRewardedVideoAdPlayClicked(new ATAdInfo("YOUR_REWARD_PLACEMENT_ID"));
        // The two shows from launch come first, then each click and show in call order; every line
        // carries ATAdInfo's one fixed ad source id.
        assertEquals(Arrays.asList(
                "setAdShow standin YOUR_BANNER_PLACEMENT_ID 1",
                "setAdShow standin YOUR_SPLASH_PLACEMENT_ID 1",
                "setAdClick standin YOUR_BANNER_PLACEMENT_ID",
                "setAdClick standin YOUR_SPLASH_PLACEMENT_ID",
                "setAdShow standin YOUR_INTERSTITIAL_PLACEMENT_ID 1",
                "setAdShow standin YOUR_REWARD_PLACEMENT_ID 1",
                "setAdClick standin YOUR_INTERSTITIAL_PLACEMENT_ID",
                "setAdClick standin YOUR_REWARD_PLACEMENT_ID"), logs("Tracking"));
    }

    @Test
    public void preloadOffMakesEachAdOnItsFirstShow() throws Exception {
        // With IS_BaiBao set, launch creates no banner, no interstitial and no splash container.
        TopOn.IS_BaiBao = true;
        launch();
        assertNull(field(topOn, "mBannerView"));
        assertNull(field(topOn, "mInterstitialAd"));
        assertNull(field(topOn, "mSplashContainer"));
        // No reward ad is ready at launch here, so the first show sends failure; after idling, the
        // second show plays an ad and sends success.
        topOn.showRewardAd();
        idle();
        topOn.showRewardAd();
        assertEquals(Arrays.asList(FAILED, SUCCESS), logs("JSBridge"));
    }
}
