package com.selvobex.community.activity;

/**
 * 给企业、服务商（专栏）留言：与向专栏提问是同一件事，沿用提问页面（extra columnId）。
 */
public class CommLeavMessageActivity extends CommAddSugActivity {
}
