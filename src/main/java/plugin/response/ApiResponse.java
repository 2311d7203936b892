/*
 * Holds a server reply's status code, message and typed data, parsed from JSON text. parseJson
 * builds a JSONObject and sets code to the parse-error code on failure, and readResponse copies
 * the "code" and "msg" fields. The "body" object is reached separately through parseBody or
 * bodyOf, and nothing here fills data.
 */
package plugin.response;

import com.dalralia.plug.utils.PlugMsg;

import org.json.JSONObject;

public class ApiResponse<T> {
    public static final int CODE_OK = 0;//请求成功

    /**
     * Starts at -1 so a response never parsed is not ok.
     */
    public int code = -1;//ErrorCode,0为请求成功
    public String msg;//错误的提示信息
    public T data;//主要内容

    public ApiResponse() {}

    public boolean isOk() {
        return code == CODE_OK;
    }


    public void parseResponse(String result) {
        JSONObject jo = parseJson(result);
        if (jo == null) return;
        readResponse(jo);
    }

    public void readResponse(JSONObject jo) {
        if (jo == null) return;

        try {
            // optInt yields 0 when "code" is missing, which isOk treats as success; optString
            // yields an empty string for a missing "msg".
            code = jo.optInt("code");
            msg = jo.optString("msg");
        } catch (Exception e) {
            e.printStackTrace();
            code = PlugMsg.CODE_PARSE_ERROR;
            msg = PlugMsg.getMsg(code);
        }
    }

    public JSONObject parseBody(String result) {
        return bodyOf(parseJson(result));
    }

    public JSONObject bodyOf(JSONObject jo) {
        if (jo == null) return null;
        return jo.optJSONObject("body");
    }

    /**
     * Text that is not a JSON object returns null and leaves code and msg set to the parse error.
     */
    public JSONObject parseJson(String result) {
        JSONObject jsonRoot = null;
        try {
            jsonRoot = new JSONObject(result);
        } catch (Exception e) {
            code = PlugMsg.CODE_PARSE_ERROR;
            msg = PlugMsg.getMsg(code);
            e.printStackTrace();
        }
        return jsonRoot;
    }

}
