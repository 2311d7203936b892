package com.selvobex.version2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvobex.shiyou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The friends circle: follows and fans, private letters, the home and company groups. */
@RunWith(RobolectricTestRunner.class)
public class FriendScreensTest {

    @Test
    public void groupNoticeShowsItsTitleAndText() {
        Intent intent = new Intent().putExtra("title", "公告").putExtra("content", "<p>周五读书会</p>");
        GroupDetailsActivity a = Robolectric.buildActivity(GroupDetailsActivity.class, intent).setup().get();
        assertEquals("公告", ((TextView) a.findViewById(R.id.public_head_title)).getText().toString());
        WebView web = a.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>周五读书会</p>"));
    }
}
