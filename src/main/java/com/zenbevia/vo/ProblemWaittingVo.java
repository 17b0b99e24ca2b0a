package com.zenbevia.vo;

import java.io.Serializable;

/**
 * Waiting panel of a problem step: title, button text and the record id the reminder is sent for.
 * A new instance does not show the waiting view.
 */
public class ProblemWaittingVo implements Serializable {
    private long id;
    private String title;
    private String content;
    private boolean showButton;
    private boolean showWattingView;
    private String buttonTxt;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isShowButton() {
        return showButton;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    public boolean isShowWattingView() {
        return showWattingView;
    }

    public void setShowWattingView(boolean showWattingView) {
        this.showWattingView = showWattingView;
    }

    public String getButtonTxt() {
        return buttonTxt;
    }

    public void setButtonTxt(String buttonTxt) {
        this.buttonTxt = buttonTxt;
    }
}
