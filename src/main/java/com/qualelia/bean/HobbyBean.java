/*
 * Hobby choice whose id and title are fixed by the constructor; selected starts false and is the
 * only value that can change.
 */
package com.qualelia.bean;

public class HobbyBean {

    private String id;
    private String title;
    private boolean selected;

    public HobbyBean(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
