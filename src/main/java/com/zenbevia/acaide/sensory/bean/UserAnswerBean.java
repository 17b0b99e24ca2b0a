package com.zenbevia.acaide.sensory.bean;

/**
 * A label and its value in a profile list.
 */
public class UserAnswerBean {
    public String type;
    public String anwser;

    public UserAnswerBean(String type, String anwser) {
        this.type = type;
        this.anwser = anwser;
    }
}
