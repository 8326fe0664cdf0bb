/*
 * Main screen that uses the activity_main layout and shows the rate dialog when initialized.
 */
package net.sellatia.tvfrommontenegro;

public class MainActivity extends SatelliteFragmentActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initActivity() {
        showRateDialog();
    }
}
