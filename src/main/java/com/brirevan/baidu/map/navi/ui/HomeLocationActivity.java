/*
 * Shows the nearby addresses collected by HomePageNavigationActivity and lets the user choose one
 * as the current location. initView reads the shared static addressList and the "currentName"
 * extra, builds an AddressListManager over the recycler, and registers this activity as its
 * selection listener. onAddressSelected slides the confirm button in when the tapped item is
 * selected and out when it is not, and any scroll also hides it. Confirming posts a NodeHolder
 * carrying the chosen address on the default EventBus and finishes, so the home page's subscriber
 * applies the change.
 */
package com.brirevan.baidu.map.navi.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.RecyclerView;

import com.brirevan.architecture.mvp.core.Presenter;
import com.brirevan.baidu.map.navi.adapter.AddressListManager;
import com.brirevan.baidu.map.navi.base.BaseNavigationActivity;
import com.brirevan.baidu.map.navi.bean.NaviPoiBean;
import com.brirevan.baidu.map.navi.helper.NaviBehaviorLogger;
import com.brirevan.baidu.map.navi.model.NodeHolder;
import com.brirevan.baidu.map.navi.presenter.NaviSummaryPresenter;
import com.brirevan.baidu.map.navi.view.BusLineView;
import com.brirevan.baidu.navimap.R;
import com.brirevan.log.LogUtil;
import com.brirevan.ui.widget.UiConstants;
import com.brirevan.ui.widget.button.LongSolidButton;
import com.brirevan.ui.widget.scalablecontainer.AppRecyclerView;
import com.brirevan.ui.widget.scalablecontainer.ScaleEdgeLayoutManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import slideback.a;
import slideback.d;

public class HomeLocationActivity extends BaseNavigationActivity implements
		 AddressListManager.OnAddressSelectedListener, BusLineView {

	private static final String TAG = "HomeLocationActivity";

	private AppRecyclerView recyclerView;
	private AddressListManager addressAdapter;
	private LongSolidButton locationButton;
	private List<NaviPoiBean> addressList;
	/**
	 * Last item reported by the adapter. The confirm button starts GONE and is shown only from
	 * onAddressSelected, after this field has been set to a selected item, so the click handler
	 * reads it only in that state.
	 */
	private NaviPoiBean selectedAddress;
	private String currentName;


	public HomeLocationActivity(){};

	@Override
	public Presenter createPresenter() {
		return newPresenter();
	}

	public NaviSummaryPresenter newPresenter() {
		return new NaviSummaryPresenter();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_location_activity);
		d.a().a(new a(this)).a(this);
		NaviBehaviorLogger.trackChangeAddress(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back only finishes and posts no event, so the home page keeps its current address.
		finish();
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		recyclerView = findViewById(R.id.recycler);
		recyclerView.setLayoutManager(new ScaleEdgeLayoutManager(this));

		locationButton = findViewById(R.id.main_location_setting);
		locationButton.setBgColorIdArray(UiConstants.Color.BLUE);
		locationButton.getTv().setText(getResources().getString(R.string.navigation_setting_location));
		locationButton.setVisibility(View.GONE);

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Any drag or settle hides the button, and it comes back only with a new
				// selection, not when scrolling stops.
				if (newState != RecyclerView.SCROLL_STATE_IDLE) {
					hideLocationButton();
				}
			}
		});

		// Get address info
		currentName = getIntent().getStringExtra("currentName");
		// This is the same static list instance that the home page fills in onAddressResolved, not
		// a copy. The loop below only logs each entry's address.
		addressList = HomePageNavigationActivity.addressList;
		if (addressList.size()>0){
			for (int i=0;i<addressList.size();i++){
				LogUtil.d(TAG, "mAddressList is not null ; 附近地点名称："+addressList.get(i).getPoiInfo().getAddress());
			}
		}else {
			LogUtil.d(TAG, "mAddressList is null ");
		}
		// The null check means a repeated initView keeps the existing adapter and listener, and
		// only the header text is reset.
		if (addressAdapter == null){
			addressAdapter = new AddressListManager(this, recyclerView, addressList);
			addressAdapter.setListener(this);
		}
		addressAdapter.setHeaderText(currentName);
		locationButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NaviBehaviorLogger.trackUseCurrentLocation(HomeLocationActivity.this);
				addressAdapter.setHeaderText(selectedAddress.getPoiInfo().getAddress());
				addressAdapter.clearSelection();
				addressAdapter.refresh(true);
				// The event is posted before finish so that HomePageNavigationActivity.itemClick
				// receives the address on the main thread and calls setLocationCurrent.
				EventBus.getDefault().post(new NodeHolder(selectedAddress));
				finish();
			}
		});
	}

	@Override
	public void onAddressSelected(NaviPoiBean address) {
		selectedAddress = address;
		if (selectedAddress.isSelected()) {
			showLocationButton();
		} else {
			hideLocationButton();
		}
	}

	private void showLocationButton() {
		// 底部切换按钮动画
		TranslateAnimation animation = new TranslateAnimation(
				0, 0, locationButton.getHeight(), 0);
		animation.setDuration(200L);
		locationButton.startAnimation(animation);
		locationButton.setVisibility(View.VISIBLE);
	}

	private void hideLocationButton() {
		// This guard keeps the slide-out animation from replaying on every scroll-state change
		// while the button is already hidden.
		if (locationButton.getVisibility() == View.VISIBLE) {
			TranslateAnimation animation = new TranslateAnimation(
					0, 0, 0, locationButton.getHeight());
			animation.setDuration(200L);
			locationButton.startAnimation(animation);
			locationButton.setVisibility(View.GONE);
		}
	}


}
