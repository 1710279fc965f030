/*
 * Shows text input, time and date dialogs and hands the chosen value to a ValueListener. The
 * helper keeps only a weak reference to the Context; every public show method first fetches it and
 * does nothing if it is gone. Each one inflates its layout, stores the widget in a
 * PickerDialogViews holder, fills in an initial value parsed from the given string (falling back
 * to a default), and then calls showDialog, which builds the dialog through DialogBuilder with the
 * given confirm listener and a DialogCancelListener. The helper, the holder and the callback are
 * passed into those listeners.
 */
package com.cyvaren.dialog2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.cyvaren.R;
import com.cyvaren.callback.ValueListener;
import com.cyvaren.util.StringUtils;
import com.cyvaren.util.UiHelper;
import com.cyvaren.widget.DialogBuilder;
import com.cyvaren.widget.DialogClickListener;

import java.lang.ref.WeakReference;
import java.util.Calendar;

@SuppressLint("InflateParams")
public class PickerDialogHelper {

	/**
	 * Weak, so a helper that outlives its screen does not keep that Context in memory.
	 */
	private WeakReference<Context> contextRef;

	/**
	 * 构造方法
	 */
	public PickerDialogHelper(Context context) {
		super();
		contextRef = new WeakReference<Context>(context);
	}

	/**
	 * 显示输入框
	 */
	private void showEditDialog(Context context, PickerDialogViews viewHolder,
			ValueListener callback) {
		// The confirm listener is given the helper, the holder with its EditText, the context and
		// the callback.
		showDialog(context, "输入文字", viewHolder, new InputConfirmListener(this,
				viewHolder, context, callback));
	}

	/**
	 * 显示弹出框
	 */
	private void showDialog(Context context, String title,
			PickerDialogViews contentView, DialogClickListener confirmListener) {

		DialogBuilder builder = new DialogBuilder(context);
		// Both buttons get 0 as their first argument; the cancel listener receives the same holder
		// and context as the confirm listener.
		builder.setTitle(title).setCustomView(contentView.view)
				.setPositiveButton(0, confirmListener)
				.setNegativeButton(0, new DialogCancelListener(this, contentView, context))
				.create().show();

	}

	/**
	 * 分解“指定文字”中的时间
	 */
	private int[] parseTime(String initialValue) {

		// Returns null when split gives null or any part is not an integer; otherwise one int per
		// part, and the caller checks the count.
		String[] params = StringUtils.split(initialValue, "[:]");
		int[] result = null;

		if (params != null) {
			result = new int[params.length];
			for (int i = 0, len = params.length; i < len; i++) {
				try {
					result[i] = Integer.parseInt(params[i]);
				} catch (NumberFormatException e) {
					// 解析出错
					return null;
				}
			}
		}
		return result;
	}

	/**
	 * 分解“指定文字”中的日期
	 */
	private int[] parseDate(String initialValue) {
		// Same scheme as parseTime but split on hyphens; the caller needs exactly three parts.
		String[] params = StringUtils.split(initialValue, "[-]");
		int[] result = null;

		if (params != null) {
			result = new int[params.length];
			for (int i = 0, len = params.length; i < len; i++) {
				try {
					result[i] = Integer.parseInt(params[i]);
				} catch (NumberFormatException e) {
					// 解析出错
					return null;
				}
			}
		}
		return result;
	}

	public Context getContext() {
		if (contextRef != null) {
			// Null once the Context has been garbage collected.
			return contextRef.get();
		}
		return null;
	}

