package com.veldalin.shici.main;

import android.support.v4.app.Fragment;
import android.view.View;

import com.veldalin.shici.widget.NavBar;

import java.util.List;

import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.widget.base.MQFragmentScrollable;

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

    /** Feeds an MQFragmentScrollable with the fragments and their titles. */
    public void bindScrollable(List<Fragment> fragments, List<String> titles, int currentItem) {
        toView(MQFragmentScrollable.class).setFragments(fragments, titles, currentItem);
    }
}
