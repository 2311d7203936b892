/*
 * Serializable, so it can travel inside RxData as an intent extra.
 */
package com.galmenix.android.sdk.module.drug.ele;

import com.galmenix.android.sdk.module.card.CardParser;

import java.io.Serializable;

/**
 * Where a drug order is bought: the cart page of the order.
 */
public class EleData implements Serializable {
    public String cartUrl;
    public String drugOrderId;

    /**
     * Copies the cart url and order id from the drug json. A null json still returns a non-null
     * EleData with both fields null, and the empty url is then caught by the check in Ele.buy.
     */
    public static EleData getEleUrl(CardParser.DrugJson json) {
        EleData data = new EleData();
        if (json != null) {
            data.cartUrl = json.cartUrl;
            data.drugOrderId = json.drugOrderId;
        }
        return data;
    }
}
