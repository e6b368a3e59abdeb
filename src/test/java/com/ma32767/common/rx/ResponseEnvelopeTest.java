/*
 * Feeds hand-built BaseRespose objects through ResponseTransformer and watches what
 * ProgressSubscriber does: the value delivered, the toast and any activity started. Recorder
 * records successes and sets done after the parent's own handling. await idles the main looper
 * until done is set. Code "0" yields the result, and another code yields an ApiException. Code
 * "104" also starts LoginActivity, and an error from outside the envelope shows net_error.
 */
package com.ma32767.common.rx;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ma32767.common.basebean.BaseRespose;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The response envelope: ResponseTransformer turns code/message/result into a value or an ApiException,
 * ProgressSubscriber turns the errors into toasts and code "104" into the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseEnvelopeTest {

    /**
     * Fills the public envelope fields directly; result is null for the error answers.
     */
    private static BaseRespose<String> response(String code, String message, String result) {
        BaseRespose<String> response = new BaseRespose<>();
        response.code = code;
        response.message = message;
        response.result = result;
        return response;
    }

    /** Runs the main looper until the subscriber has finished (io thread, then main thread). */
    static void await(Recorder recorder) throws InterruptedException {
        // Up to 200 rounds of 10 ms, about 2 seconds, then fails if the recorder never finished.
        for (int i = 0; i < 200 && !recorder.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("request finished", recorder.done);
    }

    static String toastText() {
        View view = ShadowToast.getLatestToast().getView();
        // Reads the text of the second child of the toast's root ViewGroup, so it depends on the
        // layout that the toast uses.
        return ((TextView) ((ViewGroup) view).getChildAt(1)).getText().toString();
    }

    /**
     * done is volatile, so the polling loop sees the write whichever thread makes it.
     */
    static class Recorder extends ProgressSubscriber<String> {
        final List<String> values = new ArrayList<>();
        volatile boolean done;

        Recorder(Activity activity) {
            super(activity, false);
        }

        @Override
        protected void onSuccess(String result) {
            values.add(result);
        }

        @Override
        public void onCompleted() {
            // super runs first, so done turns true only after ProgressSubscriber has shown its
            // toast or started an activity.
            super.onCompleted();
            done = true;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            done = true;
        }
    }

    @Test
    public void successEmitsResultAndShowsServerMessage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder recorder = new Recorder(activity);
        // applyResponse unwraps code "0" into its result, so onSuccess sees "payload" exactly
        // once.
        Observable.just(response("0", "app_name", "payload"))
                .compose(ResponseTransformer.<String>applyResponse())
                .subscribe(recorder);
        await(recorder);
        assertEquals(1, recorder.values.size());
        assertEquals("payload", recorder.values.get(0));
        // the message names a string resource: the toast shows its text
        assertEquals(activity.getString(com.galvanex.zy.R.string.app_name), toastText());
    }

    @Test
    public void errorCodeBecomesApiExceptionWithRawMessageWhenNoSuchString() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Throwable> errors = new ArrayList<>();
        // No string resource has this message as its name, so the ApiException carries code "3"
        // and the raw text; a plain subscriber is used, and no activity is started.
        Observable.just(response("3", "no such message name", null))
                .compose(ResponseTransformer.<String>applyResponseWithToast(false))
                .subscribe(value -> { }, errors::add);
        // Same polling as await, keyed on the error list since there is no Recorder here.
        for (int i = 0; i < 200 && errors.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        ApiException e = (ApiException) errors.get(0);
        assertEquals("3", e.code);
        assertEquals("no such message name", e.getMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void code104OpensLogin() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder recorder = new Recorder(activity);
        // Code "104" delivers no value; the toast shows the raw message, and the activity given to
        // the subscriber starts LoginActivity.
        Observable.just(response("104", "token expired", null))
                .compose(ResponseTransformer.<String>applyResponse())
                .subscribe(recorder);
        await(recorder);
        assertTrue(recorder.values.isEmpty());
        assertEquals("token expired", toastText());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.galvanex.zy.ui.other.LoginActivity", intent.getComponent().getClassName());
    }

    @Test
    public void otherFailureShowsNetworkError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder recorder = new Recorder(activity);
        // An IOException never passes through the transformer; ProgressSubscriber shows the common
        // module's net_error text and starts nothing.
        Observable.<String>error(new IOException("refused")).subscribe(recorder);
        await(recorder);
        assertEquals(activity.getString(com.ma32767.common.R.string.net_error), toastText());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
