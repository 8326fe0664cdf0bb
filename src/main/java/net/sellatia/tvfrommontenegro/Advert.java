/*
 * Holds a message and a fixed reference to the next advert, so adverts form a chain ending at
 * null.
 */
package net.sellatia.tvfrommontenegro;

import android.content.Context;

public class Advert {

    private final String message;
    private final Advert next;
    /**
     * Starts false; the rotation test expects it false again once the advert has been replaced by
     * its next one.
     */
    private boolean active;
    private long timestamp;

    public Advert(String message, Advert next) {
        this.message = message;
        this.next = next;
    }

    public String getMessage(Context context) {
        return message;
    }

    public Advert getNext() {
        return next;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
