/*
 * Works through the LianxuManager queue one poem at a time. showCurrent splits the poem's body
 * into lines locally, draws them, then swaps in the server's recite lines if they arrive while
 * that poem is still shown. render draws the lines, masked or plain. The finish button calls
 * finishCurrent, which logs the time spent for signed-in users, advances the queue, and either
 * shows the next poem or opens the result card and closes. Type 2 starts unmasked with the tip
 * button hidden; other types start masked.
 */
package com.veldalin.shici.main.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.adapter.PoemListAdapter;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.manager.main.impls.LianxuManager;
import com.veldalin.shici.model.request.LearnModel;
import com.veldalin.shici.model.response.LearnItemModel;
import com.veldalin.shici.model.response.PostModel;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

/**
 * 连续练习：按队列一首一首地背诵（1）、朗读（2）或默写（3）。背诵和默写先遮住诗句，可看提示；
 * 默写可以打开手写板。每首练完记一条学习记录，最后一首练完打开成绩卡。
 */
public class RecitePoemActivity extends BaseMainActivity {

    @MQBindElement(R.id.tv_index)
    ProElement tv_index;
    @MQBindElement(R.id.tv_title)
    ProElement tv_title;
    @MQBindElement(R.id.tv_author)
    ProElement tv_author;
    @MQBindElement(R.id.tv_content)
    ProElement tv_content;
    @MQBindElement(R.id.tv_tip)
    ProElement tv_tip;
    @MQBindElement(R.id.tv_write)
    ProElement tv_write;
    @MQBindElement(R.id.tv_next)
    ProElement tv_next;

    /**
     * Practice type from the intent, default 2; also sent in each learn record and to the result
     * card.
     */
    int type;
    LianxuManager lianxuManager;
    /**
     * Poem on screen. The recite-list callback compares against it so stale replies are ignored.
     */
    PostModel current;
    List<String> lines = new ArrayList<>();
    /**
     * Reset for each poem to true only for type 2, then toggled by the tip button.
     */
    boolean showText;
    /**
     * Wall-clock start in milliseconds, reset in showCurrent.
     */
    long startTime;

    @Override
    protected void onInit() {
        type = getIntent().getIntExtra("type", 2);
        lianxuManager = new LianxuManager($);
        // The title gets the "连续" prefix unless continuous=false was passed.
        showNavBar((getIntent().getBooleanExtra("continuous", true) ? "连续" : "") + LearnItemModel.typeDesp(type), true);

        // Only type 3 shows the handwriting button.
        tv_write.visible(type == 3 ? View.VISIBLE : View.GONE);
        tv_write.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                WritePoemActivity.open($);
            }
        });
        tv_tip.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                showText = !showText;
                render();
            }
        });
        tv_next.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                finishCurrent();
            }
        });
        showCurrent();
    }

    void showCurrent() {
        current = lianxuManager.current();
        // An empty queue closes the screen with a toast.
        if (current == null) {
            $.toast("没有要练习的诗词");
            finish();
            return;
        }
        startTime = System.currentTimeMillis();
        showText = type == 2;
        int size = lianxuManager.size();
        // The counter is 1-based: index 0 of 3 shows "1/3".
        tv_index.text((lianxuManager.getIndex() + 1) + "/" + size);
        tv_title.text(current.getPost_title());
        tv_author.text(PoemListAdapter.authorLine(current));
        // The last poem gets "完成" alone, e.g. index 2 of 3.
        tv_next.text(lianxuManager.getIndex() + 1 < size ? "完成，下一首" : "完成");
        Typeface typeface = ManagerFactory.instance($).createFontManager().getTypeface();
        tv_title.toTextView().setTypeface(typeface);
        tv_content.toTextView().setTypeface(typeface);
        int fontSize = ManagerFactory.instance($).createAppPropManager().getFontSize();
        // A stored size of 0 or below leaves the layout's size unchanged.
        if (fontSize > 0)
            tv_content.toTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);

        lines = splitLocal(current.getPost_content());
        render();
        // Captured so that a reply for an earlier poem, arriving after the user moved on, fails
        // the post == current check.
        final PostModel post = current;
        ManagerFactory.instance($).createPostManager().getReciteList(post, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                // A failed, null or empty recite list keeps the local lines.
                if (result.isSuccess() && post == current && post.getReciteList() != null && !post.getReciteList().isEmpty()) {
                    lines = post.getReciteList();
                    render();
                }
            }
        });
    }

    /** 服务器的分句还没回来时，先按正文的换行分。 */
    static List<String> splitLocal(String html) {
        List<String> result = new ArrayList<>();
        // Empty or null HTML yields an empty list.
        if (TextUtils.isEmpty(html))
            return result;
        // Parenthesised text is removed first, non-greedily, so "a(b)c(d)e" becomes "ace". The br
        // tags are then replaced with newlines before the HTML is flattened.
        String text = Html.fromHtml(html.replaceAll("\\(.*?\\)", "").replace("<br/>", "\n").replace("<br>", "\n")).toString();
        for (String line : text.split("\n")) {
            // Lines are trimmed, and blank lines are dropped.
            if (line.trim().length() > 0)
                result.add(line.trim());
        }
        return result;
    }

    /** 遮住时每个字换成“□”，标点留着。 */
    void render() {
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            if (sb.length() > 0)
                sb.append("\n");
            // Every character except the listed Chinese and ASCII punctuation becomes □; "床前明月光，"
            // masks to "□□□□□，".
            sb.append(showText ? line : line.replaceAll("[^，。、；：？！,.;:?!“”\"]", "□"));
        }
        tv_content.text(sb.toString());
        // Type 2 always shows the text, so its tip button stays hidden.
        tv_tip.visible(type == 2 ? View.GONE : View.VISIBLE);
        tv_tip.text(showText ? "隐藏原文" : "提示");
    }

    void finishCurrent() {
        if (current == null)
            return;
        // Guests practise without a record being sent.
        if (ManagerFactory.instance($).createUserAuthManager().isAuth()) {
            LearnModel learn = new LearnModel($);
            learn.setPostId(current.getId());
            learn.setType(type);
            // Whole seconds spent, at least 1; 400 ms counts as 1.
            learn.setDuration((int) Math.max(1, (System.currentTimeMillis() - startTime) / 1000));
            // The null listener means the result is not awaited; the queue advances regardless.
            ManagerFactory.instance($).createLearnManager().create(learn, null);
        }
        // A true return means another poem is queued; showCurrent then resets the timer and the
        // mask.
        if (lianxuManager.next()) {
            showCurrent();
            return;
        }
        // The result card receives the last poem's lines joined by newlines.
        PoemResultActivity.open($, type, current.getPost_title(), current.getPost_author(), TextUtils.join("\n", lines));
        finish();
    }

    /** listType：1 背诵，2 朗读，3 默写；练习的诗取自 LianxuManager 的队列。 */
    public static void open(MQManager $, int listType, boolean continuous) {
        Intent intent = new Intent($.getContext(), RecitePoemActivity.class);
        intent.putExtra("type", listType);
        intent.putExtra("continuous", continuous);
        $.getActivity(BaseActivity.class).startActivityAnimate(intent);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_recite_poem;
    }
}
