/*
 * Wraps the TopOn ad SDK for a Cocos2d-x activity and drives four ad types: banner, interstitial,
 * rewarded video and splash. The constructor starts the SDK, measures the screen and adds a
 * bottom-anchored container for the banner, then, unless IS_BaiBao is set, preloads each ad type.
 * Each type follows one pattern: an init method creates the SDK object and its listener on first
 * use, then either shows the ad (if it is ready and show was asked for) or starts a load; the show
 * methods just call init with show set to true. Listeners report shows and clicks to ReYunTracking
 * and rewarded outcomes to the game through Jsni.java2JsEvent. Closed interstitials and rewarded
 * videos reload themselves so that the next show can find an ad ready.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.bkb.zzds.R;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Banner, interstitial and rewarded objects are created at most once per instance; the splash ad
 * is the exception, because hideSplashAd discards it and the next initSplashAd builds a fresh one.
 */
public class TopOn {
    public static String TDappID = "YOUR_TALKINGDATA_APP_ID";
    public static String TDChanel = "好游快爆";
    public static String jsFunctionName = "GameConfig.ADManager.java2JsEvent";
    /**
     * When true, the constructor preloads nothing; each ad object is then created by the first
     * show call that reaches its init method.
     */
    public static boolean IS_BaiBao = false;

    private final String appId = "YOUR_TOPON_APP_ID";//TopOn appId
    private final String appKey = "YOUR_TOPON_APP_KEY"; // TopOn appkey

    private final String bannerId = "YOUR_BANNER_PLACEMENT_ID";           //TopOn banner PlacementID,从topon后台直接copy
    private final String interstitialId = "YOUR_INTERSTITIAL_PLACEMENT_ID";     //TopOn interstitial PlacementID,从topon后台直接copy
    private final String rewardId = "YOUR_REWARD_PLACEMENT_ID";           //TopOn reward PlacementID,从topon后台直接copy
    private final String splashId = "YOUR_SPLASH_PLACEMENT_ID";           //TopOn splash PlacementID,从topon后台直接copy
    private final String fullScreenId = "";        //TopOn fullScreen PlacementID,从topon后台直接copy


    private final String TAG = "TopOn";

    /**
     * Screen size in pixels, measured once in the constructor and not updated afterwards; it is
     * used only as the splash ad's custom width and height.
     */
    private int expressViewWidth;
    private int expressViewHeight;
    private Cocos2dxActivity activity;
    /**
     * Clickable view from the splash layout that ends the splash early; it is kept in this field
     * so it can be put back after hideSplashAd empties the container.
     */
    private View skipView;
    /**
     * Full-screen overlay created by the first initSplashAd and never detached from the activity;
     * between splashes it stays attached but empty.
     */
    private FrameLayout mSplashContainer;
    /**
     * Bottom strip that hosts the banner view; it is added before the splash container, so a
     * splash added later draws over it.
     */
    private FrameLayout mExpressContainer;
    private final boolean countDownSplash = false;

    private ATSplashAd splashAd;
    private ATBannerView mBannerView;
    private ATInterstitial mInterstitialAd;
    private ATRewardVideoAd mRewardVideoAd;

    // bannner
    private View bannerView;

    public TopOn(Cocos2dxActivity activity) {
        this.activity = activity;

        //初始化topon
        ATSDK.init(activity, appId, appKey);
        ATSDK.setNetworkLogDebug(true);

        // The width and height are read once here, so a later rotation or resize leaves them
        // unchanged.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);
        expressViewWidth = metrics.widthPixels;
        expressViewHeight = metrics.heightPixels;// 根据需求自己决定View的大小

        mExpressContainer = new FrameLayout(activity);// 用户需要自己定义广告容器的实际作用和大小
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // MATCH_PARENT width with WRAP_CONTENT height and bottom gravity keeps the strip only as
        // tall as the banner and pins it to the bottom of the screen.
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        activity.addContentView(mExpressContainer, lp);

        // Banner, interstitial and rewarded are initialised with show false, so each is only
        // loaded. The splash is requested here and is displayed by its onAdLoaded callback as soon
        // as it arrives.
        if(!IS_BaiBao) {
            //初始化banner
            initBannerAd(false);

            //初始化interstitial
            initInterstitialAd(false);

            //初始化rewardad
            initRewardAd(false);

            //初始化splashad
            initSplashAd(true);
        }
    }

