/*
 * Shows a looping calibration tips video, with a first-run variant controlled by a guidelines flag
 * stored in LocationPrefs. When the flag is empty, the calibration layout with a confirm button is
 * shown and the small video plays. The button or Back then stores the flag, posts a SearchResult2
 * event and closes the screen. On later visits the tips layout and the big video are shown
 * instead. Playback position is saved in onPause and restored in onResume, onDestroy posts a
 * low-priority PriorityHolder, and an incoming high-priority PriorityHolder closes the screen.
 */
package com.brirevan.baidu.map.navi.ui;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.brirevan.architecture.mvp.core.Presenter;
import com.brirevan.baidu.map.navi.base.BaseNavigationActivity;
import com.brirevan.baidu.map.navi.model.PriorityHolder;
import com.brirevan.baidu.map.navi.model.SearchResult2;
import com.brirevan.baidu.map.navi.presenter.NaviRouteMapPresenter;
import com.brirevan.baidu.map.navi.helper.LocationPrefs;
import com.brirevan.baidu.navimap.R;
import com.brirevan.ui.widget.button.LongSolidButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import slideback.SlideBackCallBack;
import slideback.SlideBackManager;

public class NaviCalibrationTipsActivity extends BaseNavigationActivity {

    private VideoView                    videoView;
    private String                       videoPath;
    /**
     * Milliseconds into the video, saved by onPause and sought to by onResume; it starts at 0, so
     * the first resume plays from the beginning.
     */
    private int                          playPosition    = 0;
    private LinearLayout                 tipsLayout;
    private LongSolidButton              knowButton;
    private FrameLayout                  calibrationLayout;


    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    public NaviRouteMapPresenter newPresenter() {
        return new NaviRouteMapPresenter(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navi_calibration_tips_activity);
        SlideBackManager.getInstance().setCallBack(new SlideBackCallBack(NaviCalibrationTipsActivity.this)).attach(NaviCalibrationTipsActivity.this);
        videoView = findViewById(R.id.video_view);
        tipsLayout = findViewById(R.id.video_tips_lay);
        calibrationLayout = findViewById(R.id.calibration_main_layout);
        // An empty stored value marks first use, and only then is the know button wired up and the
        // calibration layout shown.
        if (TextUtils.isEmpty(LocationPrefs.getCalibrationGuidelines(context,""))) {
            knowButton= findViewById(R.id.know_btn);
            knowButton.getTv().setText(getResources().getString(R.string.know_btn_text));
            knowButton.getTv().setTextColor(Color.parseColor("#99ffffff"));
            knowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Storing any non-empty value makes every later launch take the else branch
                    // and the big video.
                    LocationPrefs.setCalibrationGuidelines(context, "true");
                    // Posts SearchResult2 before closing; onBackPressed does the same on first
                    // run, so both ways out of the guide behave alike.
                    EventBus.getDefault().post(new SearchResult2());
                    finish();
                }
            });
            tipsLayout.setVisibility(View.GONE);
            calibrationLayout.setVisibility(View.VISIBLE);
        }else{
            tipsLayout.setVisibility(View.VISIBLE);
            calibrationLayout.setVisibility(View.GONE);
        }
        // The flag is read again but has not changed since the check above, so the video choice
        // always matches the layout choice.
        if (!TextUtils.isEmpty(LocationPrefs.getCalibrationGuidelines(context,""))) {
            videoPath = "android.resource://" + getPackageName() + "/" + R.raw.video_calibration_tips_big;
        }else{
            videoPath = "android.resource://" + getPackageName() + "/" + R.raw.video_calibration_tips;
        }
        videoView.setVideoPath(videoPath);
        // Restarting from the completion callback makes the video loop.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                videoView.start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        videoView=null;
        // Posted as this screen goes away; eventFinish ignores low priority, so only a
        // high-priority event closes the screen.
        EventBus.getDefault().post(new PriorityHolder(PriorityHolder.PRIORITY_LOW));
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is where playback first starts, at
        // playPosition.
        videoView.seekTo(playPosition);
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved before pausing so the next onResume continues from the same point.
        playPosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    @Override
    public void onBackPressed() {
        // On first run, Back counts as confirming the guide, the same as the know button; after
        // that it only closes the screen.
        if (TextUtils.isEmpty(LocationPrefs.getCalibrationGuidelines(context,""))) {
            LocationPrefs.setCalibrationGuidelines(context, "true");
            EventBus.getDefault().post(new SearchResult2());
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventFinish(PriorityHolder holder) {
        // Only PRIORITY_HIGH closes the screen, and every other priority is ignored.
        if (holder.getPriority() == PriorityHolder.PRIORITY_HIGH) {
            finish();
        }
    }

}
