/*
 * Serves ViewPager pages, always reporting exactly one page. That page is an ImageView showing the
 * default car picture, and it does not depend on the car list passed in.
 */
package com.galnovex.module.telematics.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.galnovex.business.bean.CarDetailBean;
import com.galnovex.module.telematics.R;

import java.util.List;

public class CarPagerAdapter extends PagerAdapter {
	private List<CarDetailBean> carList;
	private Context context;

	public CarPagerAdapter(Context context, List<CarDetailBean> goodspics) {
		this.context = context;
		this.carList = goodspics;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Each call builds a new ImageView, adds it to the container and returns it as the page
		// key.
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(R.drawable.img_car_default);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The key is the view itself, so removing it from the container removes the page.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page matches its key only when they are the same object, the view returned by
		// instantiateItem.
		return (view == object);
	}

}
