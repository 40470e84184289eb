package com.lannevel.union.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the example host app under Robolectric and prints its log: mvn -B test -Dtest=ExampleHostApp
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHostApp {

    @Test
    public void run() {
        Robolectric.buildActivity(ExampleActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ExampleActivity.TAG)) {
            System.out.println(item.msg);
        }
    }
}
