/*
 * Parses the pay-page promotion list from server JSON, keeps it sorted by type in the shared
 * static allAdvs, and chooses which entry is the shared static current. When an entry is shown,
 * onShow logs statistics events and, for types 1 and 2, submits a network task whose JSON reply is
 * passed to the callback as onSuccess or onFailure. parseList and clearCurrent act on process-wide
 * state, so every instance sees the same current promotion. setCallback must be called before
 * onShow on a type 1 or 2 entry, because the task listeners call the callback without a null
 * check.
 */
package com.qq.reader.module.readpage;

import android.app.Activity;

import com.qq.reader.common.monitor.EventLogger;
import com.qq.reader.common.monitor.StatCounter;
import com.qq.reader.common.monitor.StatisticsManager;
import com.qq.reader.common.readertask.protocol.ObtainNewUserBenefitTask;
import com.qq.reader.common.readertask.protocol.ReadTimeExchangeTicket;
import com.qq.reader.core.readertask.ReaderTaskManager;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;
import com.qq.reader.core.readertask.tasks.ReaderProtocolTask;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付页的广告外瘤
 *
 */
public class PayPageAdv {

    /**
     * Replaced as a whole inside parseList while holding the class lock.
     */
    public static ArrayList<PayPageAdv> allAdvs = new ArrayList<>();
    /**
     * Kept across parseList calls so that a type 1 or 2 promotion already shown is not swapped
     * out; clearCurrent resets it.
     */
    public static PayPageAdv current;
    private PayAdvCallback callback;

    public void setCallback(PayAdvCallback callback) {
        this.callback = callback;
    }

    /**
     * 广告显示的时候触发
     *
     */
    public void onShow(Activity act) {
        // 埋点
        switch (type) {
            // Type 1 both submits the ticket-exchange request and logs its event.
            case 1:
                exchangeTicket();
                EventLogger.onEvent("event_BB103", null);
                break;
            case 2:
                obtainNewUserBenefit();
                EventLogger.onEvent("event_BB105", null);
                break;
            // Types 3 to 5 trigger no request and no event on show.
            case 3:
            case 4:
            case 5:
                break;
            case 6:
                StatCounter.onEvent(77, 1);
                EventLogger.onEvent("event_B78", null);
                StatisticsManager.getInstance().commit("event_B78", null);
                EventLogger.onEvent("event_BB113", null);
                break;
            case 7:
                EventLogger.onEvent("event_BB115", null);
                break;
        }
    }

    /**
     * Orders by type in ascending order, so after sorting the first entry has the smallest type.
     */
    static class PayAdvComparator implements Comparator {
        public int compare(Object paramObject1, Object paramObject2) {
            return compareType((PayPageAdv) paramObject1, (PayPageAdv) paramObject2);
        }

        public int compareType(PayPageAdv obj1, PayPageAdv obj2) {
            int result = 0;
            if (obj1.type > obj2.type) {
                result = 1;
            } else if (obj1.type < obj2.type) {
                result = -1;
            }
            return result;
        }
    }

    public int type;

    public int count;

    public String title;

    public String intro;

    public String href;

    public boolean shown;

    public boolean hasShown;

    /**
     * On a reply, code 0 gives onSuccess; any other code, including -1 when the field is absent,
     * gives onFailure with the server message. A parse error or a network error gives onFailure
     * with -2.
     */
    private void exchangeTicket() {
        ReaderProtocolTask readTimeExchangeTicket = new ReadTimeExchangeTicket(new NetTaskListener() {
            @Override
            public void onSuccess(ReaderProtocolTask protocolTask, String body, long code) {
                try {
                    Log.d("PayPageAdv", "onConnectionRecieveData" + body);
                    JSONObject obj = new JSONObject(body);
                    int code2 = obj.optInt("code", -1);
                    if (code2 == 0) {
                        PayPageAdv.this.callback.onSuccess(code2, null);
                    } else {
                        String msg = obj.optString("msg");
                        PayPageAdv.this.callback.onFailure(code2, msg);
                    }
                } catch (JSONException e) {
                    Log.printErrStackTrace("PayPageAdv", e, null, null);
                    Log.e("PayPageAdv", "exchangeTicket JSONException" + e.getMessage());
                    PayPageAdv.this.callback.onFailure(-2, null);
                }
            }

            @Override
            public void onError(ReaderProtocolTask protocolTask, Exception e) {
                Log.e("PayPageAdv", "exchangeTicket onConnectionError" + e.getMessage());
                PayPageAdv.this.callback.onFailure(-2, null);
            }
        });
        ReaderTaskManager.getInstance().submit(readTimeExchangeTicket);
    }

