package format.epub.view;

import com.qq.reader.module.readpage.TextPageContext;

/** What the pages of an epub book share; refreshed like a text book's pages. */
public class EpubPageContext extends TextPageContext {
}
