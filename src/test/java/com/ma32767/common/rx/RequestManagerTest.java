/*
 * Tests RequestManager under Robolectric. Two instances share one event bus, so a value posted by
 * one reaches a listener on the other only under the same key, and only until releaseAll. Tagged
 * Rx subscriptions keep one per tag. Callbacks arrive on the main looper, which the tests idle by
 * hand.
 */
package com.ma32767.common.rx;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subjects.PublishSubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * RequestManager: events by key through the shared bus, subscriptions by tag.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    /**
     * Idles the main looper every 10 ms, up to 200 times (about 2 s), until count values have
     * arrived; on timeout it returns quietly and leaves the size check to the caller.
     */
    private static void deliver(List<?> received, int count) throws InterruptedException {
        for (int i = 0; i < 200 && received.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void eventKeysReachOnlyTheirListenersUntilReleased() throws Exception {
        RequestManager listener = new RequestManager();
        RequestManager poster = new RequestManager();
        final List<Object> received = new ArrayList<>();
        listener.request("on_test_event", received::add);
        Thread.sleep(100); // the listener subscribes on the io thread
        poster.addParam("other_event", "ignored");
        poster.addParam("on_test_event", "first");
        deliver(received, 1);
        assertEquals(1, received.size());
        assertEquals("first", received.get(0));

        // After releaseAll, the 50 ms wait and the idle would let a second value through if the
        // listener were still subscribed.
        listener.releaseAll();
        poster.addParam("on_test_event", "second");
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
    }

    @Test
    public void taggedSubscriptionsReplaceAndRemove() {
        RequestManager manager = new RequestManager();
        Subscription first = PublishSubject.create().subscribe();
        Subscription second = PublishSubject.create().subscribe();
        manager.subscribe("load", true, first);
        manager.subscribe("load", true, second);
        // a single subscription per tag: the new one cancels the old one
        assertTrue(first.isUnsubscribed());
        assertFalse(second.isUnsubscribed());

        manager.removeByTag("load");
        assertTrue(second.isUnsubscribed());
        // Removing a tag that was never added must not throw.
        manager.removeByTag("unknown");
    }
}