    /**
     * Same reply handling as exchangeTicket, except a missing code field reads as 0 and so counts
     * as success.
     */
    private void obtainNewUserBenefit() {
        ReaderProtocolJSONTask newUserBenefitTask = new ObtainNewUserBenefitTask();
        newUserBenefitTask.registerNetTaskListener(new NetTaskListener() {
            @Override
            public void onSuccess(ReaderProtocolTask newUserBenefitTask, String responseStr, long type) {
                try {
                    JSONObject obj = new JSONObject(responseStr);
                    int code = obj.optInt("code");
                    if (code == 0) {
                        PayPageAdv.this.callback.onSuccess(code, null);
                    } else {
                        String msg = obj.optString("msg");
                        PayPageAdv.this.callback.onFailure(code, msg);
                    }
                } catch (JSONException e) {
                    Log.printErrStackTrace("PayPageAdv", e, null, null);
                    e.printStackTrace();
                    Log.d("PayPageAdv", e.getMessage());
                    PayPageAdv.this.callback.onFailure(-2, null);
                }
            }

            @Override
            public void onError(ReaderProtocolTask newUserBenefitTask, Exception exception) {
                PayPageAdv.this.callback.onFailure(-2, null);
            }
        });
        ReaderTaskManager.getInstance().submit(newUserBenefitTask);
    }

    /**
     * Builds a promotion per list entry and returns the one chosen as current, or null when no
     * list exists, the list is empty, or a current of type 6, 7 or another type is kept.
     */
    public static PayPageAdv parseList(JSONObject object) {
        List<PayPageAdv> advList = new ArrayList<PayPageAdv>();
        JSONArray array = object.optJSONArray("list");
        if (array == null) {
            return null;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            PayPageAdv adv = new PayPageAdv();
            // Only types 1 to 5 read extra fields; other types keep just their type.
            int type = obj.optInt("type");
            adv.type = type;
            switch (type) {
                case 1:
                    adv.count = obj.optInt("canExchangeBilling");
                    break;
                case 2:
                    adv.count = obj.optInt("count");
                    break;
                case 3:
                case 4:
                case 5:
                    JSONObject data = obj.optJSONObject("adv");
                    if (data == null) {
                        data = new JSONObject();
                    }
                    adv.title = data.optString("title");
                    adv.intro = data.optString("intro");
                    String href = data.optString("href");
                    // An empty or blank href falls back to the recharge page for types 3 and 4;
                    // type 5 keeps the empty href. For example, type 3 with href "  " becomes the
                    // recharge link.
                    if (href.trim().length() == 0 && 5 != type) {
                        href = "uniteqqreader://nativepage/coin/recharge";
                    }
                    adv.href = href;
                    break;
            }
            advList.add(adv);
        }
        // 重置为新的数据
        synchronized (PayPageAdv.class) {
            // Cleared even when the new list is empty, so an empty reply wipes the old promotions.
            allAdvs.clear();

            if (advList.size() > 0) {
                //先排序
                Collections.sort(advList, new PayAdvComparator());
                allAdvs.addAll(advList);

                // 现在没有
                if (current == null) {
                    current = advList.get(0);
                    return current;
                }

                // 替换
                if (current.type == 1 || current.type == 2) {
                    if (current.shown) {
                        current.shown = true;
                        return current;
                    } else {
                        current = advList.get(0);
                        return current;
                    }
                } else if (current.type == 3 || current.type == 4 || current.type == 5) {
                    current = advList.get(0);
                    return current;
                }
            }
        }
        return null;
    }

    /**
     * Only a type 1 or 2 current is cleared, so the next parseList picks a fresh entry; other
     * types stay.
     */
    public static void clearCurrent() {
        if (current != null && (current.type == 1 || current.type == 2)) {
            current = null;
        }
    }

    public interface PayAdvCallback {
        void onSuccess(int code, String msg);

        void onFailure(int code, String msg);
    }
}
