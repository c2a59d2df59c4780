// Stand-in for the voice engine's NLG plugin service (com.hihonor.voiceengine/.plugin.NlgPluginService,
// a device system app not served by any registry). Its IPluginService hands out "nlg_binder", the
// device NLG / RAG knowledge base (com.hihonor.voicekit.nlg.service.INLGService): generate (1) takes a
// service name and its JSON and answers JSON. INIT_RAG_ABILITY answers the collections it keeps;
// CREATE_KNOWLEDGE ({"collectionName", "knowledge", "operationType"}) keeps each line of knowledge in
// the collection ("replace" drops the old ones first), answers a task id and tells the caller's
// INLGCallback (1) the task's count; RETRIEVE_KNOWLEDGE ({"collectionName", "query", "topK",
// "score"}) answers the topK entries whose word overlap with the query (Jaccard) reaches score, best
// first; DELETE_KNOWLEDGE ({"businessId"}) drops the collection. Other services are not offered
// (null). The tests register it with Robolectric for binding.
package com.hihonor.voiceengine.plugin;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.IPluginService;

public class NlgPluginService extends Service {
    public static final String BINDER_NAME = "nlg_binder";
    private static final String NLG_DESCRIPTOR = "com.hihonor.voicekit.nlg.service.INLGService";
    private static final String CALLBACK_DESCRIPTOR = "com.hihonor.voicekit.nlg.service.INLGCallback";
    private static final Pattern WORD = Pattern.compile("\\p{IsHan}|[\\p{L}\\p{N}]+");

    /** collection name -> its knowledge entries, in the order put. */
    private final Map<String, List<String>> collections = new LinkedHashMap<>();

    private final Binder nlgBinder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(NLG_DESCRIPTOR);
            String service = data.readString();
            String json = data.readString();
            data.readString();
            data.readHashMap(getClass().getClassLoader());
            IBinder callback = data.readStrongBinder();
            String result;
            try {
                result = generate(service, json, callback);
            } catch (JSONException e) {
                result = "{\"code\":100000,\"message\":\"bad request\"}";
            }
            reply.writeNoException();
            reply.writeString(result);
            return true;
        }
    };

    private synchronized String generate(String service, String json, IBinder callback)
        throws JSONException, RemoteException {
        JSONObject answer = new JSONObject().put("code", 0);
        switch (String.valueOf(service)) {
            case "INIT_RAG_ABILITY":
                return answer.put("collections", new JSONArray(collections.keySet())).toString();
            case "CREATE_KNOWLEDGE": {
                JSONObject request = new JSONObject(json);
                String name = request.optString("collectionName");
                List<String> entries = collections.computeIfAbsent(name, key -> new ArrayList<>());
                if ("replace".equals(request.optString("operationType"))) {
                    entries.clear();
                }
                int added = 0;
                for (String line : request.optString("knowledge").split("\n")) {
                    if (!line.trim().isEmpty()) {
                        entries.add(line.trim());
                        added++;
                    }
                }
                String taskId = UUID.randomUUID().toString();
                JSONObject status = new JSONObject().put("taskId", taskId).put("collectionName", name)
                    .put("added", added).put("count", entries.size());
                if (callback != null) {
                    Parcel data = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(CALLBACK_DESCRIPTOR);
                        data.writeString(status.toString());
                        callback.transact(1, data, null, IBinder.FLAG_ONEWAY);
                    } finally {
                        data.recycle();
                    }
                }
                return answer.put("taskId", taskId).toString();
            }
            case "RETRIEVE_KNOWLEDGE": {
                JSONObject request = new JSONObject(json);
                Set<String> query = words(request.optString("query"));
                double least = request.optDouble("score", 0);
                List<Object[]> found = new ArrayList<>();
                for (String entry : collections.getOrDefault(request.optString("collectionName"), new ArrayList<>())) {
                    Set<String> words = words(entry);
                    Set<String> union = new HashSet<>(words);
                    union.addAll(query);
                    words.retainAll(query);
                    double score = union.isEmpty() ? 0 : (double) words.size() / union.size();
                    if (score > 0 && score >= least) {
                        found.add(new Object[] {entry, score});
                    }
                }
                found.sort((a, b) -> Double.compare((double) b[1], (double) a[1]));
                JSONArray results = new JSONArray();
                for (Object[] hit : found.subList(0, Math.min(Math.max(request.optInt("topK", 1), 0), found.size()))) {
                    results.put(new JSONObject().put("text", hit[0]).put("score", hit[1]));
                }
                return answer.put("results", results).toString();
            }
            case "DELETE_KNOWLEDGE": {
                List<String> removed = collections.remove(new JSONObject(json).optString("businessId"));
                return answer.put("deleted", removed == null ? 0 : removed.size()).toString();
            }
            default:
                return null;
        }
    }

    private static Set<String> words(String text) {
        Set<String> words = new HashSet<>();
        Matcher matcher = WORD.matcher(text == null ? "" : text);
        while (matcher.find()) {
            words.add(matcher.group().toLowerCase(Locale.ROOT));
        }
        return words;
    }

    private final IPluginService.Stub pluginBinder = new IPluginService.Stub() {
        @Override
        public IBinder getBinder(String name) {
            return BINDER_NAME.equals(name) ? nlgBinder : null;
        }

        @Override
        public IBinder getSplitBinder(int code) {
            return null;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return pluginBinder;
    }

    /** The binder bindService hands out; the tests register it. */
    public IBinder binder() {
        return pluginBinder;
    }
}
