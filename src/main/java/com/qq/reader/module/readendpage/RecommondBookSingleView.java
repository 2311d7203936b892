/*
 * Shows one recommended book as a card: cover, author, title, intro, a finished-or-serial tag, an
 * optional read-percent tag, a score and an optional colored subscript label. The constructors
 * inflate the card layout into this view and look up its children once. bindBook copies a
 * BookBean's values into fields, works out the author length limit, and then calls refreshViews,
 * which writes those fields into the child views.
 */
package com.qq.reader.module.readendpage;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.reader.common.json.gsonbean.BookBean;
import com.qq.reader.common.utils.ChannelUtils;
import com.qq.reader.common.utils.ImageOptions;
import com.qq.reader.core.config.DisplayConfig;
import com.qq.reader.core.imageloader.core.ImageLoader;
import com.qq.reader.readsdk.R;
import com.qq.reader.view.CustomTailIconTextview;
import com.tencent.mars.xlog.Log;

public class RecommondBookSingleView extends RelativeLayout {
    private ImageView coverImage;

    private TextView authorView;

    private TextView score;

    CustomTailIconTextview feedTitleContainer;

    private TextView tagSubscript;

    private TextView title;

    private TextView content;

    private TextView tag1;

    private TextView tag2;

    private TextView tag3;

    private TextView tag4;

    /**
     * Upper bound on the characters shown for the author, ellipsis included; fillFromBook
     * recomputes it on every bind.
     */
    private int authorMaxLength = 6;

    private ImageView coverTag;

    private int finished;

    private long totalWords;

    private String bookTitle;

    private double bookScore;

    private String intro; // 简介

    private String cateTag;

    private String categoryName;

    private String author;

    private int cardIcon;

    private int cardStyle;

    private String bookid;

    private String cateL2Name;

    private String cateL3Name;

    private int timeLimitType;

    private long startTime;

    private long endTime;

    private String iconDest;

    private String extraLabel;

    private String readPercent;

    private String coverUrl;

    private String tagColor;

    private boolean enabled = false;


    public RecommondBookSingleView(Context context) {
        super(context);
        // Inflating with attachToRoot true adds the layout's children to this view, which lets
        // initViews find them with findViewById.
        LayoutInflater.from(context).inflate(R.layout.recommond_single_bookitem_layout, this, true);
        initViews();

    }

