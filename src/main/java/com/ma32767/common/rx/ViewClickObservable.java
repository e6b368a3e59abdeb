/*
 * Wraps a view's click events as an RxJava Observable that emits null for each click and never
 * completes.
 */
package com.ma32767.common.rx;

import android.support.annotation.NonNull;
import android.view.View;

import rx.Observable;
import rx.Subscriber;

/*
 * View点击事件的Observable
 */

public class ViewClickObservable {
    public static final long DEBOUNCE_INTERVAL_MS = 1000L;

    private static class ClickOnSubscribe implements Observable.OnSubscribe<Void> {
        private View view;

        public ClickOnSubscribe(View view) {
            this.view = view;
        }

        @Override
        public void call(final Subscriber<? super Void> subscriber) {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that arrive after unsubscribing are dropped by this check.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(null);
                    }
                }
            };
            // Each subscription replaces any click listener already set on the view, so only the
            // latest subscriber receives clicks.
            view.setOnClickListener(listener);

        }
    }

    public static Observable<Void> clicks(@NonNull View view) {
        // A null view fails with NullPointerException when the Observable is created, not on
        // subscribe.
        checkNotNull(view);
        return Observable.create(new ClickOnSubscribe(view));
    }

    private static <T> void checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("generic value here is null");
        }
    }
}
