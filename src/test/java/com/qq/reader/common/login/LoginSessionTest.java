/*
 * Checks, under Robolectric, that the login state read through LoginManager follows the values
 * stored in LoginPrefs. A session counts as logged in only once a login status is stored on top of
 * the token, type and account. Clearing the state then falls back to a logged-out session.
 */
package com.qq.reader.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qq.reader.common.login.prefs.LoginPrefs;
import com.qq.reader.core.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginSessionTest {

    @Test
    public void hostLoginMakesALoggedInSessionUntilCleared() {
        BaseApplication.init(RuntimeEnvironment.getApplication());
        LoginManager.init(RuntimeEnvironment.getApplication());
        // Clearing first keeps state left by an earlier test from deciding the first isLoggedIn
        // assertion.
        LoginManager.clearLoginState();
        // what the host hands over (ReaderEngineImpl.setUser), then the login callback's state
        LoginPrefs.setToken("token-1");
        LoginPrefs.setLoginType(10);
        LoginPrefs.setAccount("13800000000");
        // Token, type and account alone are not enough, so the test expects no session until the
        // status is written.
        assertFalse(LoginManager.isLoggedIn());
        LoginPrefs.setLoginStatus(10);

        assertTrue(LoginManager.isLoggedIn());
        LoginSessionBase session = LoginManager.getCurrentState();
        assertTrue(session instanceof LoggedInSession);
        // The stored account comes back as the user id and the token as getYwKey.
        assertEquals("13800000000", session.getUserId());
        assertEquals("token-1", session.getYwKey());
        assertEquals(10, session.getLoginType());

        LoginManager.clearLoginState();
        assertFalse(LoginManager.isLoggedIn());
        assertTrue(LoginManager.getCurrentState() instanceof LoggedOutSession);
        assertEquals("", LoginManager.getCurrentState().getUin());
    }
}
