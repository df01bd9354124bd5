/*
 * Shows the card passed in the intent with its title and body filled in. On "完成", it checks the
 * edited body, writes both texts back into the card and reopens CreationActivity with that card.
 * The card and the creation flag travel under the extras "card" and "createion". open, done and
 * onInit must all use these same keys.
 */
package com.veldalin.shici.main.activity;

import android.content.Intent;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.model.response.CardModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

/** 创作：编辑卡片的标题和正文。完成后把改好的卡片交回卡片创作页（重新打开它，替换原来的那一页）。 */
public class CreationContentActivity extends BaseActivity {

    @MQBindElement(R.id.et_title)
    ProElement etTitle;
    @MQBindElement(R.id.et_content)
    ProElement etContent;

    /**
     * Read once in onInit and passed on unchanged to CreationActivity in done.
     */
    boolean isCreation;

    @Override
    protected void onInit() {
        isCreation = getIntent().getBooleanExtra("createion", false);
        CardModel card = getCard();
        // A null title or body shows as an empty field, so done never trims a null.
        etTitle.text(card.getTitle() == null ? "" : card.getTitle());
        etContent.text(card.getContent() == null ? "" : card.getContent());

        showNavBar("创作", true);
        getNavBar().setRightText("完成");
        getNavBar().setRightTextClickListener(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                done();
            }
        });
    }

    /** 正文不能为空；标题不为空时卡片显示标题 */
    void done() {
        // Both texts are trimmed, so a title of only spaces counts as empty. For example, "  "
        // becomes "", and showTitle is set to false.
        String title = etTitle.text().trim();
        String content = etContent.text().trim();
        if (content.length() == 0) {
            $.toast("请输入卡片内容");
            return;
        }
        CardModel card = getCard();
        card.setTitle(title);
        card.setContent(content);
        card.setShowTitle(title.length() > 0);

        // CLEAR_TOP plus finish() removes this screen as well as everything above the earlier
        // CreationActivity, so Back does not return here.
        Intent intent = new Intent(this, CreationActivity.class);
        intent.putExtra("card", card);
        intent.putExtra("createion", isCreation);
        // 关闭原来的卡片创作页，用改好的卡片重新打开
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    CardModel getCard() {
        // Each call reads the intent extra again, and done edits the object returned here before
        // sending it on.
        return (CardModel) getIntent().getSerializableExtra("card");
    }

    public static void open(MQManager $, CardModel card, boolean isCreation) {
        Intent intent = new Intent($.getContext(), CreationContentActivity.class);
        intent.putExtra("card", card);
        intent.putExtra("createion", isCreation);
        $.getContext().startActivity(intent);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_creation_content;
    }
}
