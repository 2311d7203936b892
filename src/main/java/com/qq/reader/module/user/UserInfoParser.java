/*
 * Copies user-profile fields from a JSON response onto an existing login session and returns that
 * same session, or null when none is passed in. Fields read with opt methods fall back to 0, false
 * or an empty string when absent. The fields guarded by isNull keep the session's earlier value
 * when they are absent or null.
 */
package com.qq.reader.module.user;

import com.qq.reader.common.login.LoginSessionBase;
import com.qq.reader.core.config.DisplayConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心解析
 */
public class UserInfoParser {

	private static final String USER_DIR = DisplayConfig.sdcardDir + "/user";

	public static LoginSessionBase fillUserInfo(LoginSessionBase loginSession, JSONObject json) throws JSONException {
		if (loginSession == null) {
			return null;
		}

		loginSession.setVipType(json.optInt("vipType"));
		// VIP status is derived from vipType: any nonzero type counts as VIP.
		loginSession.setVip(json.optInt("vipType") != 0);
		loginSession.setHasSigned(json.optBoolean("hasSigned"));
		loginSession.setVipLevel(json.optInt("vipLevel"));
		loginSession.setLeftTicket(json.optInt("leftTicket"));
		loginSession.setLeftMTicket(json.optInt("leftMTicket"));
		loginSession.setMissionSize(json.optInt("missionSize"));
		loginSession.setUnFinishCnt(json.optInt("unFinishCnt"));
		// balance is overwritten only when the key is present and not null.
		if (!json.isNull("balance"))
			loginSession.setBalance(json.optInt("balance"));
		loginSession.setNorLevel(json.optInt("norLevel"));
		loginSession.setCardCnt(json.optInt("cardCnt"));
		loginSession.setTodayRecmmd(json.optString("todayRecmmd"));
        if (!json.isNull("vipEndTime")) {
            loginSession.setVipEndTime(json.optString("vipEndTime"));
        }
		if(!json.isNull("bookTicket")){
			loginSession.setBookTicket(json.optInt("bookTicket"));
		}
		if(!json.isNull("bookTicketEndtime")){
			loginSession.setBookTicketEndtime(json.optString("bookTicketEndtime"));
		}
		if(!json.isNull("firstsavemsg")){
			loginSession.setFirstSaveMsg(json.optString("firstsavemsg"));
        }
		if (!json.isNull("rechargeGiftTitle")) {
			loginSession.setRechargeGiftTitle(json.optString("rechargeGiftTitle"));
		}
		// rechargeGift is optional; inside it, id and end are each set only when present.
		JSONObject rechargeGift = json.optJSONObject("rechargeGift");
		if (rechargeGift != null) {
			if (!rechargeGift.isNull("id")) {
				loginSession.setRechargeGiftId(rechargeGift.optLong("id"));
			}
			if (!rechargeGift.isNull("end")) {
				loginSession.setRechargeGiftEnd(rechargeGift.optLong("end"));
			}
		}
		return loginSession;
	}

}
