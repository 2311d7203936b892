/*
 * Turns an epub archive into a plain text model, cached per book path. On a cache miss,
 * getTextModel calls read. read finds the package file through the container, gathers manifest
 * items, spine order, title and creator, then parses each spine document in order, recording a
 * chapter with its first paragraph index. readChapter collects body text and closes a paragraph at
 * each block tag or br, leaving out script and style content. Title and creator also go into a
 * static map, so a later source for the same path can restore them when the model comes from the
 * cache.
 */
package com.qq.reader.readengine.kernel.layout;

import android.util.Xml;

import com.qq.reader.readengine.fileparse.BookSource;
import com.tencent.mars.xlog.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import format.epub.common.book.BookEPub;
import format.epub.common.cache.EpubCacheManager;
import format.epub.common.chapter.EpubChapter;
import format.epub.common.text.model.PlainTextModel;
import format.epub.common.text.model.TextModel;
import format.epub.zip.ZipSource;

/**
 * An epub file: META-INF/container.xml names the package file, whose spine lists the chapter
 * documents in reading order. Each block of a chapter's body becomes a paragraph; an empty paragraph
 * ends each chapter.
 */
public class EpubBookSource extends BookSource {
    /**
     * Names are wrapped in bars so a lookup of |name| matches whole names only: |p| is found, but
     * p inside |pre| is not.
     */
    private static final String BLOCKS = "|p|div|h1|h2|h3|h4|h5|h6|li|blockquote|pre|tr|dt|dd|section|article|";
    /** Title and creator of each parsed file, for a book opened again on the cached text. */
    private static final Map<String, String[]> INFO = new HashMap<String, String[]>();

    public EpubBookSource(BookEPub book) {
        super(book);
    }

    /** The book's text, read from the file the first time. */
    public TextModel getTextModel() {
        String path = book.getBookPath();
        // On a hit read is skipped, so the title and creator are restored from the static map when
        // it holds the path.
        TextModel model = EpubCacheManager.get(path);
        if (model == null) {
            PlainTextModel text = new PlainTextModel();
            try {
                read(path, text);
            } catch (IOException | XmlPullParserException e) {
                // A failure is logged, not thrown, and any paragraphs added before it stay in the
                // model.
                Log.e("EpubBookSource", "cannot read " + path + ": " + e);
            }
            // The partial model is cached like a full one, so the file is not parsed again for
            // this path.
            EpubCacheManager.put(path, text);
            model = text;
        } else if (INFO.containsKey(path)) {
            ((BookEPub) book).setInfo(INFO.get(path)[0], INFO.get(path)[1]);
        }
        return model;
    }

