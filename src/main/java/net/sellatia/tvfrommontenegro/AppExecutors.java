/*
 * Provides one shared single-thread executor, so background tasks submitted through it run one at
 * a time in submission order.
 */
package net.sellatia.tvfrommontenegro;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    private static final AppExecutors INSTANCE = new AppExecutors();

    private final Executor backgroundExecutor = Executors.newSingleThreadExecutor();

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public Executor backgroundExecutor() {
        return backgroundExecutor;
    }
}
