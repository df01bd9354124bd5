package com.veldalin.shici.main;

import android.view.View;

import com.veldalin.shici.widget.NavBar;

import m.query.main.MQElement;
import m.query.main.MQManager;

/**
 * The element type of every binder (MainApplication sets MQBinderManager.elementClass to it), with the
 * members called only on the app's elements.
 */
public class ProElement extends MQElement {

    public ProElement(MQManager $, View view) {
        super($, view);
    }

    /** The nav title bar this element wraps. */
    public NavBar toNavBar() {
        return toView(NavBar.class);
    }
}
