package news.buc.com.bucandroid.apis;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import news.buc.com.bucandroid.R;
import news.buc.com.bucandroid.Utils.PrefManager;

/**
 * Shared plumbing of the API classes: one Volley queue for the application and form POSTs to the
 * news server whose address is the string resource server_url.
 */
class BaseApi {
    private static RequestQueue queue;
    private static Context queueOwner;
    protected final Context context;

    BaseApi(Context context) {
        this.context = context;
    }

    /** Form parameters from name/value pairs. */
    static Map<String, String> params(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** Same as post, with the saved user's id added as "user_id". */
    void postAsUser(String path, Map<String, String> params, VolleyCallback callback) {
        params.put("user_id", new PrefManager(context).getUserData().getUserid());
        post(path, params, callback);
    }

    void post(String path, final Map<String, String> params, final VolleyCallback callback) {
        Context app = context.getApplicationContext();
        if (queue == null || queueOwner != app) {
            // A new application (a restart, or a fresh one per Robolectric test) gets its own queue.
            if (queue != null) queue.stop();
            queue = Volley.newRequestQueue(app);
            queueOwner = app;
        }
        StringRequest request = new StringRequest(Request.Method.POST, context.getString(R.string.server_url) + path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callback.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onFailed(String.valueOf(error));
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        request.setShouldCache(false);
        queue.add(request);
    }
}
