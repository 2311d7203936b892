package com.qq.reader.view;

/** A panel shown over the page (sharing, page ads). */
public abstract class PageContainerView extends BaseDialog {
    /** The screen the panel is shown on. */
    public interface ContainerListener {
    }
}
