// Stand-in for an image move or zoom of the drawing-signalling service.
package com.galmenix.android.sdk.module.rts.widget.action;

public class ImageAction {
}
