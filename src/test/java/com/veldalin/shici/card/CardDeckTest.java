/*
 * Tests the swipe deck on the home tab against the shared ApiServer: batches of cards, refetching
 * after a failed first fetch, collecting cards and poems, and opening a card's poem. Helpers read
 * the top card's text from its line views and look up the server row with the same content, so
 * checks compare what is shown with the store. deck, top and text are also used by
 * CardCreationTest.
 */
package com.veldalin.shici.card;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.huxq17.swipecardsview.SwipeCardsView;
import com.veldalin.shici.AppTest;
import com.veldalin.shici.R;
import com.veldalin.shici.main.activity.LaunchActivity;
import com.veldalin.shici.main.activity.LoginActivity;
import com.veldalin.shici.main.activity.PoemActivity;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.manager.main.interfaces.ICollectionManager;
import com.veldalin.shici.model.response.CollectionModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import apistub.ApiError;
import apistub.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Home card tab: the deck, the next batch, opening a card's poem.
 */
public class CardDeckTest extends AppTest {

    /** The card on top of the deck (the first child added last). */
    static View top(LaunchActivity a) {
        // With no children, getChildAt(-1) yields null, which text treats as empty.
        ViewGroup deck = a.findViewById(R.id.swip_cards_view);
        return deck.getChildAt(deck.getChildCount() - 1);
    }

    static String text(View card) {
        if (card == null) return "";
        ViewGroup lines = card.findViewById(R.id.ll_poem_content);
        StringBuilder sb = new StringBuilder();
        // Joins the line texts with no separator, matching the content column of the cards store.
        for (int i = 0; i < lines.getChildCount(); i++) sb.append(((TextView) lines.getChildAt(i)).getText());
        return sb.toString();
    }

