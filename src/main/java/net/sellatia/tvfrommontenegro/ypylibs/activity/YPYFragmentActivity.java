/*
 * Base activity that records each attached fragment, asks the user whether ads may be shown, adds
 * a banner to a given layout when allowed and shows toasts; subclasses provide initActivity. The
 * answer is stored through AdPolicy, which later banner setup calls read.
 */
package net.sellatia.tvfrommontenegro.ypylibs.activity;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import net.sellatia.tvfrommontenegro.AdPolicy;
import net.sellatia.tvfrommontenegro.R;

public abstract class YPYFragmentActivity extends FragmentActivity {

    /**
     * Filled in attach order by onAttachFragment and emptied by releaseData, which onDestroy runs
     * after the superclass has finished.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public interface IShowAdsListener {
        void onResult(boolean didShow);
    }

    public abstract void initActivity();

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        fragments.add(fragment);
    }

    public void requestShowAds(IShowAdsListener listener) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.ask_show_ads)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    AdPolicy.setShowAds(this, true);
                    listener.onResult(true);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onResult(false))
                .show();
    }

    public void setUpBannerAds(int layoutId, boolean isShow, String adUnitId, String testDeviceId) {
        ViewGroup layout = findViewById(layoutId);
        // Needs the caller's flag, the stored preference and an empty layout; the last check means
        // a second call on the same layout adds no second banner.
        if (isShow && AdPolicy.shouldShowAds(this) && layout.getChildCount() == 0) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(adUnitId);
            layout.addView(adView);
            adView.loadAd(new AdRequest.Builder().addTestDevice(testDeviceId).build());
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void releaseData() {
        fragments.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseData();
    }
}
