/*
 * Lists fonts for selection. Each row shows the font name, highlights the font currently stored in
 * app properties, and shows a status: in use, download percentage, or not downloaded. Download
 * progress lives in an in-memory map keyed by font id that SelectFontDialog updates through
 * setProgress. Each update redraws the whole list, and each bind reads the current font again, so
 * a newly saved choice shows once the adapter is notified.
 */
package com.veldalin.shici.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.model.response.FontModel;

import java.util.HashMap;
import java.util.Map;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/** 字体列表：名称和状态（使用中 / 下载中 n% / 未下载）。 */
public class SelectFontAdapter extends MQRecyclerViewAdapter<SelectFontAdapter.FontViewHolder, FontModel> {

    /** 字体 id → 下载进度（0-100）；不在表中表示没有在下载 */
    Map<Integer, Integer> progress = new HashMap<>();

    public SelectFontAdapter(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_font_item;
    }

    @Override
    public void onBind(FontViewHolder holder, int i, FontModel font) {
        holder.tvName.text(font.getName());
        // The current font is read on every bind rather than cached, so it always reflects the
        // last saved choice.
        FontModel current = ManagerFactory.instance($).createAppPropManager().getFont();
        // With no font saved, currentId is 0, which matches the default font entry with id 0, so
        // that entry shows as in use.
        int currentId = current == null ? 0 : current.getId();
        boolean using = currentId == font.getId();
        // Background 0 clears the highlight on rows recycled from a highlighted one.
        holder.rlFont.background(using ? R.drawable.shape_select_card_style : 0);
        // The checks run in order: in use, then downloading, then available. A font being
        // downloaded can still show "使用中" if it is the current one.
        if (using) {
            holder.tvState.text("使用中");
        } else if (progress.containsKey(font.getId())) {
            // Prints the last stored percentage, for example "下载中 42%".
            holder.tvState.text("下载中 " + progress.get(font.getId()) + "%");
        } else if (font.getId() == 0 || font.isDownloaded()) {
            holder.tvState.text("");
        } else {
            holder.tvState.text("未下载");
        }
    }

    public boolean isDownloading(FontModel font) {
        return progress.containsKey(font.getId());
    }

    /** percent 为 -1 时表示下载结束 */
    public void setProgress(FontModel font, int percent) {
        // Any negative value, not only -1, removes the entry and ends the downloading state.
        if (percent < 0) {
            progress.remove(font.getId());
        } else {
            progress.put(font.getId(), percent);
        }
        // The whole list is redrawn on every update, including each progress tick.
        notifyDataSetChanged();
    }

    public static class FontViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {

        @MQBindElement(R.id.rl_font)
        ProElement rlFont;
        @MQBindElement(R.id.tv_name)
        ProElement tvName;
        @MQBindElement(R.id.tv_state)
        ProElement tvState;

        public FontViewHolder(MQElement element) {
            super(element);
        }
    }
}