    private void read(String path, PlainTextModel model) throws IOException, XmlPullParserException {
        ZipSource zip = new ZipSource(path);
        String opf = null;
        XmlPullParser p = open(zip, "META-INF/container.xml");
        // Stops at the first rootfile element found.
        for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT && opf == null; e = p.next()) {
            if (e == XmlPullParser.START_TAG && "rootfile".equals(local(p))) {
                opf = p.getAttributeValue(null, "full-path");
            }
        }
        if (opf == null) {
            throw new IOException("no package file in " + path);
        }
        // The package folder with its trailing slash, or an empty prefix at the archive root;
        // OEBPS/content.opf gives OEBPS/.
        String base = opf.substring(0, opf.lastIndexOf('/') + 1);
        Map<String, String> items = new HashMap<String, String>();
        List<String> spine = new ArrayList<String>();
        String title = null;
        String creator = null;
        p = open(zip, opf);
        // Matching is by local name, so prefixed metadata such as dc:title counts; only the first
        // title and creator are kept.
        for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
            if (e != XmlPullParser.START_TAG) {
                continue;
            }
            String name = local(p);
            if ("item".equals(name)) {
                // A repeated id keeps the last href.
                items.put(p.getAttributeValue(null, "id"), p.getAttributeValue(null, "href"));
            } else if ("itemref".equals(name)) {
                spine.add(p.getAttributeValue(null, "idref"));
            } else if ("title".equals(name) && title == null) {
                title = p.nextText();
            } else if ("creator".equals(name) && creator == null) {
                creator = p.nextText();
            }
        }
        ((BookEPub) book).setInfo(title, creator);
        // Either value is null when the package has none.
        INFO.put(path, new String[]{title, creator});
        List<EpubChapter> chapters = EpubChapter.get(path);
        // The list from EpubChapter.get is emptied before refilling, so reading again does not add
        // chapters twice.
        chapters.clear();
        for (String id : spine) {
            String href = items.get(id);
            // Spine ids missing from the manifest, and hrefs with no archive entry, give no
            // chapter.
            if (href != null) {
                // Hrefs are percent-decoded before resolving, so a name written with %20 finds its
                // entry.
                String doc = resolve(base, URLDecoder.decode(href, "UTF-8"));
                if (zip.hasEntry(doc)) {
                    // The paragraph count before parsing is this chapter's first paragraph index.
                    int first = model.getParagraphCount();
                    chapters.add(new EpubChapter(readChapter(open(zip, doc), model), first));
                    // The empty paragraph that closes each chapter, which
                    // EpubBook.getPositionByPercent expects at the very end.
                    model.startParagraph();
                }
            }
        }
    }

    /** Adds the blocks of a chapter document as paragraphs; returns its title. */
    private String readChapter(XmlPullParser p, PlainTextModel model) throws IOException, XmlPullParserException {
        StringBuilder block = new StringBuilder();
        String title = "";
        String heading = null;
        boolean inBody = false;
        // Nesting depth of script and style; text is kept only at depth 0.
        int skip = 0;
        for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
            // Names are lowercased so uppercase tags match the block list; other events get an
            // empty name.
            String name = e == XmlPullParser.START_TAG || e == XmlPullParser.END_TAG ? local(p).toLowerCase() : "";
            if (e == XmlPullParser.START_TAG) {
                if ("body".equals(name)) {
                    inBody = true;
                } else if ("script".equals(name) || "style".equals(name)) {
                    skip++;
                } else if ("title".equals(name) && !inBody) {
                    // Only a fallback: the first heading with text wins over it.
                    title = p.nextText().trim();
                } else if (inBody && (BLOCKS.contains("|" + name + "|") || "br".equals(name))) {
                    // Opening a block or a br closes the text gathered so far, so text before a
                    // nested block is not merged into it.
                    addParagraph(model, block);
                }
            } else if (e == XmlPullParser.END_TAG) {
                if ("script".equals(name) || "style".equals(name)) {
                    skip--;
                } else if (inBody && BLOCKS.contains("|" + name + "|")) {
                    // Closing a block also flushes; empty text adds no paragraph.
                    String text = addParagraph(model, block);
                    // Only the first h1 to h6 heading with text becomes the chapter title.
                    if (heading == null && name.matches("h[1-6]") && text.length() > 0) {
                        heading = text;
                    }
                }
            } else if (e == XmlPullParser.TEXT && inBody && skip == 0) {
                // Text outside the body is ignored here.
                block.append(p.getText());
            }
        }
        // Flushes text left after the last block, such as bare text at the end of the body.
        addParagraph(model, block);
        return heading != null ? heading : title;
    }

    private static String addParagraph(PlainTextModel model, StringBuilder block) {
        // Non-breaking spaces become spaces and whitespace runs collapse, so a line break plus
        // indentation between two words becomes one space.
        String text = block.toString().replace('\u00a0', ' ').replaceAll("\\s+", " ").trim();
        // The builder is emptied even when nothing is added, so the next block starts empty.
        block.setLength(0);
        if (text.length() > 0) {
            model.startParagraph();
            model.addText(text);
        }
        return text;
    }

    private static XmlPullParser open(ZipSource zip, String entry) throws IOException, XmlPullParserException {
        InputStream in = zip.getInputStream(entry);
        XmlPullParser p = Xml.newPullParser();
        try {
            // Markup is read loosely and &nbsp; is known without the document's DOCTYPE.
            p.setFeature(XmlPullParser.FEATURE_PROCESS_DOCDECL, false);
            p.setFeature("http://xmlpull.org/v1/doc/features.html#relaxed", true);
        } catch (XmlPullParserException unsupported) {
            // strict markup is still read
        }
        // A null encoding lets the parser detect it from the document.
        p.setInput(in, null);
        // Maps the nbsp entity to a non-breaking space, which addParagraph later turns into a
        // plain space.
        p.defineEntityReplacementText("nbsp", "\u00a0");
        return p;
    }

    private static String local(XmlPullParser p) {
        String name = p.getName();
        // Strips any namespace prefix, so opf:item gives item; a name without a colon comes back
        // whole, since indexOf gives -1.
        return name.substring(name.indexOf(':') + 1);
    }

    /** A path relative to the package folder, with "." and ".." taken out. */
    private static String resolve(String base, String href) {
        List<String> parts = new ArrayList<String>();
        // Empty parts from double or trailing slashes are dropped, and a .. at the root is
        // ignored. Base OEBPS/ with ../Text/c1.xhtml gives Text/c1.xhtml.
        for (String s : (base + href).split("/")) {
            if ("..".equals(s)) {
                if (!parts.isEmpty()) {
                    parts.remove(parts.size() - 1);
                }
            } else if (s.length() > 0 && !".".equals(s)) {
                parts.add(s);
            }
        }
        return android.text.TextUtils.join("/", parts);
    }
}
