/*
 * Shows a deck of swipeable cards fetched from the card manager in batches of size, with search,
 * share and edit-or-create actions on the shown card. loadCards fetches a batch, then either
 * builds the adapter through initCards or swaps in the new cards. It also installs the slide
 * listener that records currIndex and requests a new batch when the last card shows. The events
 * updatecards and updatefont reload or redraw the deck. Share and edit act on the card at
 * currIndex and toast when no cards are loaded.
 */
package com.veldalin.shici.main.fragment;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.huxq17.swipecardsview.SwipeCardsView;
import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.activity.CreationActivity;
import com.veldalin.shici.main.activity.PoemActivity;
import com.veldalin.shici.main.activity.SearchActivity;
import com.veldalin.shici.main.adapter.CardExAdapter;
import com.veldalin.shici.main.dialog.SelectEditOrCreateDialog;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.model.response.CardModel;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.manager.MQEventManager;

public class TabHomeZhailuFragment extends BaseTabFragment {

    @MQBindElement(R.id.btn_edit_or_create)
    public ProElement btnEditOrCreate;

    @MQBindElement(R.id.swip_cards_view)
    public ProElement swipeCardsView;


    @MQBindElement(R.id.rl_search_box)
    public ProElement rlSearchBox;

    @MQBindElement(R.id.iv_share)
    public ProElement ivShare;

    /**
     * Cards per request, and also the trigger point: with 20, showing index 19 starts the next
     * load.
     */
    int size = 20;

    CardExAdapter cardAdapter;
    /**
     * Index of the shown card, set by onShow; it starts at 0 and picks the card for share and
     * edit.
     */
    int currIndex;

    @Override
    public int onLayout() {
        return R.layout.fragment_home_zhailu;
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        $.util().log().debug(TabHomeZhailuFragment.class," == TabHomeZhailuFragment onUserVisible");
        getBaseActivity().hideNavBar();
    }
    @Override
    public void onInit(MQElement self) {
        getBaseActivity().hideNavBar();

        // Pushes the search box below the status bar plus $.px(8).
        rlSearchBox.marginTop($.statusHeight() + $.px(8));

        loadCards(true);

        // updatecards fetches a fresh batch into the existing adapter, while updatefont only
        // redraws the current cards from position 0.
        $.setEvent("updatecards", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption option) {
                loadCards(false);
            }
        });
        $.setEvent("updatefont", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption option) {
                swipeCardsView.toView(SwipeCardsView.class).notifyDatasetChanged(0);
            }
        });
        rlSearchBox.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement self) {
                StatService.onEvent($.getContext(), "11", "点击搜索");
                SearchActivity.open($);
            }
        });
        ivShare.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement self) {
                StatService.onEvent($.getContext(), "105", "点击首页分享");
                if (cardAdapter != null && cardAdapter.getCards() != null && cardAdapter.getCards().size() > 0) {
                    // The saved card style is cleared before CreationActivity opens with the shown
                    // card.
                    ManagerFactory.instance($).createAppPropManager().removeCardStyle();
                    CreationActivity.open($, cardAdapter.getCards().get(currIndex));
                } else {
                    $.toast("卡片加载失败！");
                }
            }
        });
    }

    /**
     * A successful result creates cardAdapter when no earlier load did, whatever isInit says.
     * Every call installs the slide and edit listeners again.
     */
    void loadCards(final boolean isInit) {
        getBaseActivity().openLoading();
        ManagerFactory.instance($).createCardManager().get(size, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                // The loading overlay closes on every result, and a failed result leaves the deck
                // unchanged.
                $.closeLoading();
                if (result.isSuccess()) {
                    if (isInit || cardAdapter == null) {
                        initCards(result.getResult(List.class));
                    } else {
                        cardAdapter.setCards(result.getResult(List.class));
                        swipeCardsView.toView(SwipeCardsView.class).notifyDatasetChanged(0);
                    }
                }
            }
        });

        swipeCardsView.toView(SwipeCardsView.class).setCardsSlideListener(new SwipeCardsView.CardsSlideListener() {
            @Override
            public void onShow(int index) {
                // For example, with size 20, showing index 19 calls loadCards(false). The new
                // batch arrives later and is handed to notifyDatasetChanged(0).
                if (index + 1 == size) {
                    loadCards(false);
                }
                // currIndex is updated even when a reload was just requested, so until the new
                // batch arrives it still points into the old list.
                currIndex = index;
            }

            @Override
            public void onCardVanish(int index, SwipeCardsView.SlideType type) {

            }

            @Override
            public void onItemClick(View cardImageView, int index) {
            }
        });
        btnEditOrCreate.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement self) {
                StatService.onEvent($.getContext(), "12", "点击编辑创作");
                SelectEditOrCreateDialog dialog = new SelectEditOrCreateDialog($.getContext());
                if (cardAdapter != null && cardAdapter.getCards() != null && cardAdapter.getCards().size() > 0) {
                    dialog.setCard(cardAdapter.getCards().get(currIndex));
                    dialog.show();
                } else {
                    $.toast("卡片加载失败！");
                }
            }
        });
    }

    /**
     * The adapter is built and attached only once, and later calls reuse it. A non-empty list
     * registers go_home_card_poem_detail, which turns on show steps 1 and 2 and opens the poem of
     * this list's first card. An empty list leaves any earlier registration as it was.
     */
    void initCards(final List<CardModel> cardModels) {
        if (cardAdapter == null) {
            cardAdapter = new CardExAdapter($, cardModels);
            swipeCardsView.toView(SwipeCardsView.class).setAdapter(cardAdapter);
        } else {
            cardAdapter.setCards(cardModels);
            swipeCardsView.toView(SwipeCardsView.class).notifyDatasetChanged(0);
        }
        if (cardModels != null && cardModels.size() > 0) {
            $.setEvent("go_home_card_poem_detail", new MQEventManager.MQEventListener() {
                @Override
                public void onEvent(MQEventManager.MQEventOption option) {
                    ManagerFactory.instance($).createAppPropManager().setShowStep(1, true);
                    ManagerFactory.instance($).createAppPropManager().setShowStep(2, true);
                    PoemActivity.open($, cardModels.get(0).getPostId());
                }
            });
        }
    }
}
