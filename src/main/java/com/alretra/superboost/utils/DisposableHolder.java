package com.alretra.superboost.utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Subscriptions of the Super Boost service, kept until the service clears them in onDestroy. */
public final class DisposableHolder {
    private static final CompositeDisposable DISPOSABLES = new CompositeDisposable();

    private DisposableHolder() {}

    public static void add(Disposable disposable) {
        DISPOSABLES.add(disposable);
    }

    /** Disposes every held subscription; later adds are kept again. */
    public static void clear() {
        DISPOSABLES.clear();
    }
}
