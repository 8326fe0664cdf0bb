/*
 * Callback interface with a single no-argument method, so a lambda can be passed.
 */
package net.sellatia.tvfrommontenegro;

public interface AdCloseCallback {
    void onClosed();
}
