/*
 * Shows a list of audio sources for one post and reports the one chosen. BaseDialog.onCreate sets
 * the layout from onLayout and binds the views. Then a default entry with id -1 may be put first,
 * and the adapter gets the list and the post's selected id. An item tap updates the selection in
 * both the post and the adapter before calling OnSelectListener. An event named
 * SelectFMListDialogNotifyDataSetChanged lets other code redraw the list.
 */
package com.veldalin.shici.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.WindowManager;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.adapter.DialogSelectFMItemAdapter;
import com.veldalin.shici.manager.common.PoemAudioPlayerManager;
import com.veldalin.shici.model.response.PostModel;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.optimize.MQRecyclerViewAdapter;
import m.query.manager.MQEventManager;
import m.query.widget.base.MQRecyclerView;

public class SelectAudioFMListDialog extends BaseDialog {

    @MQBindElement(R.id.iv_back)
    ProElement ivBack;
    @MQBindElement(R.id.rv_main)
    ProElement rvMain;

    DialogSelectFMItemAdapter dialogSelectFMItemAdapter;
    PoemAudioPlayerManager poemAudioPlayerManager;
    /**
     * The post supplies the list and the selected id, and receives the new id on each tap.
     */
    private PostModel postModel;

    public SelectAudioFMListDialog(Context context, PostModel postModel) {
        super(context, R.style.GreyDialog);
        this.postModel = postModel;
    }

    OnSelectListener onSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: it sets the layout and binds ivBack and rvMain, which are used below.
        super.onCreate(savedInstanceState);
        poemAudioPlayerManager = PoemAudioPlayerManager.instance($);
        // Clearing FLAG_DIM_BEHIND leaves the screen behind the dialog undarkened.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        poemAudioPlayerManager.existPlayList(postModel);
        ivBack.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                dismiss();
            }
        });
        dialogSelectFMItemAdapter = new DialogSelectFMItemAdapter($, postModel.getSelectedFMid());
        List<PostModel.AudioFMBean> list = postModel.getPostAudioFm();
        //增加一个默认选项
        boolean hasDefault = false;
        //找到默认播放
        for (PostModel.AudioFMBean b : list) {
            // The scan stops a second id -1 entry from being inserted when the list already has
            // one.
            if (b.getId() == -1) {
                hasDefault = true;
                break;
            }
        }
        // The default goes first only when none exists and the post's audio URL does not contain
        // tts.baidu.com; for example, ids [7, 9] become [-1, 7, 9].
        if (!hasDefault && !postModel.getPost_audio().contains("tts.baidu.com")) {
            PostModel.AudioFMBean defaultFm = new PostModel.AudioFMBean();
            defaultFm.setId(-1);
            defaultFm.setTitle("默认音频");
            list.add(0, defaultFm);
        }
        dialogSelectFMItemAdapter.setDataSource(list);
        rvMain.toRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
        rvMain.toRecycleView().setAdapter(dialogSelectFMItemAdapter);
        rvMain.toView(MQRecyclerView.class).setEmptyView($.layoutInflateResId(R.layout.view_empty_data).toView());
        // Checked once here; nothing in this class shows or hides the empty view again.
        rvMain.toView(MQRecyclerView.class).showEmptyView(dialogSelectFMItemAdapter.getItemCount() == 0);
        dialogSelectFMItemAdapter.setOnItemClickListener(new MQRecyclerViewAdapter.OnItemClickListener<PostModel.AudioFMBean>() {
            @Override
            public void onItemClick(int position, PostModel.AudioFMBean bean) {

                // The model and the adapter both get the new id, and notifyDataSetChanged redraws
                // every row so the old and new selections both update.
                postModel.setSelectedFMid(bean.getId());
                dialogSelectFMItemAdapter.setSelectedFMid(bean.getId());
                dialogSelectFMItemAdapter.notifyDataSetChanged();

                //选择了电台，监听回调
                if (onSelectListener != null) {
                    onSelectListener.onSelect(bean);
                }
            }
        });
        $.setEvent("SelectFMListDialogNotifyDataSetChanged", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption event) {
                // Redraws from the adapter's current data without rebuilding the list or the
                // default entry.
                dialogSelectFMItemAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.dialog_select_fm_list;
    }

    public interface OnSelectListener {
        void onSelect(PostModel.AudioFMBean audioFMBean);
    }
}