    public RecommondBookSingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.recommond_single_bookitem_layout, this, true);
        initViews();
    }


    private void initViews() {
        coverImage = (ImageView) findViewById(R.id.concept_cover_img);
        authorView = (TextView) findViewById(R.id.concept_author);
        score = (TextView) findViewById(R.id.books_score);
        tagSubscript = (TextView) findViewById(R.id.concept_tag_subscript);
        title = (TextView) findViewById(R.id.concept_title);
        content = (TextView) findViewById(R.id.concept_content);
        tag1 = (TextView) findViewById(R.id.concept_tag_1);
        tag2 = (TextView) findViewById(R.id.concept_tag_2);
        tag3 = (TextView) findViewById(R.id.concept_tag_3);
        tag4 = (TextView) findViewById(R.id.concept_tag_4);
        coverTag = (ImageView) findViewById(R.id.concept_cover_tag);
        feedTitleContainer = (CustomTailIconTextview) findViewById(R.id.feed_title_container);


        // All four tags start hidden; refreshViews only ever shows tag1 and tag4, so tag2 and tag3
        // stay gone.
        tag1.setVisibility(GONE);
        tag2.setVisibility(GONE);
        tag3.setVisibility(GONE);
        tag4.setVisibility(GONE);
    }

    public void bindBook(BookBean book) {
        // Fields must be filled before refreshViews runs, because it reads only fields, never the
        // bean.
        fillFromBook(book);

        refreshViews();

    }

    private void fillFromBook(BookBean book) {
        this.finished=book.getFinished();
        this.totalWords=book.getTotalWords();
        this.bookTitle=book.getTitle();
        this.bookScore=book.getBookScore();
        this.intro=book.getIntro();
        this.categoryName=book.getCategoryName();
        this.author=book.getAuthor();
        this.readPercent=book.getExt().getRead_percent();
        this.coverUrl=ChannelUtils.getBookCoverUrl((long) book.getBid());
        this.bookid=String.valueOf(book.getBid());


        //初始化authormaxlength
        if(cardStyle==5) {
            if (DisplayConfig.density < 2.0f) {
                authorMaxLength = 10;
            } else {
                authorMaxLength = 14;
            }
        }else{
            if (DisplayConfig.density < 2.0f) {
                authorMaxLength = 6;
            } else {
                authorMaxLength = 8;
            }
        }
        if (!TextUtils.isEmpty(extraLabel)) {
            authorMaxLength -= 3;
        }
    }

    public void refreshViews() {

        loadCover(coverImage, getCoverUrl(), null);

        String authorTxt = getAuthor();
        // The author must be non-null here. With a limit of 6, "ABCDEFGH" becomes the first 5
        // characters plus "…", which is 6 characters in all.
        if (authorTxt.length() > authorMaxLength) {
            authorTxt = authorTxt.substring(0, authorMaxLength - 1) + "…";
        }
        authorView.setText(authorTxt);

        boolean isOutTime = false;
        long curTime = System.currentTimeMillis();
        // A timeLimitType of 0 means there is no time window. Otherwise the label counts as
        // expired outside startTime..endTime, and both ends count as inside.
        if (timeLimitType != 0) {
            if (curTime < startTime || curTime > endTime) {
                isOutTime = true;
            }
        }

        if (!isOutTime && !TextUtils.isEmpty(tagColor) && !TextUtils.isEmpty(getIconDest())) {
            tagSubscript.setVisibility(View.VISIBLE);
            // Color.parseColor throws on a string it can't parse. The catch logs the error and
            // hides the label rather than showing it uncolored.
            try {
                ChannelUtils.setTagColor(tagSubscript, Color.parseColor(tagColor));
                tagSubscript.setText(getIconDest());
            } catch (Exception e) {
                Log.printErrStackTrace("FeedCardSingleView", e, null, null);
                Log.e("FeedSingleBookCard", e.getMessage());
                tagSubscript.setVisibility(View.GONE);
            }

        } else {
            tagSubscript.setVisibility(View.GONE);
        }

        title.setText(getTitle());
        content.setText(getDesc());

        // A finished value of exactly 1 shows "完本"; every other value shows "连载".
        String tag1Txt = finished == 1 ? "完本" : "连载";
        tag1.setText(tag1Txt);
        tag1.setVisibility(VISIBLE);

        if (!TextUtils.isEmpty(readPercent)) {
            // readPercent is used as given, so "35" shows "35%读过".
            String tag4Txt = readPercent + "%读过";
            tag4.setText(tag4Txt);
            tag4.setVisibility(View.VISIBLE);
        } else {
            tag4.setVisibility(View.GONE);
        }
        setScoreText(bookScore, score);

    }
    protected void setScoreText(double bookScore, TextView tv) {

        Log.d("testDetail", "RecommondBookSingleView bookscore = " + bookScore);

        // Scores below 1, including the default 0, hide the view; 8.5 shows "8.5".
        if (bookScore >= 1) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(String.valueOf(bookScore));
        } else {
            tv.setVisibility(View.GONE);
        }

    }
    public String getDesc() {
        return intro;
    }

    public String getCateTag() {
        return cateTag;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getAuthor() {
        return author;
    }

    public int getCardicon() {
        return cardIcon;
    }

    public String getBookid() {
        return bookid;

    }

    public String getCoverUrl() {
        // The fallback rebuilds the URL from bookid and caches it in coverUrl. bookid must hold a
        // number, which it does after fillFromBook, or Long.valueOf throws.
        if (coverUrl == null || coverUrl.trim().equalsIgnoreCase("")) {
            long bid = Long.valueOf(bookid);
            coverUrl = ChannelUtils.getBookCoverUrl(bid);
        }
        return coverUrl;
    }

    public String getCateL2Name() {
        return cateL2Name;
    }

    public String getCateL3Name() {
        return cateL3Name;
    }

    public String getIconDest() {
        return iconDest;
    }
    public String getTitle() {
        return bookTitle;
    }
    protected void loadCover(ImageView imageView, String url, OnClickListener onclicklistener) {
        ImageLoader.getInstance().displayImage(url, imageView, ImageOptions.getLoadingOptions(), 4);
        // refreshViews passes null, so a click listener already on the cover is left as it was.
        if (onclicklistener != null) {
            imageView.setOnClickListener(onclicklistener);
        }
    }
}
