/*
 * Runs the egg game on the shared game_play layout. init dresses the cover as a gold egg, and
 * initRequest asks the presenter for the play count, which returns through refreshPlayNum. Each
 * press spends a play locally, records the start, draws a reward, submits it and shows the reward
 * popup. The submission's SubmissionJinDouNumEvent then triggers a fresh count from the server.
 */
package com.bradebex.assistant.activity.game;

import android.graphics.Color;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradebex.assistant.mvp.presenters.GameSmashPresenter;
import com.bradebex.assistant.mvp.view.GameSmashImpl;
import com.bradebex.assistant.utils.ShowPopupUtils;
import com.bradebex.baselib.R;
import com.bradebex.baselib.base.BaseTitleActivity;
import com.bradebex.baselib.http.HttpMethod;
import com.bradebex.baselib.utils.PublicMethodUtils;
import com.bradebex.model.event.SubmissionJinDouNumEvent;

import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 砸金蛋: each egg smashed is a play and holds 10 to 50 gold beans.
 */
public class GameSmashEggActivity extends BaseTitleActivity<GameSmashImpl, GameSmashPresenter> implements GameSmashImpl {
    @BindView(R.id.tv_game_plays)
    public TextView tvGamePlays;
    @BindView(R.id.tv_game_cover)
    public TextView tvGameCover;
    @BindView(R.id.btn_game_play)
    public Button btnGamePlay;
    public Random random = new Random();
    public int playNum;

    @Override
    public int getBodyLayoutRes() {
        return R.layout.activity_game_play;
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public GameSmashPresenter createPresenter() {
        return new GameSmashPresenter();
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        setTitle("砸金蛋");
        tvGameCover.setText("金蛋");
        tvGameCover.setBackgroundColor(Color.rgb(0xFF, 0xB3, 0x00));
        btnGamePlay.setText("砸金蛋");
    }

    @Override
    public void initRequest() {
        mPresenter.commonCount(HttpMethod.ActId.SMASH);
    }

    @Override
    public void refreshPlayNum(int playNum) {
        // The server's count replaces the local one, including any decrements made since the last
        // refresh.
        this.playNum = playNum;
        tvGamePlays.setText("剩余次数: " + playNum);
    }

    @OnClick(R.id.btn_game_play)
    public void smash() {
        // The count starts at 0, so presses before the first server answer are refused too.
        if (playNum <= 0) {
            showError(getString(R.string.game_play_number));
            return;
        }
        // Lowered before the server answers, so repeated presses cannot spend more plays than were
        // shown.
        playNum--;
        mPresenter.zjdStartRecord();
        // nextInt(41) gives 0 to 40, so the egg holds 10 to 50.
        int reward = 10 + random.nextInt(41);
        PublicMethodUtils.submissionJinDouNum(HttpMethod.ActId.SMASH, String.valueOf(reward), mPresenter, "砸金蛋", -1, false);
        ShowPopupUtils.showReward(this, HttpMethod.ActId.SMASH, mPresenter, "金蛋碎了", "+" + reward + "黄金豆", "再砸一个", String.valueOf(reward));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void submissionJinDouNumEvent(SubmissionJinDouNumEvent event) {
        // A non-200 status is shown, and the count is fetched again in every case.
        if (event.getStatusCode() != 200) {
            showError(event.getMessage());
        }
        mPresenter.commonCount(HttpMethod.ActId.SMASH);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
