package com.zenbevia.acaide.main.setting.school_of_information;

/**
 * A tab of the school of information and whether it is selected.
 */
public class InformationModel {
    private String title;
    private boolean checked;

    public InformationModel(String title, boolean checked) {
        this.title = title;
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
