/*
 * Shared map from layout id to its latest advert, held in one static instance.
 */
package net.sellatia.tvfrommontenegro;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdCache {

    private static final AdCache INSTANCE = new AdCache();

    private final Map<Integer, Advert> adverts = new ConcurrentHashMap<>();

    public static AdCache getInstance() {
        return INSTANCE;
    }

    public void save(int layoutId, Advert advert) {
        adverts.put(layoutId, advert);
    }

    public boolean shouldShow(int layoutId, Advert advert) {
        // Compares by identity, so an equal-looking but distinct Advert gives false, and a null
        // advert for a layout never saved gives true.
        return adverts.get(layoutId) == advert;
    }

    public void clear() {
        adverts.clear();
    }
}