    public void initBannerAd(boolean show) {
        // The banner view is created and added to the container once (showBannerAd puts it back
        // after the viewer closes it). Every call, including the first, starts a new load on that
        // same view.
        if (mBannerView == null) {
            mBannerView = new ATBannerView(activity);
            mBannerView.setPlacementId(bannerId);
            mExpressContainer.addView(mBannerView);
            // The banner is sized once to the full screen width in pixels, and its height wraps
            // the ad content.
            int screenWidthInPixels = activity.getResources().getDisplayMetrics().widthPixels;
            mBannerView.setLayoutParams(new FrameLayout.LayoutParams(screenWidthInPixels, FrameLayout.LayoutParams.WRAP_CONTENT));
            mBannerView.setBannerAdListener(new ATBannerListener() {
                @Override
                public void onBannerLoaded() {
                    Log.i(TAG, "onBannerLoaded:");
                }

                @Override
                public void onBannerFailed(AdError adError) {
                    Log.i(TAG, "onBannerFailed:" + adError.getFullErrorInfo());
                }

                @Override
                public void onBannerClicked(ATAdInfo entity) {
                    ReYunTracking.setAdClick(entity.getAdsourceId(), entity.getTopOnPlacementId());
                }

                @Override
                public void onBannerShow(ATAdInfo entity) {
                    entity.getAdsourceId();
                    entity.getNetworkFirmId();
                    entity.getNetworkPlacementId();
                    entity.getEcpm();
                    entity.getEcpmPrecision();
                    entity.getCurrency();

                    // Each banner impression is reported with the ad source id, the placement id
                    // and "1" as the third argument, the same call the other ad types make.
                    ReYunTracking.setAdShow(entity.getAdsourceId() ,entity.getTopOnPlacementId() ,"1" );

                }

                @Override
                public void onBannerClose(ATAdInfo entity) {
                    // The view is only detached, and mBannerView keeps its object, so showBannerAd
                    // can add it back to the container later without recreating it.
                    if (mBannerView != null) {
                        if (mBannerView.getParent() != null) {
                            ViewGroup parent = (ViewGroup) mBannerView.getParent();
                            parent.removeView(mBannerView);
                        }
                    }
                }

                @Override
                public void onBannerAutoRefreshed(ATAdInfo entity) {

                }

                @Override
                public void onBannerAutoRefreshFail(AdError adError) {
                    Log.i(TAG, "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
                }
            });
        }
        // This runs on every call, so each showBannerAd also requests a new banner on the existing
        // view.
        mBannerView.loadAd();
    }

    /**
     * Calling init first guarantees mBannerView is not null before getParent is read. The parent
     * check matters because adding a view that already has a parent throws; on the first call init
     * has just added it, so only a banner removed by onBannerClose is re-added here.
     */
    public void showBannerAd() {
        initBannerAd(true);
        if (mBannerView.getParent() == null) {
            mExpressContainer.addView(mBannerView);
        }
        // VISIBLE undoes an earlier hideBannerAd, which only changed visibility.
        mBannerView.setVisibility(View.VISIBLE);
    }

    //隐藏Banner
    public void hideBannerAd(){
        if (mBannerView != null) {
            // GONE keeps the view attached and its ad loaded; with the wrap-content container, the
            // strip collapses to zero height.
            mBannerView.setVisibility(View.GONE);
        }
    }

    /**
     * With show true and no ad ready, this only starts a load, so nothing appears and no event is
     * sent to the game; a later call is needed to show the loaded ad.
     */
    public void initInterstitialAd(boolean show) {
        if (mInterstitialAd == null) {
            //新建一个InterstitialAd类，Activity Context,placement ID;
            mInterstitialAd = new ATInterstitial(activity, interstitialId);
            mInterstitialAd.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    Log.i(TAG, "onInterstitialAdLoadFail:" + adError.getFullErrorInfo());
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                    ReYunTracking.setAdClick(atAdInfo.getAdsourceId(), atAdInfo.getTopOnPlacementId());
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo entity) {
                    entity.getAdsourceId();
                    entity.getNetworkFirmId();
                    entity.getNetworkPlacementId();
                    entity.getEcpm();
                    entity.getEcpmPrecision();
                    entity.getCurrency();//获取到有关于这次展示广告的基本信息

                    ReYunTracking.setAdShow(entity.getAdsourceId() ,entity.getTopOnPlacementId() ,"1" );
                    Log.v(null, "ReYunTracking.setAdShow");
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    // Reloading on close prepares the next ad, so a following show finds isAdReady
                    // true.
                    mInterstitialAd.load();
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                    Log.v(null, "onInterstitialAdVideoStart");
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    Log.i(TAG, "onInterstitialAdVideoError:" + adError.getFullErrorInfo());
                }
            });
        }
            //此处判断interstitialAd是否ready
            if (mInterstitialAd.isAdReady()) {
                //展示广告，可以调用load接口后，调用isAdReady来获取offer状态，如果有offer的情况下，直接调用show展示广告。
                if (show) {
                    mInterstitialAd.show(activity);
                } else {
                    Log.v(TAG, "ad is ready");
                }
            } else {
                mInterstitialAd.load();
                Log.v(TAG, "mInterstitialAd is NOT ready");
            }
    }

    public void showInterstitialAd() {
        initInterstitialAd(true);
    }

    public void hideRewardAd() {

    }

    /**
     * The rewarded flow tells the game the outcome through Jsni events: playADFailed when a show
     * is asked for but no ad is ready, and playADSuccess from onReward or from a load failure with
     * code "4004".
     */
    public void initRewardAd(boolean show) {
        if (mRewardVideoAd == null) {
            mRewardVideoAd = new ATRewardVideoAd(activity, rewardId);
            // 设置激励监听器
            mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
                //在视频缓存成功时回调
                @Override
                public void onRewardedVideoAdLoaded() {
                }

                //如果视频缓存失败，就会回调 onRewardedVideoAdFailed
                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    Log.i(TAG, "onRewardedVideoAdFailed:" + adError.getFullErrorInfo());

                    // Only failures whose code is exactly the string "4004" are forwarded, and
                    // they reach the game as playADSuccess, the same event onReward sends.
                    // Failures with any other code are only logged.
                    if(adError.getCode().equals("4004")) {
                        Jsni.java2JsEvent("playADSuccess");
                    }
                }

                //当去播放广告的时候，都会回调一下 onRewardedVideoAdPlayStart
                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                    entity.getAdsourceId();
                    entity.getNetworkFirmId();
                    entity.getNetworkPlacementId();
                    entity.getEcpm();
                    entity.getEcpmPrecision();
                    entity.getCurrency();

                    ReYunTracking.setAdShow(entity.getAdsourceId() ,entity.getTopOnPlacementId() ,"1" );
                }

                //播放失败时回调
                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                    Log.i(TAG, "onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
                }


                //广告播放结束
                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                }

                //点击广告
                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                    ReYunTracking.setAdClick(entity.getAdsourceId(), entity.getTopOnPlacementId());
                }

                /**
                 * 在整个视频播放完整播放过后，会回调 onReward
                 * 注意！ 我们建议在 onReward 的时候再选择发放奖励，这样是最稳妥的。
                 * info里面会包含了此次广告播放相关的信息。包括了广告源相关的信息。
                 */
                @Override
                public void onReward(ATAdInfo info) {
                    // The reward is signalled here, after a complete play, and not in
                    // onRewardedVideoAdClosed, so closing early sends nothing.
                    Jsni.java2JsEvent("playADSuccess");
                }

                //广告关闭后加载下一条广告
                @Override
                public void onRewardedVideoAdClosed(ATAdInfo entity) {
                    // The next ad is loaded as soon as this one closes, so a following
                    // showRewardAd can play immediately instead of reporting playADFailed.
                    mRewardVideoAd.load();
                }
            });
        }

        if (mRewardVideoAd.isAdReady()) {
            if (show) {
                mRewardVideoAd.show(activity);
            } else {
                Log.v(TAG, "ad is ready");
            }

        } else {
            // A load is started whether or not a show was asked for, so a failed show still
            // prepares the next attempt.
            mRewardVideoAd.load();
            if(show) {
                // The game is told at once that nothing will play; without this event it would
                // wait for a result that never comes.
                Jsni.java2JsEvent("playADFailed");
            }
        }
    }

    public void showRewardAd() {
        initRewardAd(true);
    }

    /**
     * Everything is inside the null check, so calls made while a splash object exists do nothing.
     * After hideSplashAd clears splashAd, the next call builds a new ad in the same container.
     */
    public void initSplashAd(boolean load) {
        if (splashAd == null) {
            if(mSplashContainer == null) {
                // The topon_splash layout is inflated without a parent and attached full-screen
                // through addContentView. This happens only once, so later splashes reuse the same
                // overlay.
                mSplashContainer = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.topon_splash, null);
                skipView = mSplashContainer.findViewById(R.id.toponTextView);
                skipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSplashAd();
                    }
                });

                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER;
                activity.addContentView(mSplashContainer, lp);
            } else {
                // hideSplashAd emptied the container; the skip text goes back for this splash.
                mSplashContainer.addView(skipView);
            }

            splashAd = new ATSplashAd(activity, splashId, null, new ATSplashAdListener() {
                @Override
                public void onAdLoaded() {
                    // The ad is shown the moment it loads, which is what makes the constructor's
                    // preload display a splash at startup.
                    splashAd.show(activity, mSplashContainer);
                }

                @Override
                public void onNoAdError(AdError adError) {
                    // The platform message, code and description are logged separately, and then
                    // the container is cleared so that a failed splash leaves no blank overlay
                    // over the game.
                    Log.i(TAG, adError.getPlatformMSG());
                    Log.i(TAG, adError.getCode());
                    Log.i(TAG, adError.getDesc());

                    hideSplashAd();
                }

                @Override
                public void onAdShow(ATAdInfo entity) {
                    ReYunTracking.setAdShow(entity.getAdsourceId() ,entity.getTopOnPlacementId() ,"1" );
                }

                @Override
                public void onAdClick(ATAdInfo entity) {
                    ReYunTracking.setAdClick(entity.getAdsourceId(), entity.getTopOnPlacementId());
                }

                @Override
                public void onAdDismiss(ATAdInfo entity) {
                    // Dismissal uses the same cleanup as the skip view and the no-ad path, so
                    // every way a splash ends empties the container and drops the ad object.
                    hideSplashAd();
                }
            }, 5000);

            // 设置自定义控件的配置
            Map<String, Object> localMap = new HashMap<>();
            // The container fills the screen, so its size in pixels is the screen's, measured in the constructor.
            localMap.put("key_width",expressViewWidth);// 代表自定义Splash广告控件的宽度，单位为像素
            localMap.put("key_height",expressViewHeight);// 代表自定义Splash广告控件的高度，单位为像素
            splashAd.setLocalExtra(localMap);


            // An ad that is already cached is shown at once; otherwise loadAd is called and
            // onAdLoaded performs the show.
            if (splashAd.isAdReady()) {
                Log.i(TAG, "SplashAd is ready to show.");
                splashAd.show(activity, mSplashContainer);
            } else {
                Log.i(TAG, "SplashAd isn't ready to show, start to request.");
                splashAd.loadAd();
            }

            ATSplashAd.checkSplashDefaultConfigList(activity,splashId, null);
        }
    }

    public void showSplashAd() {
        initSplashAd(true);
    }

    /**
     * removeAllViews also removes the skip view, which the else branch in initSplashAd adds back.
     * Setting splashAd to null after onDestory is what lets the next initSplashAd create a new ad.
     * A second call finds nothing to do, because both steps check for null and the first call
     * clears splashAd.
     */
    public void hideSplashAd() {
        if(mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        if(splashAd != null) {
            splashAd.onDestory();
            splashAd = null;
        }
    }

    /**
     * Full-screen video calls are routed to the interstitial placement, so they share its object,
     * readiness and reload-on-close behaviour.
     */
    public void initFullScreenVideoAd(boolean show) {
        initInterstitialAd(show);
    }

    public void showFullScreenVideoAd() {
        showInterstitialAd();
    }

    public void hideFullScreenVideoAd() {

    }
}
