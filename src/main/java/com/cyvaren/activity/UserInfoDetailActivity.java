/*
 * Edits the logged-in user's nickname, sex and avatar. onCreate builds the views and a
 * PhotoPickerFragment cropping 10:10 into one temp file, then uses the shared static handler to
 * refresh after 25 ms and request user info after 250 ms. A crop result sets avatarChanged, so
 * submit uploads that file first; otherwise saveUserInfo posts the form directly. onBackPressed
 * relies on checkChanged and the userInfoUpdated flag to decide whether to ask before leaving.
 */
package com.cyvaren.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.view.ActionMode;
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
import com.cyvaren.event.MessageEvent;
import com.cyvaren.fragment.MyFragment;
import com.cyvaren.fragment.PhotoPickerFragment;
import com.cyvaren.transform.CircleTransform;
import com.cyvaren.util.FileUtil;
import com.cyvaren.util.HttpUtil;
import com.cyvaren.widget.AlertDialogBuilder;
import com.cyvaren.widget.ListPopupDialog;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.io.File;

public class UserInfoDetailActivity extends BaseActivity implements ActionMode.Callback{

    /**
     * Returns obj when it is a CharSequence and the empty string for null or any other type, so
     * callers never get null.
     */
    private CharSequence toCharSequence(Object obj){
        CharSequence cs = "";
        if(obj != null && (obj instanceof CharSequence)){
            cs = (CharSequence) obj;
        }
        return cs;
    }

    /**
     * Loads a square avatar_size_normal image, center-cropped and clipped to a circle. The memory
     * cache is neither read nor written because tempImageUri is the same file for every pick, so a
     * cached bitmap would show the previous image.
     */
    private void loadAvatar(Uri uri, ImageView imageView){
        int iconSize = getResources().getDimensionPixelSize(R.dimen.avatar_size_normal);
        Picasso picasso = Picasso.with(activity);
        picasso.setLoggingEnabled(true);
        picasso.load(uri)
                .resize(iconSize, iconSize)
                .centerCrop()
                .config(Bitmap.Config.ARGB_8888)
                .error(R.drawable.ic_launcher)
                .transform(new CircleTransform())
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(imageView);
    }

    /**
     * Puts the caret after the last character for an EditText; value must be non-null since its
     * length is read.
     */
    private void setTextWithCursor(TextView textView, String value){
        textView.setText(value);
        if(textView instanceof EditText){
            EditText edit = (EditText) textView;
            edit.setSelection(value.length());
        }
    }

    private void requestUserInfo(LoginBean lb){
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("uid", "" + lb.getUid());
        builder.add("pwd", lb.getPwd());
        HttpUtil.postForm("http://api.example/api/v1/usercenter.php", builder,
                new OnUserInfoResponse(this));
    }

    /**
     * The stored nick is used only when nickEdit is null, so an emptied field is sent empty.
     * img_iid is added only for a non-empty imageId, and finishAfter goes on to OnModifyResponse.
     */
    private void saveUserInfo(LoginBean lb, boolean finishAfter){
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("uid", "" + lb.getUid());
        builder.add("pwd", lb.getPwd());
        String nick = ((null != nickEdit) ? nickEdit.getText().toString() : lb.getNick_name());
        builder.add("nick_name", nick);
        // Sex comes from the label genderView shows, e.g. the female label gives 2 and an unknown
        // label 3; the stored code is used only when genderView is null or its text equals "".
        int sexy = (null != genderView && !genderView.getText().equals("")) ? sexToCode(genderView.getText().toString()) : lb.getSexy();
        builder.add("sexy", sexy + "");
        if(!imageId.equals("")){
            builder.add("img_iid", this.imageId);
        }
        HttpUtil.postForm("http://api.example/api/v1/usercenter.php", builder, new OnModifyResponse(this, finishAfter));
    }

    /**
     * With a new avatar the cropped file is uploaded first and OnUploadResponse receives
     * finishAfter; otherwise the form is saved at once with the current login.
     */
    private void submit(boolean finishAfter){
        if(avatarChanged){
            File[] files = new File[1];
            files[0] = new File(tempImageUri.getPath());
            uploadFiles(files, new OnUploadResponse(this, finishAfter));
        }else{
            saveUserInfo(getLoginBean(), finishAfter);
        }
    }

    // 1 = male, 2 = female, 3 = not disclosed
    private int sexToCode(String value){
        // Only an exact match of one of the two labels changes the default, so the undisclosed
        // label or any other text maps to 3.
        int sexy = 3;
        if(value.equals("男")){
            sexy = 1;
        }else if(value.equals("女")){
            sexy = 2;
        }
        return sexy;
    }

    /**
     * Inverse of sexToCode: any code besides 1 or 2, such as 0 or 3, yields the undisclosed label.
     */
    private CharSequence codeToSexText(int sexy){
        String value = "保密";
        if(sexy == 1){
            value = "男";
        }else if(sexy == 2){
            value = "女";
        }
        return value;
    }

    /**
     * Must run after setContentView; one listener serves avatar, gender and save, and the sex
     * picker lists R.array.sex_options.
     */
    private void initViews(){
        avatarView = (ImageView) findView(R.id.avatar);
        nickEdit = (EditText) findView(R.id.nick);
        birthdayView = (TextView) findView(R.id.birthday);
        genderView = (TextView) findView(R.id.gender);
        emailEdit = (EditText) findView(R.id.email);
        saveButton = (Button) findView(R.id.save);
        setOnClickListeners(clickListener, avatarView, genderView, saveButton);
        sexOptions = getResources().getStringArray(R.array.sex_options);
        sexPicker = new ListPopupDialog(activity, sexOptions, new OnSexSelectedListener(this));
        sexPicker.setAnimationStyle(android.R.style.Animation_Dialog);
        sexPicker.setBackgroundResource(R.drawable.bolo_popup_bg);
        setupToolbar();
    }

