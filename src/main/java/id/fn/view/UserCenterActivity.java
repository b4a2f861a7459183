/*
 * Shows the signed-in account's name and user id and starts an account switch. A tap tells the
 * static listener first, then hands the same listener to Indofun.switch_account and closes this
 * screen, so the listener must be set before the tap.
 */
package id.fn.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.indofun.android.Indofun;

import custom.SwitchAccountListener;

import id.fn.R;
import id.fn.controller.Common;

/*
user center: nama akun, user id, tombol ganti akun
 */
public class UserCenterActivity extends Activity {

    /*diisi oleh Indofun.usercenter*/
    public static SwitchAccountListener SwitchAccountListener_;

    public static Common c() {
        return Common.c();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.idfn_usercenter);
        TextView TextView_username = findViewById(R.id.idfn_usercenter_username);
        TextView TextView_userid = findViewById(R.id.idfn_usercenter_userid);
        TextView_username.setText(Common.getUserName(this));
        TextView_userid.setText(Common.getUserId(this));

        findViewById(R.id.idfn_usercenter_button_switchaccount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                c().log("UserCenterActivity switch account");
                // The game hears of the click before switch_account runs.
                SwitchAccountListener_.OnSwitchAccountClicked();
                Indofun.switch_account(UserCenterActivity.this, SwitchAccountListener_);
                finish();
            }
        });
    }
}
