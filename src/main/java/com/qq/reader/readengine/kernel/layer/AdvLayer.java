/*
 * Reserves space on a reader page for an advertisement line. The constructor fixes the layer's
 * type code, height and top margin from dimension resources, and the ad data is stored for later
 * retrieval.
 */
package com.qq.reader.readengine.kernel.layer;

import com.qq.reader.core.BaseApplication;
import com.qq.reader.model.AdvData;
import com.qq.reader.readengine.kernel.DrawContext;
import com.qq.reader.readsdk.R;

public class AdvLayer extends DrawContext {
    private AdvData advInfo;

    public AdvLayer(String pageId) {
        super(pageId);
        setType(104);
        setHeight(BaseApplication.getContext().getResources().getDimension(R.dimen.readerpage_chapter_adv_line_height) + 1.0f);
        setMarginTop(BaseApplication.getContext().getResources().getDimension(R.dimen.readerpage_chapter_adv_line_margintop));
    }

    public AdvData getAdvInfo() {
        return advInfo;
    }

    public void setAdvInfo(AdvData advInfo) {
        this.advInfo = advInfo;
    }
}