    private void setupToolbar(){
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(null != actionBar){
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.view_toolbar);
            View customView = actionBar.getCustomView();
            setToolbarTitleRes(customView, R.string.user_info_toolbar_title, true);
        }
    }

    /**
     * Created when the class initializes, on that thread's looper, and shared by every instance;
     * refreshes, the user-info request and the done action are all posted here.
     */
    static Handler handler = new Handler();

    final void delayRefresh(){
        handler.postDelayed(new RefreshTask(this), 25L);
    }

    // marks the profile as edited when nick name, sex or avatar differ from the stored login
    final void checkChanged(){
        LoginBean lb = getLoginBean();
        // A stored nick of null always counts as a change, even when the field is empty.
        if(lb.getNick_name() == null || !lb.getNick_name().equals(nickEdit.getText().toString())){
            userInfoUpdated = true;
        }
        if(lb.getSexy() != sexToCode(genderView.getText().toString())){
            userInfoUpdated = true;
        }
        // The flag is never cleared here: once true, from an earlier call, a difference above or
        // saved state, it stays true, and avatarChanged alone also sets it.
        if(!userInfoUpdated && !avatarChanged){
            userInfoUpdated = false;
        }else{
            userInfoUpdated = true;
        }
    }

    final void refreshUi(){
        // Acts only while an action mode is open, posting the refresh to the UI thread.
        if(null != actionMode){
            activity.runOnUiThread(new ActionModeRefreshTask(this));
        }
    }

    private View.OnClickListener clickListener = new OnAvatarClickListener(this);

    private View.OnLongClickListener longClickListener = new OnAvatarLongClickListener(this);
    String[] sexOptions;
    ListPopupDialog sexPicker;

    final void pickImage(){
        // Needs photoFragment and tempImageUri, which onCreate sets after initViews.
        photoFragment.pickImage(tempImageUri);
    }

    private void showExitDialog(){
        (new AlertDialogBuilder(activity)).setTitle(R.string.title_activity_userinfo).setMessage(R.string.message_continue_edit).setCancelable(false).setCanceledOnTouchOutside(false).setPositiveButton(0, new OnExitPositiveClickListener(this)).setNegativeButton(0, new OnExitNegativeClickListener(this)).create().show();
    }

    /**
     * Posts an event addressed by MyFragment's simple name on the default EventBus.
     */
    final void postRefreshEvent(){
        MessageEvent evt = new MessageEvent();
        evt.setTarget(MyFragment.class.getSimpleName());
        EventBus.getDefault().post(evt.build());
    }

    ImageView avatarView;
    TextView birthdayView;
    TextView genderView;
    EditText nickEdit;
    private EditText emailEdit;
    private Button saveButton;
    ActionMode actionMode;
    private PhotoPickerFragment photoFragment;
    private Uri tempImageUri;
    /**
     * Saved and restored across recreation under the userinfo_updated key.
     */
    boolean userInfoUpdated = false;
    boolean avatarChanged = false;
    boolean dataChanged = false;
    String imageId = "";

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item){
        // The done work is posted to the handler so it runs after this callback returns.
        switch(item.getItemId()){
            case R.id.action_done:
                handler.post(new OnActionItemClickTask(this, mode));
                break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        photoFragment.handleResult(requestCode, resultCode, data);
        // Every result reaches photoFragment first; only request code 4 with -1, the value of
        // Activity.RESULT_OK, reloads the avatar and marks it changed.
        if(requestCode == 4 && resultCode == -1){
            loadAvatar(tempImageUri, avatarView);
            avatarChanged = true;
        }
    }

    @Override
    public void onBackPressed(){
        // Unsaved edits show the exit dialog instead of leaving; otherwise an open action mode is
        // closed before the screen itself.
        checkChanged();
        if(userInfoUpdated){
            showExitDialog();
            return;
        }
        if(null != actionMode){
            actionMode.finish();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_detail);
        initViews();
        photoFragment = new PhotoPickerFragment(activity);
        photoFragment.setAspectX(10);
        photoFragment.setAspectY(10);
        String cacheDir = FileUtil.getAppDir(activity).getAbsolutePath();
        File imageDir = new File(cacheDir, "img");
        // The temp file sits in the img folder under the app directory, and its URI is reused for
        // every pick during this activity's life.
        File temp = FileUtil.getTempFile(imageDir, ".cropimg3_1");
        tempImageUri = Uri.fromFile(temp);
        if(savedInstanceState != null){
            userInfoUpdated = savedInstanceState.getBoolean("userinfo_updated");
        }
        delayRefresh();
        // The user-info request waits 250 ms, well after the 25 ms refresh posted above.
        handler.postDelayed(new RequestUserInfoTask(this), 250L);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu){
        MenuInflater menuInflater = mode.getMenuInflater();
        menuInflater.inflate(R.menu.menu_appbase, menu);
        mode.setTitle(R.string.title_activity_userinfo);
        return true;
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Dismisses and drops the sex picker so no popup outlives the activity.
        if(sexPicker != null){
            sexPicker.dismiss();
            sexPicker = null;
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode){
        // Clearing the field makes refreshUi and onBackPressed treat the mode as closed.
        actionMode = null;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu){
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        outState.putBoolean("userinfo_updated", userInfoUpdated);
    }


}
