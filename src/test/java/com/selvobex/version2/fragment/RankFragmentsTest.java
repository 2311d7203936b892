package com.selvobex.version2.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.shiyou.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import testsupport.TestServer;
import testsupport.Wait;

/** The reading rankings: companies, their units, the reader's own place and the books. */
@RunWith(RobolectricTestRunner.class)
public class RankFragmentsTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static int group(String name, int parentId) {
        return TestServer.add("group", "{\"name\":\"" + name + "\",\"type\":2,\"parentId\":" + parentId + "}").get("id").getAsInt();
    }

    private static void read(int userId, int groupId, int seconds) {
        TestServer.add("member", "{\"userId\":" + userId + ",\"groupId\":" + groupId + "}");
        TestServer.add("readSum", "{\"userId\":" + userId + ",\"totalsec\":" + seconds + ",\"day\":\""
                + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "\"}");
    }

    @Test
    public void unitsOfACompanyAreRankedByTheirReading() {
        int company = group("总公司", 0);
        int first = group("一厂", company), second = group("二厂", company);
        read(TestServer.user("13700000001", "甲", "x"), first, 600);
        int reader = TestServer.user("13700000002", "乙", "x");
        read(reader, second, 60);
        read(reader, second, 60);
        Bundle args = new Bundle();
        args.putInt("position", 0);
        args.putString("groupId", "" + company);
        RankBusSecondFragment fragment = Host.show(new RankBusSecondFragment(), args);
        Wait.until(() -> Host.rows(fragment.recycle_view) == 2);
        assertEquals("二厂", Host.text(fragment.recycle_view, 0, R.id.book_name_tv));
        assertEquals("频次：2", Host.text(fragment.recycle_view, 0, R.id.book_authors_tv));
        assertEquals("一厂", Host.text(fragment.recycle_view, 1, R.id.book_name_tv));
    }
}
