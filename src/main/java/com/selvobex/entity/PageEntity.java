package com.selvobex.entity;

/**
 * The page object of the list answers (currentPage, pageSize, totalPageSize, totalResultSize...).
 */
public class PageEntity extends PageData {
}
