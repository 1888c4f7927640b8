package news.buc.com.bucandroid.apis;

import android.content.Context;

/** Registers the device's push token for the saved user. */
public class NotifApi extends BaseApi {
    public NotifApi(Context context) {
        super(context);
    }

    public void sendToken(String token, VolleyCallback callback) {
        postAsUser("send_token", params("token", token), callback);
    }
}
