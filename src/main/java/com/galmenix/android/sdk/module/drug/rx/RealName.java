/*
 * Real-name data, plus the request config that submits it to /user/realName. The nested config
 * reads the fields once, when it is constructed.
 */
package com.galmenix.android.sdk.module.drug.rx;

import com.galmenix.android.sdk.base.net.open.SDKNetConfig;
import com.galmenix.android.sdk.base.utils.Maps;

/**
 * A patient's real name, ID number and phone, sent for the check that prescriptions and bookings
 * need.
 */
public class RealName {
    public String phoneNum;
    public String name;
    public String idCard;
    public String memberUserToken;
    public String informationId;

    public static class RealNameSubmitConfig extends SDKNetConfig {

        public RealNameSubmitConfig(RealName r) {
            // A null member token or information id is sent as an empty string; phone, name and ID
            // number are passed as they are.
            super(Maps.of("phoneNum", r.phoneNum, "name", r.name, "idCard", r.idCard,
                    "memberUserToken", r.memberUserToken == null ? "" : r.memberUserToken,
                    "informationId", r.informationId == null ? "" : r.informationId), null);
        }

        @Override
        public String serverApiPath() {
            return "/user/realName";
        }
    }
}
