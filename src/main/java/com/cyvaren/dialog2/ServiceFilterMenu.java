/*
 * Drives a three-level drop-down filter (primary category, sub-category, service) shown under a
 * tab bar in a BaseActivity. init reads the cached ShopServiceBean, fills each column with
 * first-level defaults and wires the tab headers. Tapping a tab toggles its column, which is added
 * to the activity content below the anchor view on first use and slid in. An item choice then
 * flows through setTabValue, commitSelection and refreshOptions. These keep tab texts, adapter
 * selections and lower lists consistent and report first, second and a service id to the activity
 * when it is a DataListener; the tab texts hold the current selection.
 */
package com.cyvaren.dialog2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyvaren.R;
import com.cyvaren.activity.BaseActivity;
import com.cyvaren.adapter.TopNavAdapter;
import com.cyvaren.bean.ShopServiceBean;
import com.cyvaren.callback.DataListener;
import com.cyvaren.util.AppUtils;
import com.cyvaren.util.DrawableUtils;
import com.cyvaren.util.SerialCacheUtils;
import com.cyvaren.util.UiHelper;
import com.cyvaren.util.UniqueList;
import com.cyvaren.widget.ListDividerItemDecoration;
import com.cyvaren.widget.WrapLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServiceFilterMenu
{
	/**
	 * One column per tab, index 0 to 2, filled once in init.
	 */
	private FilterColumn[] columns;

	/**
	 * Weak, so the menu does not keep the activity alive; the helpers that need the activity check
	 * for null first.
	 */
	private WeakReference<? extends BaseActivity> activityRef;

	private LayoutInflater inflater;

	/**
	 * Header texts of the three tabs; their strings are the selection that setTabValue writes and
	 * that commitSelection and refreshOptions read.
	 */
	private TextView[] tabViews;

	/** 数据 */
	private ShopServiceBean serviceData;

	/**
	 * Shared by the tab headers and by each column's root panel.
	 */
	public View.OnClickListener tabClickListener = new FilterTabClickListener(this);

	/** anchor view */
	private View anchorView;

	/** offset top */
	private int topOffset = 0;

	/**
	 * Built on the first show and reused for every column.
	 */
	private Animation slideInAnimation;

	public ServiceFilterMenu(BaseActivity activity)
	{
		activityRef = new WeakReference<BaseActivity>(activity);
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		init();
	}

	/**
	 * Inflates one column panel with its vertical list, divider and adapter. The item listener
	 * carries the column index, so a tap knows which tab to update. Returns null when the activity
	 * is gone.
	 */
	@SuppressLint("InflateParams")
	private FilterColumn createColumn(final int index, List<String> stringList)
	{
		FilterColumn column = null;
		final BaseActivity activity = getActivity();
		if (activity != null)
		{
			// Inflated without a parent; show uses the missing parent to detect that the panel has
			// not been added to the activity yet.
			final View panelView = inflater.inflate(R.layout.layout_top_tab0, null, false);
			View rootPanel = UiHelper.findView(panelView, R.id.root_panel);
			setClickListeners(tabClickListener, rootPanel);

			RecyclerView listview = UiHelper.findView(panelView, R.id.recyclerView);
			// 添加分隔线
			WrapLayoutManager layoutManager = new WrapLayoutManager(activity, OrientationHelper.VERTICAL, false);
			listview.setLayoutManager(layoutManager);

			// The theme's list selector drawable serves as the divider; a fixed translucent colour
			// is used when the theme has none.
			Drawable divider = DrawableUtils.getDrawableByAttr(activity, android.R.attr.listSelector);
			if (divider == null)
			{
				divider = new ColorDrawable(0x4e000000);
			}
			ListDividerItemDecoration itemDecoration = new ListDividerItemDecoration(OrientationHelper.VERTICAL, divider);
			itemDecoration.setShowLastDivider(true);
			itemDecoration.setInsetLeft(UiHelper.dpToPx(activity, 5f));
			listview.addItemDecoration(itemDecoration);
			TopNavAdapter adapter = new TopNavAdapter(activity, stringList);
			adapter.setOnItemClickListener(new FilterItemClickListener(this, adapter, index));
			listview.setAdapter(adapter);

			column = new FilterColumn(this);
			column.bind(panelView, listview, adapter);
		}

		return column;
	}

	/**
	 * Resolves the third tab's text to a service id and sends first, second and that id to the
	 * activity. Services are looked up under the second tab's name. When none are found and the
	 * third column was the one changed, the services of every sub-category under the first tab are
	 * merged. If no service name matches the third text, the text itself is sent as the id; an
	 * absent or empty list sends "all".
	 */
	final void commitSelection(int index)
	{
		final BaseActivity activity = getActivity();
		if (activity instanceof DataListener)
		{
			String first = tabViews[0].getText().toString();
			String second = tabViews[1].getText().toString();
			List<ShopServiceBean.ServiceBean> list = serviceData.getService().get(second);
			if (list == null && index == 2)
			{
				// 第三列此时列出一级分类下各二级分类的服务（见setTabValue），在其中查找选中的服务
				list = new ArrayList<ShopServiceBean.ServiceBean>();
				List<String> subList = findList(serviceData.getSubsidiary(), first);
				for (int i = 0; subList != null && i < subList.size(); i++)
				{
					List<ShopServiceBean.ServiceBean> services = findList(serviceData.getService(), subList.get(i));
					if (services != null)
					{
						list.addAll(services);
					}
				}
			}

			String third = tabViews[2].getText().toString();
			String serviceId = third;
			if (AppUtils.isNotEmpty(list))
			{
				for (ShopServiceBean.ServiceBean serviceBean : list)
				{
					if (serviceBean != null && serviceBean.getName().equals(third))
					{
						serviceId = serviceBean.getId();
						break;
					}
				}
			}
			else
			{
				serviceId = "all";
			}

			((DataListener) activity).onData(first, second, serviceId);
		}
	}

	/**
	 * Reloads the item lists of the columns after index from the current tab texts. For index 0,
	 * column 1 receives the sub-categories of the first tab. For index 0 or 1, column 2 receives
	 * service names: the de-duplicated names across every sub-category of the first tab when the
	 * second tab reads 全部, and otherwise the services of that sub-category. Each adapter is
	 * cleared and refilled only when its size or contents differ.
	 */
	final void refreshOptions(int index)
	{
		if (serviceData == null)
		{
			// Reads the data from the serial cache again when none is held.
			serviceData = (ShopServiceBean) SerialCacheUtils.getSerializable(ShopServiceBean.class.getSimpleName());
		}
		HashMap<String, List<String>> subsidiaryMap = serviceData.getSubsidiary();
		HashMap<String, List<ShopServiceBean.ServiceBean>> serviceMap = serviceData.getService();

		if (index == 0)
		{
			String first = tabViews[0].getText().toString();
			if (first.equals(""))
			{
				return;
			}
			List<String> subList = subsidiaryMap.get(first);
			if (subList == null || subList.isEmpty())
			{
				return;
			}

			TopNavAdapter adapter = columns[1].adapter;
			// Size plus containsAll treats [A, B] and [B, A] as equal, so a change of order alone
			// does not refill. Returning here also skips the column-2 step below.
			if (adapter.getItemCount() == subList.size() && adapter.getDataList().containsAll(subList))
			{
				return;
			}
			adapter.clear();
			adapter.addItemAll(subList);
			adapter.notifyDataSetChanged();
		}
		if (index == 0 || index == 1)
		{
			String second = tabViews[1].getText().toString();
			if (second.equals(""))
			{
				return;
			}
			List<String> serviceList = new ArrayList<String>(3);
			String first = tabViews[0].getText().toString();
			if (second.equals("全部"))
			{
				List<String> subList = findList(subsidiaryMap, first);
				List<String> shopList = new UniqueList<String>(5);
				if (AppUtils.isNotEmpty(subList))
				{
					for (String item : subList)
					{
						List<ShopServiceBean.ServiceBean> list = findList(serviceMap, item);

						if (AppUtils.isNotEmpty(list))
						{
							List<String> records = extractNames(list);
							shopList.addAll(records);
						}
					}

					if (AppUtils.isNotEmpty(shopList))
					{
						serviceList.addAll(shopList);
					}
				}
			}
			else
			{
				List<ShopServiceBean.ServiceBean> list_level_3 = serviceMap.get(second);
				if (list_level_3 == null || list_level_3.isEmpty())
					return;

				// Names are taken in list order and may repeat here, unlike the 全部 branch.
				List<String> shopList = new ArrayList<String>(list_level_3.size());
				for (ShopServiceBean.ServiceBean serviceBean : list_level_3)
				{
					shopList.add(serviceBean.getName());
				}

				serviceList.addAll(shopList);
			}

			if (!serviceList.isEmpty())
			{
				TopNavAdapter adapter = columns[2].adapter;
				if (adapter.getItemCount() != serviceList.size() || !adapter.getDataList().containsAll(serviceList))
				{
					adapter.clear();
					adapter.addItemAll(serviceList);
					adapter.notifyDataSetChanged();
				}
			}
		}

	}

	/**
	 * Writes text into the tab at index and, for the first two tabs, cascades downward. A new
	 * first value keeps the current second selection if it is still among that category's
	 * sub-categories; otherwise the tab takes the first sub-category, or is cleared when there are
	 * none. The third tab likewise keeps its selection if it is still among the service names,
	 * otherwise it takes the first name. Only tab texts and adapter selections change here;
	 * refreshOptions replaces the item lists afterwards.
	 */
	void setTabValue(int index, String text)
	{
		if (index < 0 || index >= 3)
		{
			return;
		}

		tabViews[index].setText(text);

		HashMap<String, List<String>> subsidiaryMap = serviceData.getSubsidiary();
		HashMap<String, List<ShopServiceBean.ServiceBean>> serviceMap = serviceData.getService();

		if (index == 0 || index == 1)
		{
			// 更新第二Column列表
			if (index == 0)
			{
				String secondCol = getSelectedText(1);

				List<String> second_list = subsidiaryMap.get(text);
				boolean isSecondContains = secondCol != null && containsItem(second_list, secondCol);
				if (!isSecondContains)
				{
					// 没有二级分类时，第二列为空
					tabViews[1].setText(AppUtils.isNotEmpty(second_list) ? second_list.get(0) : "");
					columns[1].adapter.setSelected(0);
				}
				else
				{
					tabViews[1].setText(secondCol);
					columns[1].adapter.setSelected(secondCol);
				}
			}
			List<ShopServiceBean.ServiceBean> list_level_3 = serviceMap.get(tabViews[1].getText().toString());
			// 更新第三Column列表
			if (list_level_3 == null)
			{
				// The second tab names no service list, so the services of all sub-categories
				// under the first tab become the third column's candidates.
				list_level_3 = new UniqueList<ShopServiceBean.ServiceBean>(5);

				List<String> second_list = subsidiaryMap.get(tabViews[0].getText().toString());
				final int N = second_list != null ? second_list.size() : 0;
				for (int i = 0; i < N; i++)
				{
					String item = second_list.get(i);
					List<ShopServiceBean.ServiceBean> list = serviceMap.get(item);
					if (AppUtils.isNotEmpty(list))
					{
						List<ShopServiceBean.ServiceBean> records = new ArrayList<ShopServiceBean.ServiceBean>(list.size());
						records.addAll(list);
						list_level_3.addAll(records);
					}
				}
			}

			if (AppUtils.isNotEmpty(list_level_3))
			{
				List<String> shopList = extractNames(list_level_3);
				// 查询当前columns
				String thirdSelectedItem = getSelectedText(2);

				// 若不存在当前选中项，则选中默认项,否则保持原有选中项
				boolean isExist = thirdSelectedItem != null && containsItem(shopList, thirdSelectedItem);
				if (!isExist)
				{
					tabViews[2].setText(shopList.get(0));
					columns[2].adapter.setSelected(0);
				}
				else
				{
					tabViews[2].setText(thirdSelectedItem);
					columns[2].adapter.setSelected(thirdSelectedItem);
				}
			}
		}
	}

	/**
	 * Reads the selection held by that column's adapter; returns null for an index outside 0 to 2.
	 */
	private String getSelectedText(int index)
	{
		if (index >= 0 && index < 3)
		{
			return columns[index].adapter.getSelectText();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Looks views up by id, so it needs the activity's layout to be set already. Only the first
	 * primary category is expanded into defaults. For example, primary [A, B] with A mapped to
	 * [A1, A2] fills the columns with [A, B], [A1, A2] and the names of A1's services. With no
	 * cached data every column starts empty and the tabs keep their layout text.
	 */
	private void init()
	{
		anchorView = findView(R.id.top);

		// 其中包含3个可选列
		tabViews = new TextView[3];

		tabViews[0] = findView(R.id.tab_first_text);
		tabViews[1] = findView(R.id.tab_second_text);
		tabViews[2] = findView(R.id.tab_third_text);

		columns = new FilterColumn[3];

		List<List<String>> serviceList = new ArrayList<List<String>>(3);
		serviceData = (ShopServiceBean) SerialCacheUtils.getSerializable(ShopServiceBean.class.getSimpleName());
		if (serviceData != null)
		{
			List<String> first_list = serviceData.getPrimary();// 一级
			serviceList.add(0, first_list);

			List<String> second_list = serviceData.getSubsidiary().get(first_list.get(0));// 二级
			serviceList.add(1, second_list);

			// With no sub-categories the lookup uses a null key, which a HashMap answers with null
			// unless a null key was stored, leaving the third list empty.
			List<ShopServiceBean.ServiceBean> third_list_raw = serviceData.getService().get(AppUtils.isNotEmpty(second_list) ? second_list.get(0) : null);// 三级
			List<String> third_list = new ArrayList<String>(5);
			if (third_list_raw != null)
			{
				for (ShopServiceBean.ServiceBean serviceBean : third_list_raw)
				{
					third_list.add(serviceBean.getName());
				}
			}
			serviceList.add(2, third_list);// 三级
		}

		// 生成columns
		for (int i = 0; i < 3; i++)
		{
			// 没有缓存的服务分类时，列为空
			List<String> stringlist = i < serviceList.size() ? serviceList.get(i) : null;
			// 设置默认选中值
			if (AppUtils.isNotEmpty(stringlist))
			{
				tabViews[i].setText(stringlist.get(0));
			}

			FilterColumn column = createColumn(i, stringlist);
			// Selects the first item so that the adapter matches the tab text set just above.
			column.adapter.setSelected(0);
			columns[i] = column;

			View parent = (View) tabViews[i].getParent();
			// Gives the headers the ids tab_first, tab_first + 1 and tab_first + 2, which
			// FilterTabClickListener matches as tab_first, tab_second and tab_third; this relies
			// on those resource ids being consecutive.
			parent.setId(R.id.tab_first + i);
			setClickListeners(tabClickListener, parent);
		}
	}

	/**
	 * Replaces only the held data; column lists and tab texts are updated later through
	 * setTabValue and refreshOptions.
	 */
	public void reloadData()
	{
		serviceData = (ShopServiceBean) SerialCacheUtils.getSerializable(ShopServiceBean.class.getSimpleName());
	}

	/** 显示指定列 */
	public void show(int index)
	{
		BaseActivity activity = getActivity();
		if (activity == null || index < 0 || index >= 3)
		{
			return;
		}
		FilterColumn column = columns[index];
		// The panel is added to the activity only once; later shows only make it visible again, so
		// its first layout parameters persist.
		if (column.panel.getParent() == null)
		{
			// 确定topOffset
			if (topOffset <= 0)
			{
				topOffset = anchorView.getMeasuredHeight();
				if (anchorView.getParent() instanceof RelativeLayout)
				{
					ViewGroup rootContent = (ViewGroup) anchorView.getParent().getParent();
					if (rootContent instanceof ViewSwitcher)
					{
						topOffset = rootContent.getTop() + topOffset;
					}
				}
			}

			// 将列表视图添加到Activity并移动至合适位置
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			params.topMargin = topOffset;
			params.gravity = Gravity.TOP | Gravity.START;

			addToActivity(column.panel, params);
		}

		if (slideInAnimation == null)
		{
			slideInAnimation = createShowAnimation();
		}
		// Only the content panel slides; the rest of the panel appears at once.
		column.contentView.startAnimation(slideInAnimation);
		column.panel.setFocusable(true);
		column.panel.setVisibility(View.VISIBLE);
		updateTabStates(index);
		column.expanded = true;
	}

	/**
	 * Slides content down from one parent height above into place over 420 ms with deceleration;
	 * fill-after keeps the end position.
	 */
	public Animation createShowAnimation()
	{
		AnimationSet set = new AnimationSet(false);

		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		animation.setDuration(420);
		animation.setInterpolator(new DecelerateInterpolator());
		set.setFillAfter(true);
		set.addAnimation(animation);

		return set;
	}

	/** 隐藏指定列 */
	public void hide(int index)
	{
		if (index < 0 || index > 2)
		{
			return;
		}
		FilterColumn column = columns[index];
		if (column != null)
		{
			column.expanded = false;
			if (column.listView != null)
			{
				column.listView.clearAnimation();
			}
			// The panel stays attached and is only hidden, so show can reuse it.
			column.panel.setVisibility(View.GONE);
			deselectTab(index);
		}
	}

	public void release()
	{
		if (columns != null)
		{
			UiHelper.consumeAll(anchorView, tabViews, columns, slideInAnimation, inflater, serviceData);
		}
	}

	/**
	 * Closes the other columns first, so at most one stays open, then flips this one according to
	 * its expanded flag. Expects an index from 0 to 2, as FilterTabClickListener passes.
	 */
	public void toggle(int index)
	{
		hideOthers(index);
		FilterColumn column = columns[index];
		if (column != null)
		{
			if (column.expanded)
			{
				hide(index);
			}
			else
			{
				show(index);
			}
		}
	}

	public void hideOthers(int index)
	{
		for (int i = 0; i < 3; i++)
		{
			if (i != index)
			{
				hide(i);
			}
		}
	}

	/**
	 * Returns true when at least one open column was found and hidden.
	 */
	public boolean hideAll()
	{
		boolean hidding = false;
		for (int index = 0; index < 3; index++)
		{
			FilterColumn column = columns[index];
			if (column != null && column.expanded)
			{
				hidding = true;
				hide(index);
			}
		}

		return hidding;
	}

	/**
	 * Keeps first-seen order and drops repeated names; for example, services named X, Y, X give
	 * [X, Y].
	 */
	private List<String> extractNames(List<ShopServiceBean.ServiceBean> list)
	{
		List<String> stringList = new ArrayList<String>(3);
		for (ShopServiceBean.ServiceBean serviceBean : list)
		{
			String text = serviceBean.getName();
			if (!stringList.contains(text))
			{
				stringList.add(text);
			}
		}
		return stringList;
	}

	/**
	 * Returns null for a null map or a missing key.
	 */
	private <T> List<T> findList(HashMap<String, List<T>> map, String key)
	{
		List<T> subList = null;
		if (map != null)
		{
			subList = map.get(key);
		}
		return subList;
	}

	private void setClickListeners(View.OnClickListener listener, View... views)
	{
		BaseActivity activity = getActivity();
		if (activity != null)
		{
			activity.setClickListeners(listener, views);
		}
	}

	private void addToActivity(View view, ViewGroup.LayoutParams params)
	{
		BaseActivity activity = getActivity();
		if (activity != null)
		{
			activity.addContentView(view, params);
		}
	}

	/** 更新tabs背景状态 type = {0,1,2} */
	private void updateTabStates(int type)
	{
		if (tabViews == null)
		{
			return;
		}
		int N = tabViews.length;
		if (type < 0 || type >= N)
		{
			return;
		}
		for (int i = 0; i < N; i++)
		{
			setSelectedState(tabViews[i], i == type);
		}
	}

	private void deselectTab(int index)
	{
		int N = tabViews.length;
		if (index < 0 || index >= N)
		{
			return;
		}
		setSelectedState(tabViews[index], false);
	}

	/** 设置tab选中状态 */
	private void setSelectedState(View view, boolean state)
	{
		if (view != null)
		{
			// Marks every child of the tab's parent, so the header text and its siblings share the
			// state; a tab without a ViewGroup parent is marked itself.
			View parent = (View) view.getParent();
			if (parent != null && parent instanceof ViewGroup)
			{
				for (int i = 0, N = ((ViewGroup) parent).getChildCount(); i < N; i++)
				{
					((ViewGroup) parent).getChildAt(i).setSelected(state);
				}
			}
			else
			{
				view.setSelected(state);
			}
		}
	}

	/**
	 * Compares each element by equals; a null list gives false.
	 */
	private <T> boolean containsItem(List<T> list, T item)
	{
		boolean isContained = false;
		if (list != null)
		{
			for (T o : list)
			{
				isContained = o.equals(item);
				if (isContained)
				{
					break;
				}
			}
		}
		return isContained;
	}

	/**
	 * Casts unchecked to the type the caller assigns to; returns null when the activity is gone.
	 */
	private <T extends View> T findView(int id)
	{
		final BaseActivity activity = getActivity();
		return activity != null ? (T) activity.findViewById(id) : null;
	}

	private BaseActivity getActivity()
	{
		return activityRef != null ? activityRef.get() : null;
	}
}
