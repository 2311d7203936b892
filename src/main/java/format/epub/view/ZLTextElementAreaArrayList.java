package format.epub.view;

import java.util.ArrayList;

/** The element areas of a drawn page. */
public class ZLTextElementAreaArrayList extends ArrayList<TextElement2> {
}
