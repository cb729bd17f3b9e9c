/*
 * Holds one page of questions in result, each with its text, correct answer and list of options;
 * num is the page count.
 */
package com.bradebex.model.bean;

import java.util.List;

/**
 * A page of idiom questions and the number of pages.
 */
public class GameCaiBean {
    public List<ResultBean> result;
    public int num;

    public List<ResultBean> getResult() {
        return result;
    }

    public int getNum() {
        return num;
    }

    public static class ResultBean {
        public String question;
        public String answer;
        public List<String> options;
    }
}
