/*
 * Subclasses XRefreshView with only pass-through constructors, so layouts can use this name with
 * the library's refresh and load-more behaviour unchanged.
 */
package m.query.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.andview.refreshview.XRefreshView;

/**
 * 下拉刷新 / 上拉加载的容器，放在布局里包住一个列表。
 */
public class MQRefreshLayout extends XRefreshView {

    public MQRefreshLayout(Context context) {
        super(context);
    }

    public MQRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
