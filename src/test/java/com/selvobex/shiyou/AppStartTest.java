/*
 * Robolectric checks of application startup. By default the manifest's application runs, must set
 * itself as WhzyApplication.sApp, and must log nothing under "ReaderSdk" or "appId". Configured
 * with HostApplication, sApp must still be the running application, and both tags must have logs.
 */
package com.selvobex.shiyou;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selvobex.run.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The Application starts from the manifest; the reader plugin and the reader engine start only once the host's
 * privacy question is agreed (their start logs under "ReaderSdk" and "appId").
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void withoutPrivacyAgreementTheReaderDoesNotStart() {
        // The cast fails if the manifest does not name WhzyApplication or a subclass of it.
        WhzyApplication app = (WhzyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, WhzyApplication.sApp);
        assertTrue(ShadowLog.getLogsForTag("ReaderSdk").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("appId").isEmpty());
    }

    @Test
    @Config(application = HostApplication.class)
    public void afterPrivacyAgreementTheReaderStarts() {
        // sApp must point at the running HostApplication here too.
        assertSame(RuntimeEnvironment.getApplication(), WhzyApplication.sApp);
        assertFalse(ShadowLog.getLogsForTag("ReaderSdk").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("appId").isEmpty());
    }
}
