/*
 * Shows the login screen with three routes. Login and register send the typed username and
 * password to WebApi in a BoilerplateWebapi whose activity is this screen; play-now sends a guest
 * registration carrying the advertising id instead. The register button is guarded by a static
 * flag cleared on the first tap, so repeated taps send one request; this class never sets it back
 * to true.
 */
package id.fn.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import id.fn.R;
import id.fn.controller.Common;
import id.fn.controller.RegisterarActivityController;
import id.fn.controller.WebApi;
import id.fn.model.BoilerplateWebapi;

import org.json.JSONException;
import org.json.JSONObject;

/*
layar login: login akun, register akun baru, atau main sebagai tamu (play now)
 */
public class LoginActivity extends Activity {

    private EditText EditText_username;
    private EditText EditText_password;

    public static Common c() {
        return Common.c();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.idfn_login);
        EditText_username = findViewById(R.id.idfn_login_username);
        EditText_password = findViewById(R.id.idfn_login_password);
        // Reads back the username that doRegisterIndofunSetUsernamePassword stores under this same
        // key.
        EditText_username.setText(c().setget_preference_str_crypt("", this, c().get_id, "idfn_last_username"));

        findViewById(R.id.idfn_login_button_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                c().log("LoginActivity login");
                WebApi.init().doLoginIndofun(getBoilerplateUser());
            }
        });

        findViewById(R.id.idfn_login_button_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                c().log("LoginActivity register ready " + RegisterarActivityController.isButtonRegisterReady);
                if (!RegisterarActivityController.isButtonRegisterReady) {
                    return;
                }
                // Cleared before the request goes out, so a second tap while it is in flight stops
                // at the check above.
                RegisterarActivityController.isButtonRegisterReady = false;
                WebApi.init().doRegisterIndofun(getBoilerplateUser());
            }
        });

        findViewById(R.id.idfn_login_button_playnow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                c().log("LoginActivity playnow");
                BoilerplateWebapi boilerplate = BoilerplateWebapi.init();
                // Play-now sends no username or password, only the adid that doRegisterPlaynow
                // puts.
                boilerplate.doRegisterPlaynow(LoginActivity.this);
                WebApi.init().doRegisterPlaynow(boilerplate, Common.doRegisterPlaynow_SwitchAccount);
            }
        });
    }

    /**
     * A fresh request holder is built per tap, so each click sends what the fields hold at that
     * moment; a JSON error is only logged and leaves that key out.
     */
    private BoilerplateWebapi getBoilerplateUser() {
        JSONObject JSONObject_ = new JSONObject();
        try {
            JSONObject_.put("username", EditText_username.getText().toString());
            JSONObject_.put("password", EditText_password.getText().toString());
        } catch (JSONException e) {
            c().log("LoginActivity getBoilerplateUser e " + e);
        }
        BoilerplateWebapi boilerplate = BoilerplateWebapi.init();
        boilerplate.Activity_ = this;
        boilerplate.setQuery(JSONObject_.toString());
        return boilerplate;
    }
}
