/*
 * Loads the font list and lets the user pick one, downloading it first if needed. onCreate sets up
 * the list with an empty source, then asks the font manager for fonts and puts a default-font
 * entry (id 0) in front of them. Tapping a row goes through select: downloading fonts are ignored,
 * available ones go straight to use, and others are downloaded with FileDownloader while progress
 * is reported to the adapter. use saves or clears the stored font, redraws the list, fires three
 * update events and then calls the listener. The dialog stays open after a choice.
 */
package com.veldalin.shici.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.WindowManager;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.adapter.SelectFontAdapter;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.model.response.FontModel;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.optimize.MQRecyclerViewAdapter;

/**
 * 选择字体：第一项为默认字体。没有下载过的字体先用 FileDownloader 下载到本机，
 * 然后保存选择，通知各列表更新字体（updatefont、updatefontcategory、updatefontlist），再回调。
 */
public class SelectFontDialog extends BaseDialog {

    @MQBindElement(R.id.rv_main)
    ProElement rvMain;
    @MQBindElement(R.id.iv_back)
    ProElement ivBack;

    SelectFontAdapter adapter;
    OnSelectFontListener onSelectFontListener;

    public SelectFontDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    public void setOnSelectFontListener(OnSelectFontListener onSelectFontListener) {
        this.onSelectFontListener = onSelectFontListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dimming is removed, so the screen behind stays at full brightness.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ivBack.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                dismiss();
            }
        });
        adapter = new SelectFontAdapter($);
        // An empty list is set first so the adapter has a source before the fonts arrive.
        adapter.setDataSource(new ArrayList<FontModel>());
        adapter.setOnItemClickListener(new MQRecyclerViewAdapter.OnItemClickListener<FontModel>() {
            @Override
            public void onItemClick(int position, FontModel font) {
                select(font);
            }
        });
        rvMain.toRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
        rvMain.toRecycleView().setAdapter(adapter);

        ManagerFactory.instance($).createFontManager().get(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    List<FontModel> fonts = new ArrayList<>();
                    // The default entry is always at index 0, ahead of the fonts from the manager.
                    fonts.add(defaultFont());
                    // The result is read as a raw List and assumed to hold FontModel items.
                    fonts.addAll(result.getResult(List.class));
                    adapter.setDataSource(fonts);
                    adapter.notifyDataSetChanged();
                } else {
                    // On failure the list stays empty apart from nothing, and the manager's
                    // message is shown.
                    $.toast(result.getMessage());
                }
            }
        });
    }

    /** 默认字体：id 0，没有文件 */
    FontModel defaultFont() {
        // The default font has id 0 and no URL. select and use treat id 0 as always available.
        FontModel font = new FontModel($);
        font.setId(0);
        font.setName("默认字体");
        return font;
    }

    void select(final FontModel font) {
        // A tap on a font that is already downloading is ignored, so only one task runs per font.
        if (adapter.isDownloading(font)) return;
        // Fonts that need no download are applied at once.
        if (font.getId() == 0 || font.isDownloaded()) {
            use(font);
            return;
        }
        // Progress is set to 0 before the task starts, so the row shows "下载中 0%" and repeated taps
        // are blocked right away.
        adapter.setProgress(font, 0);
        FileDownloader.getImpl().create(font.getUrl()).setPath(font.localPath()).setListener(new FileDownloadSampleListener() {
            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // The percentage uses integer division: 512000 of 2048000 bytes gives 25. An
                // unknown total (0 or less) shows 0.
                adapter.setProgress(font, totalBytes > 0 ? soFarBytes * 100 / totalBytes : 0);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // The progress entry is cleared first, so the row no longer counts as downloading
                // when use redraws it.
                adapter.setProgress(font, -1);
                use(font);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // On error the progress entry is cleared, the row returns to its previous status,
                // and no font is applied.
                adapter.setProgress(font, -1);
                $.toast("字体下载失败");
            }
        }).start();
    }

    /** 保存选择并通知更新 */
    void use(FontModel font) {
        // Choosing the default font removes the stored font, so the adapter later reads null and
        // maps it to id 0.
        if (font.getId() == 0) {
            ManagerFactory.instance($).createAppPropManager().removeFont();
        } else {
            ManagerFactory.instance($).createAppPropManager().setFont(font);
        }
        // Redrawing moves the "使用中" marker to the new choice.
        adapter.notifyDataSetChanged();
        // These three events are fired in this order on every choice, including the default font.
        $.fireEvent("updatefont");
        $.fireEvent("updatefontcategory");
        $.fireEvent("updatefontlist");
        // The listener is called last, after the choice is saved and the events are fired.
        if (onSelectFontListener != null) {
            onSelectFontListener.onSelect(font);
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.dialog_select_font;
    }

    public interface OnSelectFontListener {
        void onSelect(FontModel font);
    }
}
