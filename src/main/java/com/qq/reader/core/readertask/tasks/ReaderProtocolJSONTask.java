/*
 * Adds a check that the answer body parses as JSON before ReaderProtocolTask passes it to
 * onSuccess.
 */
package com.qq.reader.core.readertask.tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/** A protocol task whose answer must be a JSON object or array; any other answer goes to onError. */
public class ReaderProtocolJSONTask extends ReaderProtocolTask {

    public ReaderProtocolJSONTask() {
    }

    public ReaderProtocolJSONTask(NetTaskListener listener) {
        super(listener);
    }

    @Override
    protected String checkResult(String body) throws Exception {
        // nextValue reads only the first value, e.g. "{}" or "[1]" pass while "ok" gives a String
        // and fails; any text after that first value is not read.
        Object value = new JSONTokener(body).nextValue();
        if (!(value instanceof JSONObject) && !(value instanceof JSONArray)) {
            throw new JSONException("not a JSON answer: " + body);
        }
        return body;
    }
}
