/*
 * Feeds CardModel items to a swipe-card view, one card layout per model, from a list that getCount
 * and onBindData both read. onBindData fills a card with the author in the current font, the poem
 * paragraphs, and an icon showing whether the card is collected. It also wires two taps. Tapping
 * the icon checks login and adds the card to the collection through the collection manager,
 * updating the model and icon on success. Tapping the card body opens PoemActivity. setCards swaps
 * the list without refreshing the view itself.
 */
package com.veldalin.shici.main.adapter;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.huxq17.swipecardsview.BaseCardAdapter;
import com.veldalin.shici.R;
import com.veldalin.shici.core.common.CardHelper;
import com.veldalin.shici.main.activity.BaseMainActivity;
import com.veldalin.shici.main.activity.PoemActivity;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.model.response.CardModel;

import java.util.List;

import m.query.main.MQElement;
import m.query.main.MQManager;

public class CardExAdapter extends BaseCardAdapter<CardModel> {

    private MQManager $;
    private List<CardModel> cards;


    public CardExAdapter(MQManager $, List<CardModel> cards) {
        this.cards = cards;
        this.$ = $;
    }
    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public int getCardLayoutId() {
        return R.layout.adapter_card_item;
    }

    @Override
    public int getVisibleCardCount() {
        // Keeps the base class's visible card count unchanged.
        return super.getVisibleCardCount();
    }

    @Override
    public void onBindData(int pos, View cardview) {
        // An empty or missing list leaves the card view untouched.
        if (cards == null || cards.size() == 0) return;
        final CardModel cardModel = getCards().get(pos);
        // Views are looked up by id on every bind, because the swipe view hands in card views
        // directly. Three of them are final so the click listeners below can use them.
        final MQElement llPoemContent = $.element(cardview.findViewById(R.id.ll_poem_content));
        final MQElement tvFrom = $.element(cardview.findViewById(R.id.tv_from));
        final MQElement ivCard = $.element(cardview.findViewById(R.id.iv_card));
        MQElement rvCardMain = $.element(cardview.findViewById(R.id.rv_card_main));
        // Card views are reused, so paragraphs from the previous card are cleared before the new
        // ones are added.
        llPoemContent.removeAllChild();
        tvFrom.text(cardModel.getAuthor());
        // Read on every bind, so the cards follow a font change ("updatefont").
        tvFrom.toTextView().setTypeface(ManagerFactory.instance($).createFontManager().getTypeface());
        CardHelper.fillParagraphs($, cardModel, llPoemContent);
        // The icon's image is set on every bind from the model's collected flag, so a reused view
        // never keeps another card's state.
        ivCard.visible(View.VISIBLE);
        if(cardModel.isCollection()){
            ivCard.image(R.mipmap.icon_card_collected_yes);
        }else{
            ivCard.image(R.mipmap.icon_card_collected_no);
        }
        ivCard.click(new MQElement.MQOnClickListener() {
            @Override public void onClick(MQElement element) {
                if(cardModel.isCollection()){
                    $.toast("已经收藏");
                }else{
                    // The collection is keyed by getId, while the body tap below passes getPostId.
                    String postId = cardModel.getId();
                    if(ManagerFactory.instance($).createUserAuthManager().checkAuth("收藏功能需要登陆才可以使用")){
                        // The loading view opened here is closed first thing in the result
                        // callback, whether the add succeeded or failed.
                        $.getActivity(BaseMainActivity.class).openLoading();
                        ManagerFactory.instance($).createCollectionManager().add(postId, 2, new AsyncManagerListener() {
                            @Override
                            public void onResult(AsyncManagerResult result) {
                                $.closeLoading();
                                if (!result.isSuccess()) {
                                    $.toast(result.getMessage());
                                    return;
                                }
                                // The model flag is set so that a later tap on this card takes the
                                // already-collected branch.
                                cardModel.setCollection(true);
                                ivCard.image(R.mipmap.icon_card_collected_yes);
                                $.toast("收藏成功");
                                // Logs a statistics event only after a successful add.
                                StatService.onEvent($.getContext(), "107", "收藏卡片");
                            }
                        });
                    }
                }
            }
        });
        // A tap on the card body logs a statistics event and opens the poem with the model's
        // content and post id.
        rvCardMain.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                StatService.onEvent($.getContext(), "101", "点击卡片");
                PoemActivity.open($, cardModel.getContent(), cardModel.getPostId());
            }
        });
    }

    public List<CardModel> getCards() {
        return cards;
    }

    /**
     * Only replaces the reference; the caller must refresh the swipe view for the new list to
     * show.
     */
    public void setCards(List<CardModel> cards) {
        this.cards = cards;
    }
}
