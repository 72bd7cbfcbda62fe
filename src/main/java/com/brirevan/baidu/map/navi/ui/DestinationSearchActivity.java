/*
 * Lets the user type a destination and hands it to the confirm screen. On Enter, non-empty text
 * goes to DestinationConfirmActivity as the "search" extra, and empty text shows a toast instead.
 * initView wires the history button and picks the start-location label from whether RoutingManager
 * already holds a routing plan. It also waits for the first global layout and then posts a Handler
 * message that plays the dot animation. A main-thread EventBus subscriber for TrafficInfo later
 * switches the start label to the white "my location" state.
 */
package com.brirevan.baidu.map.navi.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirevan.architecture.mvp.core.Presenter;
import com.brirevan.baidu.map.navi.base.BaseNavigationActivity;
import com.brirevan.baidu.map.navi.helper.ActivityStackManager;
import com.brirevan.baidu.map.navi.helper.NaviBehaviorLogger;
import com.brirevan.baidu.map.navi.helper.RoutingManager;
import com.brirevan.baidu.map.navi.model.TrafficInfo;
import com.brirevan.baidu.map.navi.presenter.SearchResultPresenter;
import com.brirevan.baidu.map.navi.view.DestinationSearchView;
import com.brirevan.baidu.navimap.R;
import com.brirevan.log.LogUtil;
import com.brirevan.ui.widget.toast.view.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import slideback.d;

/**
 * 手动输入目的地
 */
public class DestinationSearchActivity extends BaseNavigationActivity implements DestinationSearchView {
    private String logTag = "SearchEndActivity";
    private LinearLayout pointSmallLay;
    private TextView searchHistoryBtn;
    private EditText endLocationText;
    private FrameLayout redPointLay,redPointLay2;
    private TextView startLocationText;
    private TextView pointStart;
    private Handler handler;
    /**
     * Set on the first global-layout callback so the dot animation is posted only once, since the
     * listener stays attached and onGlobalLayout runs on every layout pass.
     */
    private boolean animationStarted = false;

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    public SearchResultPresenter newPresenter() {
        return new SearchResultPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_end_activity);
        ActivityStackManager.getInstance().push(this);
        d.a().a(new slideback.a(this)).a(this);
    }

    @Override
    public void initView() {
        pointSmallLay = findViewById(R.id.point_small_lay);
        searchHistoryBtn = findViewById(R.id.search_history_btn);
        endLocationText = findViewById(R.id.end_location_text);
        redPointLay = findViewById(R.id.red_point_lay);
        redPointLay2 = findViewById(R.id.red_point_lay2);
        pointStart = findViewById(R.id.point_start);
        startLocationText = findViewById(R.id.start_location_text);
        // The landing dot starts hidden and is revealed only when redPointLay2's translate
        // animation ends, so it appears after the moving copy reaches its position.
        redPointLay.setVisibility(View.INVISIBLE);
        searchHistoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviBehaviorLogger.trackHistory(context);
                Intent intent = new Intent(context, HistoryActivity.class);
                startActivity(intent);
            }
        });

        // The no-argument Handler binds to the Looper of the thread running initView; it acts only
        // on what == 0, and other message codes are ignored.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    playPointAnimation();
                }
            }
        };
        // getY values are only meaningful once views are laid out, which is why the animation is
        // started from the layout callback and not directly in initView.
        pointStart.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtil.i(logTag, "pointStart 开始Y位置：" + pointStart.getY() + " 结束Y的位置：" + redPointLay.getY());
                if (!animationStarted) {
                    animationStarted = true;
                    handler.sendEmptyMessage(0);//点的动画
                }
            }
        });

        // With no routing plan yet, the start label shows the grey "searching" text; otherwise it
        // shows white "my location", the same state changeLocationEvent applies later.
        if (RoutingManager.getInstance().getRoutingPlan() == null) {
            startLocationText.setText(getResources().getString(R.string.xml_location_searching));
            startLocationText.setTextColor(Color.parseColor("#888888"));
        }else{
            startLocationText.setText(getResources().getString(R.string.xml_my_location));
            startLocationText.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public void initData() {
        endLocationText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //判断键盘是否按收
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String searchTxt = endLocationText.getText().toString();
                    // TextUtils.isEmpty is true for null or zero length, so a blank field shows
                    // the toast and nothing is started.
                    if (TextUtils.isEmpty(searchTxt)) {
                        ToastUtil.showShortCover(context, getResources().getString(R.string.destination_confirm_input_nothing));
                    } else {
                        Intent intent = new Intent(context, DestinationConfirmActivity.class);
                        intent.putExtra("search", searchTxt);
                        startActivity(intent);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Runs two animations together: the XML animation on pointSmallLay, and a 400 ms vertical move
     * of redPointLay2 from pointStart's Y to redPointLay's Y.
     */
    private void playPointAnimation() {
        Animation circleAnimation = AnimationUtils.loadAnimation(DestinationSearchActivity.this, R.anim.view_animation);
        circleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                animation.cancel();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        pointSmallLay.setAnimation(circleAnimation);
        circleAnimation.start();
        // TranslateAnimation Y values are offsets from redPointLay2's own layout position. For
        // example, pointStart at y=120 and redPointLay at y=300 move its drawing from offset 120
        // to offset 300.
        TranslateAnimation animation = new TranslateAnimation(0, 0, pointStart.getY(), redPointLay.getY());
        animation.setDuration(400);// 设置动画持续时间
        // With a repeat count of 0 the move plays once, so the REVERSE repeat mode never takes
        // effect.
        animation.setRepeatCount(0);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // At the end the static dot is shown and the moving copy is set GONE, so it no
                // longer takes layout space.
                redPointLay.setVisibility(View.VISIBLE);
                redPointLay2.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        redPointLay2.startAnimation(animation);
    }

    /**
     * The TrafficInfo payload is not read: any event of that type marks the start point as the
     * current location.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeLocationEvent(TrafficInfo trafficInfo){
        startLocationText.setText(getResources().getString(R.string.xml_my_location));
        startLocationText.setTextColor(Color.parseColor("#ffffff"));
    }
}
