package com.selvobex.community.activity;

/**
 * 社区首页“小组”入口：即全部小组页面。
 */
public class CommGroupsActivity extends CommGroupAllActivity {
}