	/**
	 * 显示一个输入框
	 *
	 * @param initialValue 可以为null
	 */
	public void showTextInput(String initialValue, ValueListener callback) {

		Context activity = getContext();
		if (activity != null) {

			// 加载视图
			View view = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_view,
					null, false);
			PickerDialogViews viewHolder = new PickerDialogViews(this, view);
			viewHolder.editText = UiHelper.findView(view, R.id.dialog_edit_value);
			// The initial value is URL-decoded as UTF-8 before it is shown.
			viewHolder.editText.setText(StringUtils.urlDecode(initialValue, "utf-8")); // 设置初值
			// The caret goes to the end of the decoded text.
			viewHolder.editText.setSelection(viewHolder.editText.length());

			// 显示
			showEditDialog(activity, viewHolder, callback);
		}
	}

	/**
	 * 显示一个输入框（使用另一种布局）
	 *
	 * @param initialValue 可以为null
	 */
	public void showTextInputVariant(String initialValue, ValueListener callback) {

		Context activity = getContext();
		if (activity != null) {
			// 加载视图
			View view = LayoutInflater.from(activity).inflate(
					R.layout.dialog_edit_view_variant, null, false);
			PickerDialogViews viewHolder = new PickerDialogViews(this, view);
			viewHolder.editText = UiHelper.findView(view, R.id.dialog_edit_value);
			viewHolder.editText.setText(StringUtils.urlDecode(initialValue, "utf-8")); // 设置初值
			viewHolder.editText.setSelection(viewHolder.editText.length());

			// 显示
			showEditDialog(activity, viewHolder, callback);
		}
	}

	/**
	 * 显示时间选择器
	 *
	 * @param initialValue 可以为null
	 */
	public void showTimePicker(String initialValue, ValueListener callback) {

		Context activity = getContext();
		if (activity != null) {
			// 加载视图
			View view = LayoutInflater.from(activity).inflate(
					R.layout.dialog_time_picker_view, null, false);
			PickerDialogViews viewHolder = new PickerDialogViews(this, view);
			viewHolder.timePicker = UiHelper.findView(view,
					R.id.dialog_picker_time);
			// 24-hour mode means a parsed hour from 0 to 23 maps straight to setCurrentHour.
			viewHolder.timePicker.setIs24HourView(true);

			if (initialValue == null || initialValue.equals(""))
				initialValue = "08:00";

			int[] time = parseTime(initialValue); // 解析时间

			int hour, minute;

			// Exactly two numbers are needed; e.g. a value with seconds splits into three parts
			// and falls back to 08:00.
			if (time != null && time.length == 2) {
				hour = time[0];
				minute = time[1];
			} else {
				// 解析“指定文字中的时间”出错，采用默认时间
				hour = 8;
				minute = 0;
			}

			viewHolder.timePicker.setCurrentHour(hour);
			viewHolder.timePicker.setCurrentMinute(minute);

			// 监听时间变化
			viewHolder.timePicker.setOnTimeChangedListener(new TimeChangeListener(this));

			// 显示
			showDialog(activity, "设置时间", viewHolder, new TimeConfirmListener(this,callback,viewHolder));
		}
	}

	/**
	 * 显示日期选择器
	 *
	 * @param initialValue 可以为null
	 */
	public void showDatePicker(String initialValue, ValueListener callback) {

		Context activity = getContext();
		if (activity != null) {

            //加载视图
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_date_picker_view, null, false);
            PickerDialogViews viewHolder = new PickerDialogViews(this, view);
            viewHolder.datePicker = UiHelper.findView(view, R.id.dialog_picker_date); // 日期

			// 屏蔽掉日历控件
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				viewHolder.datePicker.setCalendarViewShown(false);
			}

			// 一周从星期日开始
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				viewHolder.datePicker.setFirstDayOfWeek(Calendar.SUNDAY);
			}

			// 显示滚轮控件
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				viewHolder.datePicker.setSpinnersShown(true);
			}

			if (initialValue == null || initialValue.equals("")) {
				initialValue = "2014-01-01";
			}

			int[] date = parseDate(initialValue);
			// Defaults used when parsing fails or does not give three numbers: 1 January 2014.
			int year = 2014, month = 0, day = 1; // 最终需要确定三个值

			if (date != null && date.length == 3) {
				year = date[0];
				// A month part of 0 becomes -1 and is clamped to 0, so it shows as January.
				month = date[1] - 1; // 注意：月份是从0开始算起的
				if (month < 0) {
					month = 0;
				}

				day = date[2];

			}

			// 监听日期变化
			viewHolder.datePicker.init(year, month, day, new DateChangeListener(this));

			// 显示日期选择框
			showDialog(activity, "设置日期", viewHolder, new DateConfirmListener(
					this, viewHolder, activity, callback));
		}
	}

}
