package com.ma32767.common.baseapp;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * CrashHandler is the default handler once the application starts, and reports a crash to Umeng.
 * (uncaughtException itself ends the process, so the report step is called directly.)
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void uncaughtExceptionIsReportedToUmeng() throws Exception {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        Method handle = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
        handle.setAccessible(true);
        IllegalStateException crash = new IllegalStateException("boom");
        assertTrue((Boolean) handle.invoke(CrashHandler.getInstance(), crash));
        assertFalse((Boolean) handle.invoke(CrashHandler.getInstance(), (Throwable) null));
        assertEquals(crash, MobclickAgent.getReportedErrors().get(MobclickAgent.getReportedErrors().size() - 1));
    }
}
