/*
 * Shows a fixed, inline HTML article in a full-screen WebView held in the field tv.
 * initContentView supplies the layout that contains the WebView. initData first configures the
 * WebView's settings and scroll bars, then loads the markup as a string. tv must already be bound
 * when initData runs, because it is used there without a null check. Nothing on this screen is
 * clickable or reloadable.
 */
package com.selvobex.version2.activity;

import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.selvobex.base.BaseActivity;
import com.selvobex.shiyou.R;

public class TestActivity extends BaseActivity {

    @BindView(R.id.tv)
    WebView tv;

    @Override
    protected void addListener() {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_test;
    }

    @Override
    protected void initData() {
        // A transparent page lets the activity background show through.
        tv.setBackgroundColor(Color.TRANSPARENT);// 设置背景色
        WebSettings webSetting = tv.getSettings();
        webSetting.setAllowFileAccess(true);// 设置允许访问文件数据
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        // Overview mode zooms out so that a page wider than the screen starts fully visible.
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        // NARROW_COLUMNS keeps text columns no wider than the screen where possible, so long
        // paragraphs wrap instead of scrolling sideways.
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Images from the network are not fetched; the inline markup below contains no images, so
        // this changes nothing for this page.
        webSetting.setBlockNetworkImage(true);
        webSetting.setSupportMultipleWindows(true);
        // Pinch zoom stays enabled through setSupportZoom, but the on-screen zoom buttons are
        // hidden.
        webSetting.setDisplayZoomControls(false);

        // The scroll bars are placed inside the content, then turned off in both directions, so
        // none are drawn.
        tv.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        tv.setVerticalScrollBarEnabled(false);
        tv.setHorizontalScrollBarEnabled(false);

        webSetting.getUserAgentString();


        // The markup is self-contained: every paragraph carries its own inline styles (for example
        // 24px text with line-height 2.5), so no stylesheet or base URL is needed.
        String html = "<html>"+
                "\n<p style=\"-webkit-tap-highlight-color:transparent;box-sizing:border-box;margin-top:16px;margin-bottom:16px;padding:0px;color:#222222;font-family:\" font-size:16px;white-space:normal;background-color:#ffffff;\"=\"\"><span style=\"font-size:16px;\"><span style=\"font-size:24px;\"><span style=\"line-height:2;\"></span></span></span><span style=\"font-size:18px;\">&nbsp;&nbsp;&nbsp;&nbsp;\n    &nbsp;</span><span style=\"line-height:2;font-size:18px;\">&nbsp; </span><span style=\"font-size:24px;line-height:2.5;\"><strong>新华社北京10月18日电</strong> <strong></strong><strong>太湖世界文化论坛第五届年会10月18日在北京开幕。国家主席习近平向论坛年会致贺信</strong><strong>。</strong></span> \n" +
                "    \t</p>\n" +
                "    <p style=\"-webkit-tap-highlight-color:transparent;box-sizing:border-box;margin-top:16px;margin-bottom:16px;padding:0px;color:#222222;font-family:\" font-size:16px;white-space:normal;background-color:#ffffff;\"=\"\"><span style=\"font-size:24px;line-height:2.5;\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; <span style=\"font-size:32px;\">习近平指出</span>，文明交流互鉴是人类文明进步和世界和平发展的重要动力。人类始终在不同民族、不同文化的相遇相知中向前发展。太湖世界文化论坛这次年会以“文化对话：构建人类命运共同体”为主题，有助于各方增进沟通、凝聚共识、深化合作，促进世界文明交流互鉴。</span> \n" +
                "    </p>\n" +
                "    <p style=\"-webkit-tap-highlight-color:transparent;box-sizing:border-box;margin-top:16px;margin-bottom:16px;padding:0px;color:#222222;font-family:\" font-size:16px;white-space:normal;background-color:#ffffff;\"=\"\"><span style=\"font-size:14px;\"><span style=\"line-height:2.5;font-size:24px;\">&nbsp;&nbsp;&nbsp;&nbsp; </span><span style=\"line-height:2.5;font-size:24px;\">习近平强调，中国主张建设相互尊重、公平正义、合作共赢的新型国际关系，呼吁各国齐心协力，推动构建人类命运共同体。文明因交流而多彩，文明因互鉴而丰富。我们愿同国际社会一道，推动不同文明相互尊重、和谐共处，让文明互学互鉴成为推动构建人类命运共同体的积极力量，携手分享发展机遇、应对共同挑战，建设更加美好的世界。</span></span> \n" +
                "    \t</p>"+"</html>";
        // With loadData, '#' and '%' in the markup would be read as URL syntax, so
        // loadDataWithBaseURL is used instead.
        tv.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }



    @Override
    protected void onDataReload() {

    }
}
