package com.qq.reader.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qq.reader.core.BaseApplication;
import com.qq.reader.readsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReaderSettingsTest {

    @Test
    public void textSizeStartsFromTheReaderDimenAndKeepsWhatIsSet() {
        BaseApplication.init(RuntimeEnvironment.getApplication());
        BaseApplication.getContext().getSharedPreferences("SETTING", 0).edit().clear().commit();
        AppConfig.textSizeCache = -1f;
        int defaultSize = RuntimeEnvironment.getApplication().getResources().getDimensionPixelSize(R.dimen.screen_default_font_size);
        assertTrue(defaultSize > 0);
        assertEquals(defaultSize, ReaderSettings.getTextSize(), 0f);

        ReaderSettings.setTextSize(40f);
        AppConfig.textSizeCache = -1f; // as after a restart
        assertEquals(40f, ReaderSettings.getTextSize(), 0f);

        ReaderSettings.setNightMode(true);
        assertTrue(ReaderSettings.isNightMode());
    }
}
