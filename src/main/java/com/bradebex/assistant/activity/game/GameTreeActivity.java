/*
 * Runs the money tree on the shared game_play layout. The play count comes from the presenter
 * through refreshPlayNum, in initRequest and again after each result. Each shake spends a play
 * locally and records the start. It then either records a miss and refreshes the count at once, or
 * submits a reward and shows the popup. A hit's refresh waits for its SubmissionJinDouNumEvent.
 */
package com.bradebex.assistant.activity.game;

import android.graphics.Color;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradebex.assistant.mvp.presenters.GameTreePresenter;
import com.bradebex.assistant.mvp.view.GameTreeImpl;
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
 * 摇钱树: each shake is a play; two shakes in three drop 5 to 20 gold beans, the others drop
 * nothing and are recorded as failures.
 */
public class GameTreeActivity extends BaseTitleActivity<GameTreeImpl, GameTreePresenter> implements GameTreeImpl {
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
    public GameTreePresenter createPresenter() {
        return new GameTreePresenter();
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        setTitle("摇钱树");
        tvGameCover.setText("摇钱树");
        tvGameCover.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        btnGamePlay.setText("摇一摇");
    }

    @Override
    public void initRequest() {
        mPresenter.commonCount(HttpMethod.ActId.TREE);
    }

    @Override
    public void refreshPlayNum(int playNum) {
        // The server's count replaces the local one, including any decrements made since the last
        // refresh.
        this.playNum = playNum;
        tvGamePlays.setText("剩余次数: " + playNum);
    }

    @OnClick(R.id.btn_game_play)
    public void shake() {
        // The count starts at 0, so shakes before the first server answer are refused.
        if (playNum <= 0) {
            showError(getString(R.string.game_play_number));
            return;
        }
        playNum--;
        // The start is recorded before the outcome, so a miss also counts as a play.
        mPresenter.yqsStartRecord();
        // Draws 0, 1 or 2, and only 0 is a miss. A miss sends no submission, so no event will
        // follow, and the count must be fetched here.
        if (random.nextInt(3) == 0) {
            mPresenter.yqsFailedRecord();
            mPresenter.commonCount(HttpMethod.ActId.TREE);
            Toast.makeText(this, "这次什么也没掉下来，再摇一次吧", Toast.LENGTH_SHORT).show();
            return;
        }
        // nextInt(16) gives 0 to 15, so a hit pays 5 to 20.
        int reward = 5 + random.nextInt(16);
        PublicMethodUtils.submissionJinDouNum(HttpMethod.ActId.TREE, String.valueOf(reward), mPresenter, "摇钱树", -1, false);
        ShowPopupUtils.showReward(this, HttpMethod.ActId.TREE, mPresenter, "摇到了", "+" + reward + "黄金豆", "继续摇", String.valueOf(reward));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void submissionJinDouNumEvent(SubmissionJinDouNumEvent event) {
        // A non-200 status is shown, and the count is fetched again either way.
        if (event.getStatusCode() != 200) {
            showError(event.getMessage());
        }
        mPresenter.commonCount(HttpMethod.ActId.TREE);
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
