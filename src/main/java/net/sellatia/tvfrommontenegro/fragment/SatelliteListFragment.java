/*
 * Fragment whose whole view is one TextView that shows or hides an advert's message.
 */
package net.sellatia.tvfrommontenegro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.sellatia.tvfrommontenegro.Advert;

public class SatelliteListFragment extends Fragment {

    private TextView advertView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        advertView = new TextView(getActivity());
        return advertView;
    }

    public void updateAdvert(Advert advert, boolean show) {
        // post runs the change on the UI thread, so callers may be on a background thread;
        // advertView is null before onCreateView.
        advertView.post(() -> {
            // When hiding, the text is left as it was and advert is never read, so it may be null.
            if (show) {
                advertView.setText(advert.getMessage(getActivity()));
            }
            advertView.setVisibility(show ? View.VISIBLE : View.GONE);
        });
    }
}
