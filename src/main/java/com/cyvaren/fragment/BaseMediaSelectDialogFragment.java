package com.cyvaren.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cyvaren.R;
import com.cyvaren.activity.BaseActivity;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.bean.TopicDetailBean;
import com.cyvaren.bean.TopicTypeBean;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.dialog.CustomProgressDialog;
import com.cyvaren.dialog.TopicSelectPictureDialog;
import com.cyvaren.dialog2.ImageCompressor;
import com.cyvaren.util.AppUtils;
import com.cyvaren.util.FileUtils;
import com.cyvaren.util.HttpUtils;
import com.cyvaren.util.SerialCacheUtils;
import com.squareup.okhttp.FormEncodingBuilder;

import java.io.File;

/**
 * Bottom dialog that picks pictures into up to three slots and sends a comment or publishes a
 * topic: pictures are compressed, uploaded (upload.php), then the topic is posted with their ids.
 */
public abstract class BaseMediaSelectDialogFragment extends BaseDialogFragment {

	public ImagePicker imagePicker;
	/** The slot being filled; the first revealed slot is 0. */
	public int selectedPosition = -1;
	/** One picture file per slot, from buildImagePaths. */
	public String[] imagePaths;
	/** Upload part names ("file1"…), which key the ids in the upload response. */
	String[] fileKeys;
	protected TopicTypeBean topicType;
	protected TopicDetailBean topicDetail;
	protected CustomProgressDialog progressDialog;

	/**
	 * The slot files inside the given directory, or null without picture slots.
	 */
	protected abstract String[] buildImagePaths(File dir);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imagePicker = new ImagePicker(this);
		imagePaths = buildImagePaths(FileUtils.createDirectory(FileUtils.getDiskCacheDir(activity), "img"));
		progressDialog = new CustomProgressDialog();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		imagePicker.onPickerResult(requestCode, resultCode, data);
	}

	/**
	 * Opens the camera/gallery chooser for the current slot; the picture goes to uri.
	 */
	public void showPictureDialog(Uri uri) {
		Bundle arguments = getArguments();
		TopicSelectPictureDialog dialog = TopicSelectPictureDialog.newInstanceWithUri(arguments.getInt("postionY"),
				arguments.getInt("gravity"), arguments.getInt("margin"), uri);
		dialog.show(getChildFragmentManager(), TopicSelectPictureDialog.class.getSimpleName());
	}

	/**
	 * A hidden picture slot (layout_picture_slot) whose picture id is container_left plus
	 * selectedPosition. Its close badge empties it again.
	 */
	protected View createPictureView() {
		View view = LayoutInflater.from(activity).inflate(R.layout.layout_picture_slot, null);
		ImageView imageView = findView(view, R.id.slot_image);
		ImageView close = findView(view, R.id.close);
		imageView.setId(R.id.container_left + selectedPosition);
		imageView.setTag(0);
		imageView.setOnClickListener(new ImageClickListener(this, imageView));
		close.setOnClickListener(new ImageResetClickListener(this, imageView, close));
		return view;
	}

	/**
	 * The slots wire themselves in createPictureView, so the root needs nothing more.
	 */
	protected void attachPictureView(View view) {
	}

	public void sendComment(String message) {
		LoginBean bean = SerialCacheUtils.getLoginBean();
		if (bean == null) {
			((BaseActivity) activity).goToLogin();
			return;
		}
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("uid", "" + bean.getUid());
		builder.add("pwd", bean.getPwd());
		builder.add("tid", "" + topicDetail.getTid());
		builder.add("msg", message);
		HttpUtils.post("http://api.app.example/api/v1/topic_comment.php", builder, new CommentPostCallback(this, message, bean));
	}

	/**
	 * Without files the topic is posted at once; otherwise the files are compressed and uploaded
	 * first (MediaSelectFileCallback, ImageUploadCallback).
	 */
	public void publishTopic(CharSequence title, File[] files) {
		LoginBean bean = SerialCacheUtils.getLoginBean();
		if (bean == null) {
			((BaseActivity) activity).goToLogin();
			return;
		}
		if (!progressDialog.isAdded()) {
			progressDialog.show(getChildFragmentManager(), CustomProgressDialog.class.getSimpleName());
		}
		if (files == null) {
			postTopicWithImages(title, null, bean);
		} else {
			ImageCompressor.compressFilesAsync(files, new MediaSelectFileCallback(this, title, bean));
		}
	}

	void uploadImages(File[] files, HttpCallback callback) {
		fileKeys = new String[files.length];
		for (int i = 0; i < files.length; i++) {
			fileKeys[i] = "file" + (i + 1);
		}
		HttpUtils.uploadFiles("http://img.vendor.example/api/v1/upload.php", files, callback);
	}

	/**
	 * Posts the topic to the dialog's category, with the uploaded picture ids when there are any.
	 */
	void postTopicWithImages(CharSequence title, Integer[] ids, LoginBean bean) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("uid", "" + bean.getUid());
		builder.add("pwd", bean.getPwd());
		builder.add("tcid", "" + topicType.getId());
		builder.add("message", String.valueOf(title));
		if (ids != null) {
			builder.add("iids", AppUtils.joinWithComma(ids));
		}
		HttpUtils.post("http://api.app.example/api/v1/topic_add.php", builder, new TopicPostCallback(this, ids));
	}

	/**
	 * Closes the dialog from any thread, also after its state was saved.
	 */
	void dismissSafely() {
		activity.runOnUiThread(new DismissDialogTask(this));
	}

	void dismissProgressDialog() {
		activity.runOnUiThread(new ProgressDismissTask(this));
	}
}
