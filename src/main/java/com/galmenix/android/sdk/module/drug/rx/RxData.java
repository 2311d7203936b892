/*
 * Serializable bag of order fields, passed between screens as an intent extra. The fields are
 * public and set directly.
 */
package com.galmenix.android.sdk.module.drug.rx;

import com.galmenix.android.sdk.module.drug.ele.EleData;

import java.io.Serializable;

/**
 * A drug order on its way to purchase, handed from the card to the count, real-name and
 * prescription screens.
 */
public class RxData implements Serializable {
    public int mDrugCount;
    public String mBtnStr;
    public String mDrugOrderId;
    /** Id of the card message the order came from. */
    public String mMessageId;
    public EleData mEleData;
    /**
     * Whether the drugs need a prescription; DrugCard copies it from its isRx.
     */
    public boolean rx;
    public long patientUUID;
}
