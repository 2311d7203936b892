package com.qq.reader.common.login;

/**
 * 已登录状态会话。
 * 登录状态为 10 时使用此实现，行为全部继承自 PrefsLoginSession。
 */
public class LoggedInSession extends PrefsLoginSession {
}
