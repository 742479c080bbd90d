package com.drateno.sdk.basic;

/**
 * 华为渠道运行时的共享状态
 */
public class SdkConfigHuawei {
	/** SDK 模式为 "online" 时为 true */
	public static boolean ONLINE_NETWORK = false;
	/** 当前华为玩家 id, 未登录时为 "" */
	public static String playId = "";
	/** submitUser 传入的 OPS 用户 id */
	public static String opsUid = "";
	/** 最近一次玩家事件上报返回的 transactionId */
	public static String trasactionId = "";
}
