/*
 * Lets the logged-in user view and edit their profile (nickname, gender label and avatar) and send
 * the edits to the user-center endpoint. onCreate builds the views and the gender picker and
 * prepares a crop file URI in the disk cache. It then posts two delayed runnables: one binds the
 * stored LoginBean and a later one refreshes from the server. Saving goes through saveInfo, which
 * uploads a newly cropped avatar first when there is one and otherwise posts the form directly
 * with submitUserInfo. The infoChanged and avatarChanged flags are shared with back-key handling,
 * which offers a discard dialog while edits are pending, and infoChanged survives recreation
 * through the saved instance state.
 */
package com.cyvaren.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaren.R;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.extras.ExtraBuilder;
import com.cyvaren.fragment.ImagePicker;
import com.cyvaren.fragment.MyFragment;
import com.cyvaren.image.CircleTransform;
import com.cyvaren.util.FileUtils;
import com.cyvaren.util.HttpUtils;
import com.cyvaren.widget.DialogBuilder;
import com.cyvaren.widget.OptionPickerDialog;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.io.File;

public class MyInfoDetailActivity extends BaseActivity implements ActionMode.Callback {

    /**
     * Within this class it is only ever raised to true, by checkInfoChanged, or restored from
     * saved state in onCreate.
     */
    boolean infoChanged = false;
    /**
     * Set once a crop result with request code 4 comes back OK; saveInfo uses it to decide whether
     * the cropped file must be uploaded before the form is submitted.
     */
    boolean avatarChanged = false;
    boolean submitted = false;
    boolean nickHintShown;

    EditText nickEdit;
    ImageView avatarView;
    TextView sexyText;
    TextView uidText;
    private EditText signEdit;
    OptionPickerDialog genderPicker;
    ActionMode actionMode;
    private Button saveButton;

    /**
     * Empty means there is no image id to send, and submitUserInfo then leaves out the img_iid
     * field.
     */
    String imgId = "";
    String genderOptions[];
    // 图片选择
    private ImagePicker avatarPicker;
    private Uri cropUri;

    /**
     * Static, so it is shared by every instance; the delayed bind and refresh posts and the
     * action-mode dismiss all go through it.
     */
    static Handler mainHandler = new Handler();

    /**
     * A String or any other CharSequence is returned unchanged, while null or any other type
     * yields the empty string; for example, an Integer 5 gives "".
     */
    CharSequence toCharSequence(Object value) {
        if (value == null || !(value instanceof CharSequence)) {
            return "";
        }
        return (CharSequence) value;
    }

    /**
     * Shows the image as a square of policy_item_height pixels per side, centre-cropped and then
     * circle-transformed. Both Picasso caches are bypassed because every crop is written to the
     * same cropUri, so a cached bitmap for that URI would show the previous avatar.
     */
    private void loadAvatar(Uri uri, ImageView avatarView) {
        int sizePx = getResources().getDimensionPixelSize(R.dimen.policy_item_height);
        Picasso p = Picasso.with(activity);
        p.setLoggingEnabled(true);
        p.load(uri)
                .resize(sizePx, sizePx).centerCrop()
                .config(Bitmap.Config.ARGB_8888)
                .error(R.drawable.common_default_error_image)
                .transform(new CircleTransform())
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(avatarView);
    }

    /**
     * The cursor is moved to the end only for editable views; text must be non-null because its
     * length is read.
     */
    void setTextWithCursor(TextView editText, String text) {
        editText.setText(text);
        if (editText instanceof EditText) {
            ((EditText) editText).setSelection(text.length());
        }
    }

    /**
     * Posts uid and pwd to the user-center endpoint; MyInfoDetailFetchResponse receives the
     * result.
     */
    void fetchUserInfo(LoginBean bean) {
        HttpUtils.post("http://api.service.example/api/v1/usercenter.php", new FormEncodingBuilder().add("uid", bean.getUid() + "")
                .add("pwd", bean.getPwd()), new MyInfoDetailFetchResponse(this));
    }

    /**
     * The nickname comes from the edit field when it is bound and from the bean otherwise. Gender
     * falls back to the bean's value when the label view is missing or empty, and is otherwise
     * parsed from the label, so "女" is sent as "2". finish is passed through to the response
     * handler.
     */
    void submitUserInfo(LoginBean bean, boolean finish) {
        FormEncodingBuilder builder = new FormEncodingBuilder().add("uid", bean.getUid() + "").add("pwd", bean.getPwd())
                .add("nick_name", nickEdit == null ? bean.getNick_name() : nickEdit.getText().toString())
                .add("sexy", (sexyText == null || sexyText.getText().equals("")) ? bean.getSexy() + "" : parseGender(sexyText.getText().toString()) + "");
        if (!imgId.equals("")) {
            builder.add("img_iid", imgId);
        }
        HttpUtils.post("http://api.service.example/api/v1/usercenter.php", builder, new MyInfoDetailSubmitResponse(this, finish));
    }

    /**
     * With a new avatar, the cropped file at cropUri is uploaded first and
     * MyInfoDetailUploadResponse carries the finish flag onward; cropUri must already have been
     * set in onCreate.
     */
    void saveInfo(boolean finish) {
        if (!avatarChanged) {
            submitUserInfo(getLoginBean(), finish);
            return;
        }
        uploadFiles(new File[]{new File(cropUri.getPath())}, new MyInfoDetailUploadResponse(this, finish));
    }

    /**
     * "男" maps to 1 and "女" to 2. Any other label, including "保密" or an empty string, maps to 3.
     */
    private int parseGender(String sex) {
        if (sex.equals("男")) {
            return 1;
        } else if (sex.equals("女")) {
            return 2;
        }
        return 3;
    }

