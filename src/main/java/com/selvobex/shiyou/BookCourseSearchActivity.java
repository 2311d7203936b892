package com.selvobex.shiyou;

/**
 * 图书搜索: the search page under the name the reading pages open it by ("type" tells where it was opened from; the
 * page searches every source).
 */
public class BookCourseSearchActivity extends BookSearchActivity {
}
