/*
 * Binds one row of a study list of posts: title, "[dynasty]author" line, a playing marker, a
 * select checkbox, and move-up and delete buttons. Which of these controls are shown depends on
 * three fields set from outside: edit mode, select mode and the id of the playing post. Clicks on
 * move-up and delete are forwarded to an optional OnEditListener with the row position and post.
 * The setters do not refresh the list, so callers must notify the adapter after changing mode or
 * playing id.
 */
package com.veldalin.shici.main.adapter;

import android.view.View;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.model.response.PostModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/** 学习列表的一行。编辑时显示“上移”“删除”，选择时显示勾选框；正在播放的音频标出来。 */
public class PoemDetailedListAdapter extends MQRecyclerViewAdapter<PoemDetailedListAdapter.DetailedViewHolder, PostModel> {

    /**
     * When true, each row shows delete, and every row but the first shows move-up.
     */
    boolean edit;
    /**
     * When true, each row shows a ☑/☐ box that reflects the post's isSelected flag.
     */
    boolean select;
    /**
     * The id of the post whose playing marker is shown. The initial -1 marks no row unless a post
     * has id -1.
     */
    int playingId = -1;
    OnEditListener onEditListener;

    public PoemDetailedListAdapter(MQManager $) {
        super($);
    }

    public void setMode(boolean edit, boolean select) {
        this.edit = edit;
        this.select = select;
    }

    public void setPlayingId(int playingId) {
        this.playingId = playingId;
    }

    public void setOnEditListener(OnEditListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_poem_detailed_list;
    }

    @Override
    public void onBind(DetailedViewHolder holder, final int position, final PostModel post) {
        holder.tv_title.text(post.getPost_title());
        holder.tv_author.text(PoemListAdapter.authorLine(post));
        // Only the row whose post id equals playingId shows the marker. All others are GONE.
        holder.tv_playing.visible(post.getId() == playingId ? View.VISIBLE : View.GONE);
        holder.tv_select.visible(select ? View.VISIBLE : View.GONE);
        holder.tv_select.text(post.isSelected() ? "☑" : "☐");
        // Row 0 has nothing above it, so its move-up button stays hidden even in edit mode.
        holder.tv_up.visible(edit && position > 0 ? View.VISIBLE : View.GONE);
        holder.tv_delete.visible(edit ? View.VISIBLE : View.GONE);
        // Listeners are replaced on every bind and capture this bind's position. If rows move
        // without a rebind, the reported position can be out of date.
        holder.tv_up.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // With no listener set, the click does nothing.
                if (onEditListener != null)
                    onEditListener.onMoveUp(position, post);
            }
        });
        holder.tv_delete.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                if (onEditListener != null)
                    onEditListener.onDelete(position, post);
            }
        });
    }

    public interface OnEditListener {
        void onMoveUp(int position, PostModel post);

        void onDelete(int position, PostModel post);
    }

    public static class DetailedViewHolder extends MQRecyclerViewHolder {
        @MQBindElement(R.id.tv_title)
        ProElement tv_title;
        @MQBindElement(R.id.tv_author)
        ProElement tv_author;
        @MQBindElement(R.id.tv_playing)
        ProElement tv_playing;
        @MQBindElement(R.id.tv_select)
        ProElement tv_select;
        @MQBindElement(R.id.tv_up)
        ProElement tv_up;
        @MQBindElement(R.id.tv_delete)
        ProElement tv_delete;

        public DetailedViewHolder(MQElement itemElement) {
            super(itemElement);
        }
    }
}
