package com.yalantis.contextmenu.lib;

import java.util.List;

/**
 * Stand-in for MenuParams of the Context-Menu.Android library (com.yalantis:contextmenu), which no
 * registry here serves: the menu's settings, the row height in px (the action bar size), the items,
 * and whether a tap outside the rows closes the menu.
 */
public class MenuParams {
    int actionBarSize;
    List<MenuObject> menuObjects;
    boolean closableOutside;

    public void setActionBarSize(int actionBarSize) {
        this.actionBarSize = actionBarSize;
    }

    public void setMenuObjects(List<MenuObject> menuObjects) {
        this.menuObjects = menuObjects;
    }

    public void setClosableOutside(boolean closableOutside) {
        this.closableOutside = closableOutside;
    }
}
