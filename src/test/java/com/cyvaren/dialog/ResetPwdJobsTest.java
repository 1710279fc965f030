package com.cyvaren.dialog;

import static com.cyvaren.AccountSteps.request;
import static com.cyvaren.AccountSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cyvaren.AccountSteps;
import com.cyvaren.Host;
import com.cyvaren.R;
import com.cyvaren.activity.LoginActivity;
import com.cyvaren.standin.StandInServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** J32: reset a forgotten password from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ResetPwdJobsTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void setUp() {
        ShadowLog.stream = System.out;
        Host.network("WIFI");
    }

    static EditText firstEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    @Test
    public void resetPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editText_login_phone)).setText("13800000002");
        login.findViewById(R.id.tv_login_reset_pwd).performClick();
        Host.pump(100);
        ResetPwdDialog reset = (ResetPwdDialog) login.getSupportFragmentManager().findFragmentByTag(LoginActivity.class.getSimpleName());
        View root = reset.getView();
        System.out.println(Host.texts(root));
        root.findViewById(R.id.btn_get_code).performClick();
        Host.pumpUntil(() -> reset.verifyCode != null, 5000);
        Host.pump(1200);
        System.out.println(Host.texts(root) + " enabled " + root.findViewById(R.id.btn_get_code).isEnabled());
        System.out.println(request("findpwd.php").params);
        ((EditText) root.findViewById(R.id.et_verify_code)).setText("000002");
        root.findViewById(R.id.tv_close_dialog).performClick();
        Dialog pwd = ShadowDialog.getLatestDialog();
        System.out.println(Host.texts(pwd.getWindow().getDecorView()));
        firstEdit(pwd.getWindow().getDecorView()).setText("newpass");
        pwd.findViewById(R.id.positive_button).performClick();
        Host.pumpUntil(() -> !reset.isAdded(), 5000);
        System.out.println(request("pwdreset.php").params + " " + toast() + " added " + reset.isAdded() + " pwd shown " + pwd.isShowing());
        System.out.println(StandInServer.store().user(2).pwd + " " + com.cyvaren.standin.Store.md5("newpass"));
    }
}
