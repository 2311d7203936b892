package com.selvobex.shiyou;

import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsFromManifest() {
        WhzyApplication app = (WhzyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, WhzyApplication.sApp);
    }
}
