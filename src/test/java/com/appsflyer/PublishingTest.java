/*
 * Checks that reporting the same error twice in a row reaches the MobclickAgent log only once.
 */
package com.appsflyer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublishingTest {
    @Test
    public void anErrorIsReportedOnceInARow() {
        Host.startSdk(null);

        PublishSdk.reportError("boom");
        PublishSdk.reportError("boom");
        assertEquals(1, Host.logged("MobclickAgent", "reportError boom"));
    }
}
