/*
 * A prompt screen that offers login or registration. Either choice opens the matching activity and
 * leaves with a slide-to-top animation, while an ordinary finish, the back key included, exits
 * with the hold animation.
 */
package com.cyvaren.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvaren.R;

public class PleaseLoginOrRegisterActivity extends BaseActivity {

    private View.OnClickListener clickListener = new PleaseLoginClickListener(this);

    private void initViews() {
        Button loginButton = findViewOf(R.id.login);
        Button registerButton = findViewOf(R.id.register);
        TextView hintText = findViewOf(R.id.hint);
        View emptyView = findViewOf(R.id.empty_view);

        hintText.setText(getString(R.string.please_login_or_register));

        setClickListeners(clickListener, loginButton, registerButton, emptyView);
    }

    final void openLogin() {
        startActivity(createIntent(activity, LoginActivity.class));
        closeWithAnimation();
    }

    final void openRegister() {
        startActivity(createIntent(activity, RegisterActivity.class));
        closeWithAnimation();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.hold);
    }

    public void closeWithAnimation() {
        // Calls super.finish() directly, bypassing the override above, so the slide pair replaces
        // the hold animation.
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_top);
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Window animations are set before the content is inflated.
        getWindow().setWindowAnimations(R.style.WindowSlideAnimFade);
        setContentView(R.layout.activity_please_login);
        initViews();
    }
}
