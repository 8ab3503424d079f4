/*
 * Mutable holder for one compass direction: five text fields, an int position, a drawing Path and
 * a selected flag, each with a setter and, except for selected, a getter. Nothing is checked, so
 * any field may be null or unset. setPath keeps the given Path reference rather than a copy, so
 * later changes to that Path object show up here. selected is a public field that callers read
 * directly.
 */
package com.tx.txalmanac.view;

import android.graphics.Path;

/**
 * 罗盘八个方位之一的数据：名称、吉凶、等级、标题、说明、方位值，以及它在 ConfirmPositionView2 上的点击区域
 */
public class PositionInfo {

    private String name;
    private String luck;
    private String level;
    private String title;
    private String description;
    private int position;
    private Path path;
    public boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLuck() {
        return luck;
    }

    public void setLuck(String luck) {
        this.luck = luck;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
