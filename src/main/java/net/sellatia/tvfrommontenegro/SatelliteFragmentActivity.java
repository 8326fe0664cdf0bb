/*
 * Base activity that sets the subclass's layout, binds its views, and runs the shared ad, rating
 * and advert-rotation logic. The flow starts in onCreate: it sets the layout, which also binds
 * views and sets up banners, then calls initActivity, then loads the interstitial. One
 * InterstitialAd instance is created once and reused: showInterstitial shows it, and its close
 * listener loads the next ad. The mIsPaused and mActivityIsDestroyed flags carry lifecycle state
 * into onResume and into that close listener. Advert changes are worked out on a background
 * executor and pushed to every SatelliteListFragment through notifyFragments.
 */
package net.sellatia.tvfrommontenegro;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import hotchemi.android.rate.AppRate;

import net.sellatia.tvfrommontenegro.fragment.SatelliteListFragment;
import net.sellatia.tvfrommontenegro.ypylibs.activity.YPYFragmentActivity;

public abstract class SatelliteFragmentActivity extends YPYFragmentActivity {

    public final static String logTag = SatelliteFragmentActivity.class.getSimpleName();

    private Unbinder unbinder;
    public AdCache adCache;
    public boolean mIsPaused;

    private InterstitialAd mInterstitialAd;
    private boolean mActivityIsDestroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through the overridden setContentView below, so views are bound and the banner is
        // requested before initActivity runs.
        setContentView(getLayoutId());
        adCache = AdCache.getInstance();

        // Initialises the ads SDK before loadInterstitial requests anything.
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        initActivity();

        loadInterstitial();

        logWorkingMode();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow super.setContentView, because the views it looks up only exist once
        // the layout is inflated.
        unbinder = ButterKnife.bind(this);

        loadBannerAd();
        // When the policy currently disallows ads, the user is asked. Only a positive reply
        // reloads the banner and tries the interstitial, and loadInterstitial re-checks the policy
        // itself.
        if(!AdPolicy.shouldShowAds(this)) {
            requestShowAds(didShow -> {
                if(didShow) {
                    loadBannerAd();

                    reloadInterstitial();
                }
            });
        }
    }

    /**
     * Only delegates, so it does nothing once mInterstitialAd already exists.
     */
    public void reloadInterstitial() {
        loadInterstitial();
    }

    public void loadBannerAd() {
        this.setUpBannerAds(R.id.layout_ads, true, "YOUR_BANNER_AD_UNIT_ID",
                "YOUR_TEST_DEVICE_ID");
    }

    public abstract int getLayoutId();

    @Override
    public void releaseData() {
        super.releaseData();
        // Empties the shared advert cache after the parent has released its data.
        adCache.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records the pause so that onResume can tell a return from a pause apart from the first
        // resume after onCreate.
        mIsPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mIsPaused) {
            mIsPaused = false;
            // Clears the flag first so the hook runs once per pause.
            onResumeFromPause();
        }
    }

    public void onResumeFromPause() {
        // override in subclasses
    }

    public void showRateDialog() {
        // Skipped entirely once the user has accepted rating. monitor() counts this launch, and
        // the dialog only appears when AppRate's conditions hold, for example at least three
        // launches.
        if(!RatePrefs.isRated(this)) {
            AppRate.with(this)
                    .setInstallDays(0)
                    .setLaunchTimes(3)
                    .setRemindInterval(1)
                    .setShowLaterButton(true)
                    .setShowNeverButton(false)
                    .setShowTitle(false)
                    .setOnClickButtonListener(which -> {
                        // Only the positive button is handled. Any other button leaves the rated
                        // flag unset, so the dialog can come back later.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                RatePrefs.setRated(this, true);

                                // Open play store
                                UrlOpener.open(this, String.format("https://play.google.com/store/apps/details?id=%1$s", this.getPackageName()));
                                break;
                        }
                    })
                    .monitor();
            AppRate.showRateDialogIfMeetsConditions(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Read by the interstitial close listener so it stops reloading ads and calling back after
        // destruction.
        mActivityIsDestroyed = true;
        // Null if setContentView was never reached, for example when onCreate failed before it.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void showAdMessage(Advert advert) {
        if(advert != null) {
            try {
                String message = advert.getMessage(this);
                if (!TextUtils.isEmpty(message)) {
                    showToast(message + "\n");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void logWorkingMode() {
        try {
            LogUtil.log(logTag, "Working in Normal Mode, RTL Mode is Disabled");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs in one of two modes. With showBanner false, the cache decides whether this layout's
     * advert should show, and if so the advert is deactivated and fragments are told to hide it.
     * With showBanner true, the advert's successor is stamped, activated and cached for
     * layoutContentsId, the current one is deactivated, and fragments are told to show the
     * successor.
     */
    public void updateAdInBackground(Advert advert, int layoutContentsId, final boolean showBanner) {
        if(advert != null) {
            try {
                AppExecutors.getInstance().backgroundExecutor().execute(() -> {
                    // update advert on background thread
                    if (!showBanner) {
                        boolean shouldShow = adCache.shouldShow(layoutContentsId, advert);
                        if (shouldShow) {
                            advert.setActive(false);
                            // Fragments are notified from the background thread, not the main
                            // thread.
                            notifyFragments(advert, false);
                        }
                    } else {
                        Advert next = advert.getNext();
                        if (next != null) {
                            // The current time is stored on the successor before it is saved in
                            // the cache.
                            next.setTimestamp(System.currentTimeMillis());
                            next.setActive(true);

                            adCache.save(layoutContentsId, next);
                            advert.setActive(false);

                            notifyFragments(next, true);
                        }
                    }
                });
            } catch(Exception e) {
                // Only catches failures raised while submitting the task; exceptions inside the
                // lambda happen on the executor thread.
                e.printStackTrace();
            }
        }
    }

    public void notifyFragments(Advert advert, boolean show) {
        // The fragments list comes from the parent class; only SatelliteListFragment instances
        // receive updates.
        if(fragments != null && fragments.size() > 0) {
            for(Fragment fragment : fragments) {
                if(fragment instanceof SatelliteListFragment) {
                    ((SatelliteListFragment)fragment).updateAdvert(advert, show);
                }
            }
        }
    }

    public void loadInterstitial() {
        try {
            // Creates the ad only once. Later calls are no-ops while the instance exists, and
            // reloading happens in the close listener instead.
            if (AdPolicy.shouldShowAds(this) && mInterstitialAd == null) {
                // Uses the application context, so the ad object does not hold this activity.
                mInterstitialAd = new InterstitialAd(this.getApplicationContext());
                mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID")
                        .build();

                mInterstitialAd.loadAd(adRequest);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void showInterstitial(final AdCloseCallback callback) {
        // If no ad is ready, the callback runs right away so the caller's next step is never
        // blocked.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            Log.e("DCM", "=========>mInterstitialAd");
            // Each show replaces the previous listener, so only the latest callback fires on
            // close.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    try {
                        // After closing, the next ad is preloaded. The callback fires only while
                        // the activity is alive, so callers get no callback after destruction.
                        if(!mActivityIsDestroyed && mInterstitialAd != null) {
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                                    .build();

                            mInterstitialAd.loadAd(adRequest);

                            if (callback != null) {
                                callback.onClosed();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            mInterstitialAd.show();
        } else {
            if(callback != null) {
                callback.onClosed();
            }
        }
    }
}
