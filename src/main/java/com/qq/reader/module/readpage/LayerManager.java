/*
 * Holds an ordered list of page layers and passes each operation on to all of them: the hide and
 * disable flags, drawing onto a Canvas, and messages from its own Handler, which is built with
 * this manager as the callback. Layers act in the order they were added, so a later layer draws
 * over an earlier one.
 */
package com.qq.reader.module.readpage;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;

import com.qq.reader.core.utils.MessageHandler;
import com.qq.reader.readengine.kernel.DrawContext;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 容纳所有的层
 */
public class LayerManager implements Handler.Callback
{

    protected List<PageLayer> layers = new ArrayList<PageLayer>();

    private Handler handler = new MessageHandler(this);

    public Handler getHandler()
    {
        return handler;
    }

    public void addLayer(PageLayer layer)
    {
        layers.add(layer);
    }

    public List<PageLayer> getLayers()
    {
        return layers;
    }

    /**
     * Unboxes the flag, so passing null throws a NullPointerException.
     */
    public void setHidden(Boolean hidden)
    {
        for (PageLayer layer : layers)
        {
            layer.setHidden(hidden.booleanValue());
        }
    }

    public void setDisabled(boolean disabled)
    {
        for (PageLayer layer : layers)
        {
            layer.setDisabled(disabled);
        }
    }

    protected void drawLayers(Canvas canvas, DrawContext pageElement)
    {
        Log.i("TAG", "drawLayer");
        for (PageLayer layer : layers)
        {
            layer.draw(canvas, pageElement);
        }
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        for (PageLayer layer : layers)
        {
            layer.handleMessage(msg);
        }
        // Every layer sees the message whatever it returns. Returning false lets the Handler's own
        // handleMessage run afterwards.
        return false;
    }
}
