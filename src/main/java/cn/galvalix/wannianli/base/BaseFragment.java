/*
 * Base for fragments: onCreateView inflates the layout from getLayoutId, sets App.touchBlocker as
 * the root's touch listener, then runs initData before initViews. Clicks on views passed to
 * bindClick all go through one listener into onViewClick with the view's id. Messages sent to
 * handler pass through FragmentHandler, which dismisses App's dialogs and then calls onMessage.
 * The helpers find views by id through findView, and most of them ignore ids that are not found.
 * onDestroy clears pending messages.
 */
package cn.galvalix.wannianli.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvalix.wannianli.App;

import java.lang.ref.WeakReference;

/**
 * Simple Fragment的封装，避免重复写代码
 */
public abstract class BaseFragment extends Fragment {

	public static final int BASE_REQUEST_CODE = 6663;

	private static final int DEFAULT_CODE = 1001;

	private String className = BaseFragment.class.getName();

	protected View rootView;

	/**
	 * Created as a field initializer, so it exists before onCreateView; it holds the fragment only
	 * weakly.
	 */
	protected Handler handler = new FragmentHandler(this);

	/**
	 * Every bound click is reduced to the clicked view's id, so subclasses handle all of them in
	 * onViewClick, typically with a switch on the id.
	 */
	protected View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onViewClick(v.getId());
		}
	};

	/**
	 * 获取布局ID
	 */
	protected abstract int getLayoutId();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the returned view is added to container by the framework.
		rootView = inflater.inflate(getLayoutId(), container, false);
		rootView.setOnTouchListener(App.touchBlocker);
		// initData runs first so data is ready when initViews fills the views.
		initData();
		initViews();
		return rootView;
	}

	protected void bindClick(int id){
		View root = rootView.findViewById(id);
		if (root != null) {
			// For a GridView or ListView the item click is reported as a click on the list itself,
			// so onViewClick gets the list's id, not the row position; other views get the shared
			// listener directly.
			if (root instanceof GridView || root instanceof ListView){
				((AdapterView)root).setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						clickListener.onClick(root);
					}
				});
			}
			else {
				root.setOnClickListener(clickListener);
			}
		}
	}

	protected void initData() {

	}

	/**
	 * Fragment of back pressed.
	 */
	public boolean handleBack() {
		// Delegates to the host activity's back handling and always returns false; when detached
		// it does nothing.
		Activity activity = this.getActivity();
		if (activity != null) {
			activity.onBackPressed();
		}
		return false ;
	}

	public  View findView(int id){
		View v = null;
		// Prefers rootView and falls back to getView() only when rootView is null; returns null if
		// neither exists or the id is absent.
		if (rootView != null) {
			v = rootView.findViewById(id);
		} else {
			View root = this.getView();
			if (root != null) {
				v = root.findViewById(id);
			}
		}
		return v;
	}

	/**
	 * 得到状态栏的高度
	 */
	public static int getStatusBarHeight(Context context) {
		int result = 0;
		Resources res = context.getResources();
		// getIdentifier returns 0 when the platform has no such dimension, which leaves the result
		// at 0.
		int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = res.getDimensionPixelSize(resourceId);
		}
		return result;
	}

	protected void setTextById(String text, int id) {
		View view = findView(id);
		if (view == null) {
			// A missing view prints a stack trace instead of throwing; a view that is not a
			// TextView is silently skipped.
			new Exception("View == null").printStackTrace();
		} else if (view instanceof TextView) {
			((TextView) view).setText(text);
		}
	}

	protected void dismissDialogs(){
		App.getInstance().dismissDialogs();
	}

	protected void setSpannableById(SpannableStringBuilder text, int id) {
		View view = findView(id);
		if (view == null) {
			new Exception("View == null").printStackTrace();
		} else if (view instanceof TextView) {
			((TextView) view).setText(text);
		}
	}

	/**
	 * Returns null for a missing root or view, a non-TextView, or text that is empty after
	 * trimming; e.g. "  ab " gives "ab" and "   " gives null. Unlike findView it reads only
	 * rootView.
	 */
	protected String getTrimmedText(int id) {
		if (rootView == null) {
			return null;
		}
		View view = rootView.findViewById(id);
		if (view == null) {
			return null;
		} else if (view instanceof TextView) {
			String text = ((TextView) view).getText().toString();
			if (text == null){
				return null;
			}
			text = text.trim();
			if (text.length() == 0){
				return null;
			}
			else {
				return text;
			}
		} else {
			return null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops all pending callbacks and messages so none reach onMessage after the fragment is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * For each message while the fragment is still reachable, App's dialogs are dismissed first
	 * and then onMessage runs; exceptions from onMessage are printed and swallowed so they do not
	 * propagate out of handleMessage.
	 */
	private static class FragmentHandler extends Handler {
		private WeakReference<BaseFragment> fragmentRef;

		public FragmentHandler(BaseFragment fragment) {
			super();
			this.fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			BaseFragment fragment = this.fragmentRef.get();
			if (fragment != null) {
				App.getInstance().dismissDialogs();
				try {
					fragment.onMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			super.handleMessage(msg);
		}
	}

	protected abstract void initViews();

	protected abstract void onMessage(Message msg);

	protected void onViewClick(int id){}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	protected void showLoading() {
		App.getInstance().showLoading(getActivity());
	}

	protected void showBlankDialog() {
		App.getInstance().showBlankDialog(getContext());
	}

	protected void onTextReceived(String text){};

	protected void hideView(int viewId){
		View v = findView(viewId);
		if (v != null){
			v.setVisibility(View.GONE);
		}
	}

	/**
	 * INVISIBLE keeps the view's space in the layout, unlike the GONE used by hideView.
	 */
	protected void invisibleView(int viewId){
		View v = findView(viewId);
		if (v != null){
			v.setVisibility(View.INVISIBLE);
		}
	}

	protected void showView(int viewId){
		View v = findView(viewId);
		if (v != null){
			v.setVisibility(View.VISIBLE);
		}
	}

	protected void setImageById(int viewId, int resId){
		// The cast fails with ClassCastException if the id belongs to a view that is not an
		// ImageView; a missing view is ignored.
		ImageView view = (ImageView)findView(viewId);
		if (view != null){
			view.setImageResource(resId);
		}
	}

	/**
	 * Searches the child fragment manager, so only fragments nested in this one are found.
	 */
	protected Fragment getChildFragment(int id){
		FragmentManager manager = this.getChildFragmentManager();
		return manager.findFragmentById(id);
	}

	protected void openActivity(Class<?> clazz, boolean shouldFinishThis) {
		Intent intent = new Intent(this.getActivity(), clazz);
		startActivity(intent);
		// When finishing, the fade pair replaces the default transition; overridePendingTransition
		// is called right after finish so it applies to that change.
		if (shouldFinishThis) {
			getActivity().finish();
			getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}

	protected void openActivityWithBundle(Class<?> clazz, boolean shouldFinishThis,Bundle bundle) {
		Intent intent = new Intent(this.getActivity(), clazz);
		// Extras are attached only for a non-null bundle with at least one entry.
		if (bundle!=null&&bundle.size()>0){
			intent.putExtras(bundle);
		}
		startActivity(intent);
		if (shouldFinishThis) {
			getActivity().finish();
			getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}
}
