/*
 * Holds one static flag that the provider applies to marks when a chapter loads.
 */
package com.qq.reader.cservice.onlineread;

/**
 * 是不是自动订购
 * */
public class OnlinePayOption {
	public static boolean autoPay = false;
}
