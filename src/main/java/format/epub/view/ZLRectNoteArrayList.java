package format.epub.view;

import android.graphics.RectF;

import java.util.ArrayList;

/** The areas of note marks on a drawn page. */
public class ZLRectNoteArrayList extends ArrayList<RectF> {
}
