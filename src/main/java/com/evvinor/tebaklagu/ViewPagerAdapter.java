package com.evvinor.tebaklagu;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.Vector;

/**
 * Pages over the given views, one view a page, in their order; the views are shared with the
 * caller, which adds to them and then calls notifyDataSetChanged.
 */
public class ViewPagerAdapter extends PagerAdapter {
	private final Vector<View> views;

	public ViewPagerAdapter(Context context, Vector<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
