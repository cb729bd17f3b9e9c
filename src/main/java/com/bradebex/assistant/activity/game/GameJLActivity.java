/*
 * Keeps the whole quiz flow and swaps only the title and the page request; note that loadJieLong
 * takes the page size first and the page second.
 */
package com.bradebex.assistant.activity.game;

/**
 * 成语接龙: the guess-the-idiom game over the chain pages; pick the idiom that continues the chain.
 */
public class GameJLActivity extends GameCaiActivity {

    @Override
    public String gameTitle() {
        return "成语接龙";
    }

    @Override
    public void loadPage(int page) {
        mPresenter.loadJieLong(PAGE_SIZE, page);
    }
}
