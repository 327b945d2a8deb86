/*
 * Holds one listed file for the grids and for MainActivity's save and share: the file's path, its
 * display name, and a checked flag used during selection.
 */
package com.belravel.whatsappstatus_pic;

/**
 * One file of a grid: its path, its name, and whether it is checked in selection mode.
 */
public class ItemListModel {
    public String path;
    public String name;
    /**
     * Each new model starts unchecked.
     */
    public boolean isChecked = false;

    public ItemListModel(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean getchecked() {
        return isChecked;
    }
}
