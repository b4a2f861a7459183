/*
 * Callback carrying a sharing response, activity, type and URL for Instagram.
 */
package custom;

import android.app.Activity;

public interface ListenerSharingUrl {

    void onSharingInstagram(String response, Activity activity, String type, String url);
}
