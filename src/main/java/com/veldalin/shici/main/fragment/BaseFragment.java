/*
 * Base for the app's lazily loaded fragments. When the framework creates the element, it installs
 * the subclass layout from onLayout with the onAnimated flag. It then binds the fragment's view
 * fields to the inflated view and only after that calls onInit. Subclasses supply onLayout and
 * onInit, and reach the host through getBaseActivity.
 */
package com.veldalin.shici.main.fragment;

import com.veldalin.shici.main.activity.BaseMainActivity;

import m.query.fragment.fragment.MQLazyFragment;
import m.query.main.MQElement;

public abstract class BaseFragment extends MQLazyFragment {


    protected void onCreateElement() {
        super.onCreateElement();
        setMainElement(onLayout(), onAnimated(), new MQLazyFragmentSetElementListener() {
            @Override
            public void onFinish(MQElement element) {
                // Binding runs before onInit, so onInit can use the bound view fields.
                $.binder(element.toView(), BaseFragment.this);
                onInit(element);
            }
        });
    }
    public void onUserVisible() {
        super.onUserVisible();
    }
    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
    }

    public abstract int onLayout();

    public abstract void onInit(MQElement element);

    // fragment 所在的act 是否动画
    public boolean onAnimated() {
        return false;
    }

    public BaseMainActivity getBaseActivity() {
        return $.getActivity(BaseMainActivity.class);
    }

}
