/*
 * Runs a quiz over server pages of questions. initRequest fetches the play count and the first
 * page, and the presenter answers through refreshPlayNum and refreshUi. Each option tap judges the
 * answer, spends a play locally, and moves to the next question or the next page. A right answer
 * pays REWARD and shows the reward popup, and its SubmissionJinDouNumEvent then refreshes the
 * count. A wrong answer refreshes the count at once. GameJLActivity overrides only gameTitle and
 * loadPage.
 */
package com.bradebex.assistant.activity.game;

import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradebex.assistant.mvp.presenters.GameCaiPresenter;
import com.bradebex.assistant.mvp.view.GameCaiImpl;
import com.bradebex.assistant.utils.ShowPopupUtils;
import com.bradebex.baselib.R;
import com.bradebex.baselib.base.BaseTitleActivity;
import com.bradebex.baselib.http.HttpMethod;
import com.bradebex.baselib.utils.PublicMethodUtils;
import com.bradebex.model.bean.GameCaiBean;
import com.bradebex.model.event.SubmissionJinDouNumEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 猜成语: each answer is a round (a play), started as it is given; a right answer pays, a wrong
 * one is recorded as a failure, and the next question follows.
 */
public class GameCaiActivity extends BaseTitleActivity<GameCaiImpl, GameCaiPresenter> implements GameCaiImpl {
    /**
     * Questions asked for per page request.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Gold beans paid for one right answer.
     */
    public static final int REWARD = 10;
    @BindView(R.id.tv_game_plays)
    public TextView tvGamePlays;
    @BindView(R.id.tv_cai_question)
    public TextView tvCaiQuestion;
    @BindViews({R.id.btn_cai_option1, R.id.btn_cai_option2, R.id.btn_cai_option3, R.id.btn_cai_option4})
    public List<Button> options;

    /**
     * The current page; index is the question on screen, page is the 1-based page last asked for,
     * and pages wraps it.
     */
    public List<GameCaiBean.ResultBean> questions;
    public int index;
    public int page = 1;
    public int pages;
    /**
     * Plays left: set from the server, then lowered locally between refreshes.
     */
    public int playNum;

    public String gameTitle() {
        return "猜成语";
    }

    public void loadPage(int page) {
        mPresenter.loadCai(page, PAGE_SIZE);
    }

    @Override
    public int getBodyLayoutRes() {
        return R.layout.activity_game_cai;
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public GameCaiPresenter createPresenter() {
        return new GameCaiPresenter();
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        setTitle(gameTitle());
    }

    @Override
    public void initRequest() {
        mPresenter.commonCount(HttpMethod.ActId.IDIOM);
        loadPage(page);
    }

    @Override
    public void refreshPlayNum(int playNum) {
        this.playNum = playNum;
        tvGamePlays.setText("剩余次数: " + playNum);
    }

    @Override
    public void refreshUi(List<GameCaiBean.ResultBean> resultBeans, int listtype) {
        questions = resultBeans;
        // The page count arrives in listtype. A new page always starts at its first question, so
        // the list must not be empty.
        pages = listtype;
        index = 0;
        showQuestion();
    }

    /** Shows the current question. */
    public void showQuestion() {
        GameCaiBean.ResultBean question = questions.get(index);
        tvCaiQuestion.setText(question.question);
        // Fills the four buttons in order, so each question needs at least four options.
        for (int i = 0; i < options.size(); i++) {
            options.get(i).setText(question.options.get(i));
        }
    }

    @OnClick({R.id.btn_cai_option1, R.id.btn_cai_option2, R.id.btn_cai_option3, R.id.btn_cai_option4})
    public void onOption(Button option) {
        // Taps before the first page arrives are ignored.
        if (questions == null) {
            return;
        }
        if (playNum <= 0) {
            showError(getString(R.string.game_play_number));
            return;
        }
        // The round is recorded before the answer is judged, so a wrong answer also counts as a
        // play.
        mPresenter.startActRecord();
        // Compares the button's shown text with the answer string exactly.
        boolean right = option.getText().toString().equals(questions.get(index).answer);
        if (right) {
            PublicMethodUtils.submissionJinDouNum(HttpMethod.ActId.IDIOM, String.valueOf(REWARD), mPresenter, gameTitle(), -1, false);
            ShowPopupUtils.showReward(this, HttpMethod.ActId.IDIOM, mPresenter, "答对了", "+" + REWARD + "黄金豆", "下一题", String.valueOf(REWARD));
        } else {
            mPresenter.guessIdiomFailedRecord();
            Toast.makeText(this, "答错了，正确答案是 " + questions.get(index).answer, Toast.LENGTH_SHORT).show();
        }
        // The local decrement stops quick taps from spending plays the server count has not
        // confirmed.
        playNum--;
        if (++index < questions.size()) {
            showQuestion();
        } else {
            // Wraps past the last page. With pages 3, page 3 becomes 3 % 3 + 1 = 1 and page 1
            // becomes 2; pages must not be zero.
            page = page % pages + 1;
            loadPage(page);
        }
        // A right answer's refresh comes with its SubmissionJinDouNumEvent instead.
        if (!right) {
            mPresenter.commonCount(HttpMethod.ActId.IDIOM);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void submissionJinDouNumEvent(SubmissionJinDouNumEvent event) {
        // A non-200 status is shown, and the count is refreshed in every case.
        if (event.getStatusCode() != 200) {
            showError(event.getMessage());
        }
        mPresenter.commonCount(HttpMethod.ActId.IDIOM);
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
