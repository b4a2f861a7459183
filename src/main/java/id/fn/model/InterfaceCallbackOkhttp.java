/*
 * Receives LibOkhttp results; BoilerplateWebapi may call setOriginActivity before onSuccess.
 */
package id.fn.model;

import android.app.Activity;

public interface InterfaceCallbackOkhttp {

    void setOriginActivity(Activity activity);

    void onSuccess(int response_code, String response);

    void onFailure(String response);
}