    /**
     * The intent of the next started activity of that class. The poem screen is not built here: it
     * would stay registered for the font events of the later tests.
     */
    static Intent started(Class<?> cls) {
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (cls.getName().equals(intent.getComponent().getClassName())) return intent;
        }
        throw new AssertionError("no started " + cls.getSimpleName());
    }

    /**
     * Launches and waits until the top card has text, meaning the first batch arrived and was
     * bound.
     */
    static LaunchActivity deck() {
        LaunchActivity a = launch();
        waitFor(() -> text(top(a)).length() > 0);
        return a;
    }

    /**
     * One full drag from mid-width to the left edge in steps 10 ms apart, which the deck handles
     * as a swipe of its top card.
     */
    static void swipe(SwipeCardsView deck) {
        long t = SystemClock.uptimeMillis();
        float w = deck.getWidth();
        deck.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w / 2, 100, 0));
        deck.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, w / 2 - 60, 100, 0));
        deck.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 0, 100, 0));
        deck.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 0, 100, 0));
    }

    @Test
    public void deckShowsBatchAndSwipingToTheLastLoadsTheNext() {
        LaunchActivity a = deck();
        SwipeCardsView deck = a.findViewById(R.id.swip_cards_view);
        assertTrue(((TextView) top(a).findViewById(R.id.tv_from)).getText().length() > 0);
        String first = text(top(a));
        // 18 swipes bring the 19th card of the batch to the top.
        for (int i = 0; i < 18; i++) swipe(deck);
        String nineteenth = text(top(a));
        assertNotEquals(first, nineteenth);
        // the 20th (last) card shows: the next batch replaces the deck and starts again at its first card
        swipe(deck);
        String last = text(top(a));
        waitFor(() -> !text(top(a)).equals(last));
        // The new batch's first card differs from the first batch's first card.
        assertNotEquals(first, text(top(a)));
    }

    @Test
    public void aRefetchAfterAFailedFirstFetchShowsTheCards() {
        AtomicBoolean asked = new AtomicBoolean();
        // Every card-list request fails while this route is in place; the previous handler goes
        // back in finally because the server is shared.
        ApiServer.Handler cards = server.route("card/card/list", r -> {
            asked.set(true);
            throw new ApiError("卡片加载失败");
        });
        LaunchActivity a;
        try {
            a = launch();
            waitFor(asked::get);
        } finally {
            server.route("card/card/list", cards);
        }
        // e.g. a new stage chosen: the deck is fetched again
        app$().fireEvent("updatecards");
        waitFor(() -> text(top(a)).length() > 0);
    }

    /** The server's row of the card on top (its paragraphs joined give the card's content). */
    static JsonObject topCard(LaunchActivity a) {
        String text = text(top(a));
        // Null when no card has exactly that content.
        return server.store().find("cards", c -> c.get("content").getAsString().equals(text));
    }

    static AsyncManagerResult collections(int type) {
        AtomicReference<AsyncManagerResult> r = new AtomicReference<>();
        // Page 1 with up to 100 items of the given type; in these tests type 2 is cards and type 1
        // poems.
        ManagerFactory.instance(app$()).createCollectionManager().get(type, 1, 100, r::set);
        waitFor(() -> r.get() != null);
        return r.get();
    }

    @Test
    public void collectingACard() {
        // signed out: the login screen opens and nothing is stored
        LaunchActivity a = deck();
        // Signed out, the heart opens the login screen; next fails the test if it was not started.
        top(a).findViewById(R.id.iv_card).performClick();
        next(LoginActivity.class);

        // signed in: stored on the server, shown as collected
        signIn();
        LaunchActivity b = deck();
        ImageView heart = top(b).findViewById(R.id.iv_card);
        String id = topCard(b).get("id").getAsString();
        heart.performClick();
        // The toast follows the server's answer, so it marks the end of the async add.
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The heart's image is identified by the resource it was created from.
        assertEquals(R.mipmap.icon_card_collected_yes, Shadows.shadowOf(heart.getDrawable()).getCreatedFromResId());
        List<CollectionModel> cards = collections(2).getResult(List.class);
        assertEquals(1, cards.size());
        assertEquals(id, cards.get(0).getCard().getId());
        // The second tap is checked at once, without waitFor, as the card already shows as
        // collected.
        heart.performClick();
        assertEquals("已经收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedCollectSaysSoAndLeavesTheCardUncollected() {
        signIn();
        LaunchActivity a = deck();
        // collected meanwhile elsewhere: the server refuses the second add
        AtomicReference<AsyncManagerResult> r = new AtomicReference<>();
        // Adds the top card directly through the manager, so the deck still shows it as not
        // collected.
        ManagerFactory.instance(app$()).createCollectionManager().add(topCard(a).get("id").getAsString(), 2, r::set);
        waitFor(() -> r.get() != null);
        assertTrue(r.get().isSuccess());
        ImageView heart = top(a).findViewById(R.id.iv_card);
        heart.performClick();
        // The server's refusal text is shown and the heart keeps its not-collected image.
        waitFor(() -> "已经收藏过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.icon_card_collected_no, Shadows.shadowOf(heart.getDrawable()).getCreatedFromResId());
        // Still exactly one collection on the server.
        assertEquals(1, ((List<?>) collections(2).getResult(List.class)).size());
    }

    /**
     * Runs an async manager call given as a lambda over its listener, then waits for and returns
     * the result.
     */
    static AsyncManagerResult call(java.util.function.Consumer<AsyncManagerListener> call) {
        AtomicReference<AsyncManagerResult> r = new AtomicReference<>();
        call.accept(r::set);
        waitFor(() -> r.get() != null);
        return r.get();
    }

    @Test
    public void poemCollectionsListTheirPoemAndCanBeRemoved() {
        signIn();
        ICollectionManager m = ManagerFactory.instance(app$()).createCollectionManager();
        // Post 13 as type 1 (poem); exist then answers TRUE.
        assertTrue(call(l -> m.add("13", 1, l)).isSuccess());
        assertEquals(Boolean.TRUE, call(l -> m.exist("13", 1, l)).getResult());
        List<CollectionModel> poems = collections(1).getResult(List.class);
        assertEquals("将进酒", poems.get(0).getPost().getPost_title());
        assertTrue(call(l -> m.remove("13", 1, l)).isSuccess());
        assertEquals(Boolean.FALSE, call(l -> m.exist("13", 1, l)).getResult());
        // A second remove fails as not yet collected, and type 7 is rejected as an invalid
        // collection type.
        assertEquals("还没有收藏", call(l -> m.remove("13", 1, l)).getMessage());
        assertEquals("收藏类型不正确", call(l -> m.add("13", 7, l)).getMessage());
    }

    @Test
    public void tappingACardOpensItsPoem() {
        LaunchActivity a = deck();
        top(a).findViewById(R.id.rv_card_main).performClick();
        Intent poem = started(PoemActivity.class);
        // The intent carries the card's post_id and its joined text.
        assertEquals(topCard(a).get("post_id").getAsInt(), poem.getIntExtra("postid", -1));
        assertEquals(text(top(a)), poem.getStringExtra("content"));
    }
}
