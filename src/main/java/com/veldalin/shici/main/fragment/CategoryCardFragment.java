/*
 * Shows the child categories of one parent category as a vertical card list. The host calls
 * setParentId, and onInit builds the RecyclerView; each of them calls update. update fetches only
 * once both a positive parent id and the bound list exist, so whichever comes last triggers the
 * load. The fetched list goes to the adapter as is, except for the textbook parent, where the
 * entry matching the stored school stage is moved to the front.
 */
package com.veldalin.shici.main.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.adapter.CategoryCardAdapter;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.model.response.CategoryModel;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQUtility;
import m.query.manager.MQEventManager;

public class CategoryCardFragment extends BaseFragment {
    CategoryCardAdapter categoryCardAdapter;
    /**
     * Zero until setParentId is called; update treats 0 or below as no parent and does nothing.
     */
    private int mParentId;
    private String mParentName;

    @MQBindElement(R.id.second_cate_list)
    ProElement rvCateList;

    @Override
    public void onInit(MQElement element) {
        categoryCardAdapter = new CategoryCardAdapter($);
        categoryCardAdapter.setDataSource(new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager($.getContext());
        // An initial prefetch count only takes effect when this list is nested inside another
        // RecyclerView.
        layoutManager.setInitialPrefetchItemCount(10);
        rvCateList.toRecycleView().setLayoutManager(layoutManager);
        rvCateList.toRecycleView().setAdapter(categoryCardAdapter);

        // 禁止嵌套滚动
        rvCateList.toRecycleView().setNestedScrollingEnabled(false);
        // A fixed size lets RecyclerView skip resizing itself when the adapter changes; 10
        // off-screen item views are kept for reuse.
        rvCateList.toRecycleView().setHasFixedSize(true);
        rvCateList.toRecycleView().setItemViewCacheSize(10);
        // Loads now if setParentId already stored an id before the view was bound.
        update();

    }

    /**
     * Registers a listener for updatefontcategory that reruns update, refetching the list.
     */
    public void setEvent() {
        $.setEvent("updatefontcategory", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption option) {
                update();
            }
        });

    }

    /**
     * Stores the parent and fetches at once if the view is bound; otherwise onInit fetches later.
     * parentName is compared in the result callback, so it must be non-null.
     */
    public void setParentId(int parentId, String parentName) {
        mParentId = parentId;
        mParentName = parentName;
        update();
    }

    void update() {
        if (mParentId > 0 && rvCateList != null) {
            // The request is asynchronous: results arrive in the callback, and the log line below
            // runs before it.
            ManagerFactory.instance($).createPostManager().getCategoriesByParentId(mParentId, false, new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult asyncManagerResult) {
                    if (asyncManagerResult.isSuccess()) {
                        List<CategoryModel> arrCate = (List<CategoryModel>) asyncManagerResult.getResult() ;
                        List<CategoryModel> arrNew = new ArrayList<>();
                        // Only the textbook parent is reordered; the stage (1, 2 or 3) picks which
                        // name fragment to look for.
                        if(mParentName.equals("课本")){
                            int jieduan =ManagerFactory.instance($).createAppPropManager().getJieduan();
                            // Stages 4 and above keep the server order. Stages below 1 match no
                            // case, so select stays null and arrNew becomes a plain copy in the
                            // same order.
                            if(jieduan<4) {
                                CategoryModel select = null;
                                switch (jieduan){
                                    case 1:
                                        // The inner break leaves only the for loop, so just the
                                        // first matching item is taken; the switch break follows.
                                        for(CategoryModel item : arrCate){
                                            if(item.getName().contains("小学"))
                                            {
                                                select = item;
                                                arrNew.add(item);
                                                break;
                                            }
                                        }
                                        break;
                                    case 2:
                                        for(CategoryModel item : arrCate){
                                            if(item.getName().contains("初中"))
                                            {
                                                select = item;
                                                arrNew.add(item);
                                                break;
                                            }
                                        }
                                        break;
                                    case 3:
                                        for(CategoryModel item : arrCate){
                                            if(item.getName().contains("高中"))
                                            {
                                                select = item;
                                                arrNew.add(item);
                                                break;
                                            }
                                        }
                                        break;
                                }
                                // Removing the picked item from the fetched list stops it from
                                // appearing twice. Example with stage 2 and [小学 A, 初中 B, 高中 C]:
                                // arrNew is [初中 B], then B is removed and the rest appended,
                                // giving [初中 B, 小学 A, 高中 C].
                                if(select!=null){
                                    arrCate.remove(select);
                                }
                                arrNew.addAll(arrCate);
                                categoryCardAdapter.setDataSource(arrNew);
                            }
                            else{
                                categoryCardAdapter.setDataSource(arrCate);
                            }
                        }
                        else{
                            categoryCardAdapter.setDataSource(arrCate);
                        }
                        // Redraws the whole list in every branch, including the ones that keep the
                        // server order.
                        categoryCardAdapter.notifyDataSetChanged();
                    } else {
                        // On failure the previous list stays and the server message is shown as a
                        // toast.
                        $.toast(asyncManagerResult.getMessage());
                    }
                }
            });
            MQUtility.instance().log().info(CategoryCardFragment.class, "onCreate==" + mParentId);
        }
    }


    @Override
    public int getLazyLoadingLayout() {
        return 0;
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_category_card;
    }


}
