/*
 * Fragment that defers building its real content until it is first actually seen. It tracks
 * visibility through five flags updated from every lifecycle and visibility callback. All of those
 * callbacks route into updateVisible, which triggers the one-time onCreateElement and fires the
 * visible and invisible hooks only on transitions.
 */
package m.query.fragment.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import m.query.main.MQElement;
import m.query.main.MQManager;

/**
 * 懒加载 Fragment：先显示 getLazyLoadingLayout 的占位，第一次对用户可见时调用一次 onCreateElement，
 * 子类在里面 setMainElement。
 * 用户可见性（ViewPager 的 setUserVisibleHint、hidden、resume/pause）变化时调用
 * onFirstUserVisible（第一次）/ onUserVisible（以后）/ onUserInvisible，都在 onFinish 之后。
 */
public class MQLazyFragment extends Fragment {

    public MQManager $;

    /**
     * The container is kept across view destruction, so content built once survives when the
     * fragment's view is recreated.
     */
    FrameLayout container;
    boolean elementCreated;
    boolean elementFinished;
    boolean firstVisibleDone;
    boolean reportedVisible;
    boolean resumed;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if ($ == null) {
            $ = new MQManager(context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // On a later onCreateView, the same container is detached from its old parent, since a
        // view can have only one parent, and returned again.
        if (container == null) {
            container = new FrameLayout(inflater.getContext());
            int loading = getLazyLoadingLayout();
            if (loading != 0) {
                inflater.inflate(loading, container, true);
            }
            updateVisible();
        } else if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        return container;
    }

    /** 第一次对用户可见时调用一次。 */
    protected void onCreateElement() {
    }

    /** 把布局放进 fragment 的容器（替换加载中的占位），然后 onFinish。 */
    protected void setMainElement(int layoutResId, boolean animated, MQLazyFragmentSetElementListener listener) {
        View view = LayoutInflater.from(container.getContext()).inflate(layoutResId, container, false);
        container.removeAllViews();
        container.addView(view);
        if (listener != null) {
            listener.onFinish($.element(view));
        }
        // Marking the element finished and rechecking lets the first onFirstUserVisible fire from
        // here when the fragment is already shown.
        elementFinished = true;
        updateVisible();
    }

    /** 加载中的占位布局，0 表示没有。 */
    public int getLazyLoadingLayout() {
        return 0;
    }

    public void onFirstUserVisible() {
    }

    public void onUserVisible() {
    }

    public void onUserInvisible() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        updateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        updateVisible();
    }

    void updateVisible() {
        // Being shown needs all three conditions: resumed, the pager's hint, and not hidden.
        boolean shown = resumed && getUserVisibleHint() && !isHidden();
        // The null check on container covers setUserVisibleHint calls that arrive before
        // onCreateView; onCreateElement then waits for a later check.
        if (!elementCreated && container != null && shown) {
            elementCreated = true;
            onCreateElement();
        }
        boolean visible = elementFinished && shown;
        // Comparing with the last reported state makes the hooks fire only on changes. Example:
        // the hint turns true while resumed, and onCreateElement calls setMainElement, whose
        // nested check fires onFirstUserVisible. The outer check then finds visible already
        // reported and returns.
        if (visible == reportedVisible) {
            return;
        }
        reportedVisible = visible;
        if (visible) {
            if (!firstVisibleDone) {
                firstVisibleDone = true;
                onFirstUserVisible();
            } else {
                onUserVisible();
            }
        } else {
            onUserInvisible();
        }
    }

    public interface MQLazyFragmentSetElementListener {
        void onFinish(MQElement element);
    }
}
