package com.selvobex.version2.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.activity.MyBookReviewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.TestServer;
import testsupport.Wait;

/** The profile page: the user's card and counts, its entries, logging out. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theProfileShowsTheUserOpensItsEntriesAndLogsOut() {
        int me = TestServer.user("13400000011", "个人页", "x");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", me);
        int fan = TestServer.user("13400000012", "粉丝", "x");
        TestServer.add("follow", "{\"userId\":" + fan + ",\"focusUserId\":" + me + "}");
        MyFragment2 fragment = Host.show(new MyFragment2(), null);
        TextView name = fragment.getView().findViewById(R.id.my_fragment_type);
        Wait.until(() -> "个人页".equals(name.getText().toString()));
        assertEquals("13400000011", ((TextView) fragment.getView().findViewById(R.id.my_fragment_desc)).getText().toString());
        assertEquals("1", ((TextView) fragment.getView().findViewById(R.id.my_fans_number)).getText().toString());
        fragment.getView().findViewById(R.id.my_fragment_book).performClick();
        assertEquals(MyBookReviewActivity.class.getName(), shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
        fragment.getView().findViewById(R.id.my_exit_login).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> "请登录".equals(name.getText().toString()));
        assertEquals(-1, (int) (Integer) SharedPreferencesUtils.getParam(fragment.getActivity(), "userId", 0));
        assertEquals(LoginActivity.class.getName(), shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
        fragment.getView().findViewById(R.id.my_fragment_book).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
