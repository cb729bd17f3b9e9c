/*
 * Runs the scratch card. init greys the cover, hooks its touches to scratch, and deals the first
 * card, and the button deals a new one. scratch spends a play locally, hides the cover, submits
 * the prize and shows the reward popup. The play count comes from the server in initRequest and
 * again after each submission event. It arrives through a listener handed to the presenter, not
 * through a view callback.
 */
package com.bradebex.assistant.activity.game;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradebex.assistant.mvp.presenters.GameGGLPresenter;
import com.bradebex.assistant.mvp.view.GameGGLImpl;
import com.bradebex.assistant.utils.ShowPopupUtils;
import com.bradebex.baselib.R;
import com.bradebex.baselib.base.BaseTitleActivity;
import com.bradebex.baselib.http.HttpMethod;
import com.bradebex.baselib.mvp.MyRequestListener;
import com.bradebex.baselib.utils.PublicMethodUtils;
import com.bradebex.model.HttpResult;
import com.bradebex.model.bean.BaseCountBean;
import com.bradebex.model.event.SubmissionJinDouNumEvent;

import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 刮刮卡: scratching a card's cover reveals its prize of 5 to 100 gold beans, which is paid; each
 * card is a play.
 */
public class GameGGLPreActivity extends BaseTitleActivity<GameGGLImpl, GameGGLPresenter> implements GameGGLImpl {
    @BindView(R.id.tv_game_plays)
    public TextView tvGamePlays;
    @BindView(R.id.tv_game_prize)
    public TextView tvGamePrize;
    @BindView(R.id.tv_game_cover)
    public TextView tvGameCover;
    @BindView(R.id.btn_game_play)
    public Button btnGamePlay;
    public Random random = new Random();
    public int playNum;
    public int prize;

    @Override
    public int getBodyLayoutRes() {
        return R.layout.activity_game_play;
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public GameGGLPresenter createPresenter() {
        return new GameGGLPresenter();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init() {
        ButterKnife.bind(this);
        setTitle("刮刮卡");
        // An opaque cover that scratch later makes invisible.
        tvGameCover.setBackgroundColor(Color.rgb(0x9E, 0x9E, 0x9E));
        btnGamePlay.setText("换一张");
        // The reveal fires on a drag or a release, not on the first touch. Returning true consumes
        // the touch-down, so the move and up events keep arriving.
        tvGameCover.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
                scratch();
            }
            return true;
        });
        // Deals at start so a prize is set before the first scratch.
        newCard();
    }

    @Override
    public void initRequest() {
        refreshPlayNum();
    }

    public void refreshPlayNum() {
        mPresenter.commonCount(new MyRequestListener<BaseCountBean>() {
            @Override
            public void fail(String msg) {
                showError(msg);
            }

            @Override
            public void success(HttpResult<BaseCountBean> result) {
                // Only a 200 status updates the count; any other status keeps the old value and
                // shows nothing.
                if (result.getStatusCode() == 200) {
                    playNum = result.getData().getAct_count();
                    tvGamePlays.setText("剩余次数: " + playNum);
                }
            }
        }, HttpMethod.ActId.SCRATCH);
    }

    @OnClick(R.id.btn_game_play)
    public void newCard() {
        // nextInt(96) gives 0 to 95, so the prize runs from 5 to 100.
        prize = 5 + random.nextInt(96);
        tvGamePrize.setText(prize + " 黄金豆");
        tvGameCover.setText("刮开涂层");
        // Showing the cover again re-arms scratch, even if the last card was never revealed.
        tvGameCover.setVisibility(View.VISIBLE);
    }

    public void scratch() {
        // A card pays once; after the reveal the cover is invisible, and further moves are ignored
        // until newCard.
        if (tvGameCover.getVisibility() != View.VISIBLE) {
            return;
        }
        // With no plays left the cover stays up, so this card can still be scratched once the
        // count rises.
        if (playNum <= 0) {
            showError(getString(R.string.game_play_number));
            return;
        }
        // Lowered locally so a second reveal cannot spend a play the server has not counted yet.
        playNum--;
        tvGameCover.setVisibility(View.INVISIBLE);
        PublicMethodUtils.submissionJinDouNum(HttpMethod.ActId.SCRATCH, String.valueOf(prize), mPresenter, "刮刮卡", -1, false);
        ShowPopupUtils.showReward(this, HttpMethod.ActId.SCRATCH, mPresenter, "刮中了", "+" + prize + "黄金豆", "再刮一张", String.valueOf(prize));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void submissionJinDouNumEvent(SubmissionJinDouNumEvent event) {
        // A non-200 status is shown, and the count is fetched again either way.
        if (event.getStatusCode() != 200) {
            showError(event.getMessage());
        }
        refreshPlayNum();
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
