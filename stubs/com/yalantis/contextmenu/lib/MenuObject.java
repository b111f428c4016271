package com.yalantis.contextmenu.lib;

/**
 * Stand-in for MenuObject of the Context-Menu.Android library (com.yalantis:contextmenu), which no
 * registry here serves: one menu item, an optional title and an icon drawable set with setResource.
 */
public class MenuObject {
    String title;
    int resource;

    public MenuObject() {
    }

    public MenuObject(String title) {
        this.title = title;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }
}
