/*
 * Robolectric tests of the picture gallery screens, fed from the test server's category, case and
 * picture records. The gallery activity turns each category into a tab and pages the shown
 * category's cases, with more loaded when the list is scrolled to its end. The cases must still be
 * there after the activity is recreated. A case passed in an intent extra lists its pictures, and
 * opening one starts the single-picture screen with that picture's name.
 */
package com.selvobex.aversion3.gallery;

import static com.selvobex.aversion3.Lists.click;
import static com.selvobex.aversion3.Lists.rows;
import static com.selvobex.aversion3.Lists.scrollToEnd;
import static com.selvobex.aversion3.Lists.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvobex.entity.CategoryData;
import com.selvobex.shiyou.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testsupport.TestServer;
import testsupport.Wait;

/** The picture gallery: categories as tabs, their cases, a case's pictures and one picture. */
@RunWith(RobolectricTestRunner.class)
public class GalleryScreensTest {

    @Before
    public void setUp() {
        // Each test starts from an empty server so that counts of tabs and rows match only what
        // that test adds.
        TestServer.reset();
    }

    @Test
    public void categoriesBecomeTabsAndTheShownOnePagesItsCases() {
        int id = TestServer.add("picCategory", "{\"categoryName\":\"风景\"}").get("id").getAsInt();
        TestServer.add("picCategory", "{\"categoryName\":\"人物\"}");
        for (int i = 1; i <= 12; i++) {
            TestServer.add("picCase", "{\"categoryId\":" + id + ",\"caseName\":\"画册" + i + "\"}");
        }
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.ll_tab);
        Wait.until(() -> tabs.getTabCount() == 2);
        assertEquals("风景", tabs.getTabAt(0).getText().toString());
        RecyclerView list = activity.findViewById(R.id.vp_content).findViewById(R.id.lv_content);
        // With 12 cases, the first load shows 10. Scrolling to the end loads the other 2.
        Wait.until(() -> rows(list) == 10);
        assertEquals("画册1", text(list, 0, R.id.tv_name));
        scrollToEnd(list);
        Wait.until(() -> rows(list) == 12);
    }

    @Test
    public void aTurnedScreenKeepsTheCategorysCases() {
        int id = TestServer.add("picCategory", "{\"categoryName\":\"风景\"}").get("id").getAsInt();
        TestServer.add("picCase", "{\"categoryId\":" + id + ",\"caseName\":\"画册1\"}");
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class).setup();
        Wait.until(() -> ((TabLayout) controller.get().findViewById(R.id.ll_tab)).getTabCount() == 1);
        // Recreating the activity rebuilds the pager, so the test waits for a new adapter before
        // it reads the first page's list.
        controller.recreate();
        ViewPager pager = controller.get().findViewById(R.id.vp_content);
        Wait.until(() -> pager.getAdapter() != null);
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.lv_content);
        Wait.until(() -> rows(list) == 1);
        assertEquals("画册1", text(list, 0, R.id.tv_name));
    }

    @Test
    public void aCaseListsItsPicturesAndOpensOne() {
        JsonObject c = TestServer.add("picCase", "{\"caseName\":\"春天\"}");
        TestServer.add("pic", "{\"caseId\":" + c.get("id") + ",\"picName\":\"桃花\",\"picUrl\":\"/p/1.png\"}");
        // The case JSON from the server, id included, is turned into a CategoryData and passed as
        // the "data" extra; the screen titles itself with caseName.
        CategoryData data = new Gson().fromJson(c, CategoryData.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicListActivity.class).putExtra("data", data);
        PicListActivity activity = Robolectric.buildActivity(PicListActivity.class, intent).setup().get();
        assertEquals("春天", ((TextView) activity.findViewById(R.id.public_head_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.lv_content);
        Wait.until(() -> rows(list) == 1);
        click(list, 0);
        // The tap starts PicActivity. Building that activity from the same intent must show the
        // picture's name in its title.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicActivity.class.getName(), next.getComponent().getClassName());
        PicActivity pic = Robolectric.buildActivity(PicActivity.class, next).setup().get();
        assertEquals("桃花", ((TextView) pic.findViewById(R.id.tv_title)).getText().toString());
    }
}
