// Stand-in for the game platform's client and server: it keeps in memory the uids of nicks and the best
// score of each uid that it is sent, and answers each request with a broadcast on the request's backAction.
package com.net1798.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Sdk {
    private final Context context;
    private final Map<String, Integer> uids = new HashMap<String, Integer>();
    private final Map<Integer, Integer> scores = new HashMap<Integer, Integer>();
    private final Map<Integer, String> nicks = new HashMap<Integer, String>();

    public Sdk(Context context) {
        this.context = context;
    }

    public void req(String op, String json, String backAction) {
        try {
            JSONObject request = new JSONObject(json);
            JSONObject data = new JSONObject();
            if ("get_user_info".equals(op)) {
                String nick = request.getString("nick");
                if (!uids.containsKey(nick)) {
                    uids.put(nick, uids.size() + 1);
                }
                data.put("uid", uids.get(nick));
            } else {
                int uid = request.getInt("uid");
                if ("set_user_rank".equals(op)) {
                    Integer best = scores.get(uid);
                    int score = request.getInt("score");
                    scores.put(uid, best == null ? score : Math.max(best, score));
                    nicks.put(uid, request.getString("nick"));
                }
                putRank(data, uid, request.getInt("size"));
            }
            JSONObject answer = new JSONObject();
            answer.put("method", op);
            answer.put("value", new JSONObject().put("data", data).toString());
            context.sendBroadcast(new Intent(backAction).putExtra("data", answer.toString()));
        } catch (JSONException e) {
            Log.e("Sdk", "bad request " + op + " " + json, e);
        }
    }

    private void putRank(JSONObject data, int uid, int size) throws JSONException {
        List<Integer> order = new ArrayList<Integer>(scores.keySet());
        Collections.sort(order, (a, b) -> scores.get(b) - scores.get(a));
        JSONArray rank = new JSONArray();
        for (int i = 0; i < order.size() && i < size; i++) {
            int id = order.get(i);
            rank.put(new JSONObject().put("uid", id).put("score", scores.get(id)).put("nick", nicks.get(id)));
        }
        int position = order.indexOf(uid);
        data.put("rank", rank);
        data.put("myrank", new JSONObject().put("id", position + 1)
                .put("score", position < 0 ? 0 : scores.get(uid)).put("nick", position < 0 ? "" : nicks.get(uid)));
    }
}
