/*
 * Asks the user to confirm deleting one message and, on confirm, posts a delete request. onCreate
 * reads the MessageBean from "serialize_bean", and onCreateView binds the title, cancel and
 * confirm views with this dialog as their click listener. onClick sends confirm to deleteMessage
 * and cancel to dismiss. The response goes to a MessageBoxOprCallback built with this dialog, and
 * dismissOnUiThread lets work off the UI thread close the dialog.
 */
package com.cyvaren.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvaren.R;
import com.cyvaren.activity.BaseActivity;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.bean.MessageBean;
import com.cyvaren.fragment.BaseDialogFragment;
import com.cyvaren.util.HttpUtils;
import com.squareup.okhttp.FormEncodingBuilder;

public class MessageBoxOprDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView titleView;
    private TextView confirmView;
    private TextView cancelView;
    MessageBean message;

    public MessageBoxOprDialog() {
    }

    public static MessageBoxOprDialog newInstance(Bundle bundle) {
        MessageBoxOprDialog dialog = new MessageBoxOprDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Posts the dismiss task to the host activity's UI thread, because a dialog must be closed
     * there.
     */
    void dismissOnUiThread() {
        activity.runOnUiThread(new MessageBoxDismissTask(this));
    }

    private void bindViews(View rootView) {
        titleView = findView(rootView,R.id.tv_header_title);
        cancelView = findView(rootView, R.id.tv_cancel_oper);
        confirmView = findView(rootView, R.id.tv_confirm_oper);
        // The title is set while binding; setTitleText may only be called after this, since
        // titleView is null before onCreateView.
        setTitleText(getString(R.string.message_delete_confirm));
        setClickListeners(this, cancelView,confirmView);
    }

    /**
     * Does nothing without a message bean; with no logged-in user it sends the user to login
     * instead of posting.
     */
    private void deleteMessage() {
        if (message != null) {
            LoginBean loginBean = ((BaseActivity) getActivity()).getLoginBean();
            if (loginBean == null) {
                ((BaseActivity) activity).goToLogin();
            } else {
                FormEncodingBuilder builder = new FormEncodingBuilder();
                // The uid and message id are turned into strings because form fields take text;
                // the password goes as stored in the login bean.
                builder.add("uid", "" + loginBean.getUid());
                builder.add("pwd", loginBean.getPwd());
                builder.add("message_id", "" + message.getMessage_id());
                HttpUtils.post("http://api.app.example/api/v1/message_del.php", builder, new MessageBoxOprCallback(this));
            }
        }
    }

    /**
     * Requires bindViews to have run, since titleView is assigned there.
     */
    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        // Only the two bound buttons reach here; any other id is ignored.
        switch (v.getId()) {
            case R.id.tv_confirm_oper:
                deleteMessage();
                break;
            case R.id.tv_cancel_oper:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        Bundle arguments = getArguments();
        if (arguments != null) {
            message = (MessageBean) arguments.getSerializable("serialize_bean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_optional_dialog, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            // The margin_main dimension becomes the horizontal inset on both sides of the
            // full-width window.
            int padding = getResources().getDimensionPixelSize(R.dimen.margin_main);
            window.setBackgroundDrawable(createInsetDrawable(padding, 0, padding, 0));
            window.setAttributes(wlp);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }
}