    /**
     * Inverse of parseGender for 1 and 2: 1 gives "男" and 2 gives "女". Every other value, such as
     * 0 or 3, gives "保密".
     */
    CharSequence genderToText(int sex) {
        if (sex == 1) {
            return "男";
        } else if (sex == 2) {
            return "女";
        }
        return "保密";
    }

    /**
     * The avatar, gender label and save button share one click listener; the picker's choices come
     * from R.array.sexy, and selections go to MyInfoDetailSexPickerCallback.
     */
    private void initViews() {
        avatarView = findViewOf(R.id.avatar);
        nickEdit = findViewOf(R.id.nick_name);
        uidText = findViewOf(R.id.uid);
        sexyText = findViewOf(R.id.sexy);
        signEdit = findViewOf(R.id.sign);
        saveButton = findViewOf(R.id.save);

        setClickListeners(clickListener, avatarView, sexyText, saveButton);

        genderOptions = getResources().getStringArray(R.array.sexy);

        genderPicker = new OptionPickerDialog(activity, genderOptions, new MyInfoDetailSexPickerCallback(this));
        genderPicker.setAnimationStyle(android.R.style.Animation_Dialog);

        genderPicker.setBackgroundRes(R.drawable.base_dialog_background);
        initToolbar();
    }

    /**
     * Replaces the standard action-bar content with a custom view that carries the save button.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            ab.setCustomView(R.layout.toolbar_with_save_button);
            setToolbarTitle(ab.getCustomView(), R.string.save, true);
        }
    }

    /**
     * Field initializers run at construction, so both listeners already exist when onCreate calls
     * initViews.
     */
    private View.OnClickListener clickListener = new MyInfoDetailClickListener(this);
    private View.OnLongClickListener longClickListener = new MyInfoDetailLongClickListener(this);

    final void loadUserInfoDelayed() {
        // Runs the bind 25 ms later on the shared handler rather than inline.
        mainHandler.postDelayed(new MyInfoDetailBindRunnable(this), 25);
    }

    /**
     * Compares the current nickname and the parsed gender label with the stored bean, and a null
     * stored nickname counts as a change. For example, a bean gender of 1 with the label "女" (2)
     * sets the flag. The flag is only raised here, never cleared. The method needs bound views and
     * a non-null bean.
     */
    final void checkInfoChanged() {
        LoginBean bean = getLoginBean();
        if (bean.getNick_name() == null || !bean.getNick_name().equals(nickEdit.getText().toString())) {
            infoChanged = true;
        }
        if (bean.getSexy() != parseGender(sexyText.getText().toString())) {
            infoChanged = true;
        }
        infoChanged = infoChanged || avatarChanged;
    }

    /**
     * Does nothing when no action mode is showing; runOnUiThread lets network callbacks call it
     * from any thread.
     */
    final void updateAfterSave() {
        if (actionMode != null) {
            activity.runOnUiThread(new MyInfoDetailPopupDismissRunnable(this));
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing the reference tells onBackPressed and updateAfterSave that no mode is showing
        // any more.
        actionMode = null;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.toolbar_with_save_button_menu, menu);
        mode.setTitle(R.string.exit_info);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False reports that the menu needed no update.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.toolbar_with_save:
                mainHandler.post(new MyInfoDetailDismissRunnable(this, mode));
                break;
        }
        return false;
    }

    final void startCrop() {
        // The cropped result is written to cropUri, and the 10:10 aspect set in onCreate makes it
        // square.
        avatarPicker.pickImage(cropUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        avatarPicker.onPickerResult(requestCode, resultCode, data);
        if (requestCode == 4 && resultCode == RESULT_OK) {
            loadAvatar(cropUri, avatarView);
            avatarChanged = true;
        }
    }

    private void showDiscardDialog() {
        // The dialog can be closed only through its buttons: positive goes to
        // MyInfoDetailSaveClick and negative to MyInfoDetailExitClick, each with 0 as the text id.
        new DialogBuilder(activity).setTitle(R.string.exit_info).setMessage(R.string.discard_changes).
                setCancelable(false).setCanceledOnTouchOutside(false)
                .setPositiveButton(0, new MyInfoDetailSaveClick(this))
                .setNegativeButton(0, new MyInfoDetailExitClick(this))
                .create().show();
    }

    @Override
    public void onBackPressed() {
        checkInfoChanged();
        if (infoChanged) {
            showDiscardDialog();
        } else if (actionMode != null) {
            actionMode.finish();
        } else {
            super.onBackPressed();
        }
    }

    final void notifyMyFragment() {
        // Posts an event on the default EventBus whose target is MyFragment's simple class name.
        ExtraBuilder builder = new ExtraBuilder();
        builder.setTarget(MyFragment.class.getSimpleName());
        EventBus.getDefault().post(builder.build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo_detail);
        initViews();
        avatarPicker = new ImagePicker(activity);
        avatarPicker.setAspectX(10);
        avatarPicker.setAspectY(10);

        String cropFilePath = FileUtils.getDiskCacheDir(activity).getAbsolutePath();
        cropUri = Uri.fromFile(FileUtils.createFile(new File(cropFilePath, "img"), ".cropimg3_1"));

        if (savedInstanceState != null) {
            infoChanged = savedInstanceState.getBoolean("userinfo_updated");
        }

        loadUserInfoDelayed();
        mainHandler.postDelayed(new MyInfoDetailRefreshRunnable(this), 250);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads back.
        outState.putBoolean("userinfo_updated", infoChanged);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (genderPicker != null) {
            genderPicker.dismiss();
            genderPicker = null;
        }
    }
}
