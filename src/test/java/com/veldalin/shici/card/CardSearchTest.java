/*
 * Drives the search screen opened from the home search box through Robolectric. It checks the hot
 * keywords, the suggestions shown while typing, the results, the keyword chips and the search
 * history kept on the device. Adapters fill asynchronously, so each check first polls with waitFor
 * until the list has rows. A RecyclerView only binds view holders after layout, so list measures
 * and lays out a list at a fixed size before row reads a title from it. The history test calls the
 * search manager directly, with no screen involved.
 */
package com.veldalin.shici.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veldalin.shici.AppTest;
import com.veldalin.shici.R;
import com.veldalin.shici.main.activity.LaunchActivity;
import com.veldalin.shici.main.activity.PoemActivity;
import com.veldalin.shici.main.activity.SearchActivity;

import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.main.interfaces.ISearchManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Search from the home card tab: hot keywords, suggestions, results, history.
 */
public class CardSearchTest extends AppTest {

    /**
     * Measures and lays out the list at 1000 by 3000 pixels so it binds view holders. Without this
     * pass, findViewHolderForAdapterPosition returns null for every position.
     */
    static RecyclerView list(SearchActivity s, int id) {
        RecyclerView rv = s.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        return rv;
    }

    /**
     * Reads the tv_title text of the holder at this position. The list must first go through list,
     * or the holder lookup is null and this line throws.
     */
    static String row(RecyclerView rv, int position) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void hotKeywordsSuggestionsResultsAndHistory() {
        LaunchActivity home = launch();
        home.findViewById(R.id.rl_search_box).performClick();
        SearchActivity s = next(SearchActivity.class);
        RecyclerView hot = s.findViewById(R.id.rv_hot);
        // Hot keywords load asynchronously, so their adapter is polled before the list is laid
        // out. A fresh screen keeps the history block hidden.
        waitFor(() -> hot.getAdapter().getItemCount() > 0);
        assertEquals("李白", row(list(s, R.id.rv_hot), 0));
        assertEquals(View.GONE, s.findViewById(R.id.ll_history).getVisibility());

        // an empty keyword is refused
        s.findViewById(R.id.tv_search).performClick();
        // Searching with an empty field only shows this toast, and the result panel stays hidden.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, s.findViewById(R.id.rl_result).getVisibility());

        // suggestions while typing; a suggestion searches
        ((EditText) s.findViewById(R.id.et_keyword)).setText("杜");
        RecyclerView suggest = s.findViewById(R.id.rv_suggest);
        // One typed character brings up suggestions. Once they load, the default panel holding the
        // hot keywords and history is hidden.
        waitFor(() -> suggest.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, s.findViewById(R.id.ll_default).getVisibility());
        assertEquals("杜甫", row(list(s, R.id.rv_suggest), 0));
        assertEquals("杜牧", row(list(s, R.id.rv_suggest), 1));
        // Clicking the second suggestion searches for that word. The server returns exactly one
        // result, and the keyword shows as a tag.
        list(s, R.id.rv_suggest).findViewHolderForAdapterPosition(1).itemView.performClick();
        RecyclerView results = s.findViewById(R.id.rv_result);
        waitFor(() -> results.getAdapter().getItemCount() > 0);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, s.findViewById(R.id.tag_keyword).getVisibility());
        RecyclerView result = list(s, R.id.rv_result);
        assertEquals("山行", row(result, 0));

        // a result opens its poem
        result.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking a result starts PoemActivity and passes the poem's id in the postid extra. 28
        // is the id expected for this row.
        assertEquals(28, CardDeckTest.started(PoemActivity.class).getIntExtra("postid", 0));

        // history is kept on the device (a new search screen shows it) and cleared on demand
        SearchActivity again = launchSearch(home);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_history).getVisibility());
        assertEquals("杜牧", row(list(again, R.id.rv_history), 0));
        again.findViewById(R.id.tv_clear_history).performClick();
        // Clearing hides the history block at once. The third fresh screen below shows that the
        // stored list is empty as well.
        assertEquals(View.GONE, again.findViewById(R.id.ll_history).getVisibility());
        assertEquals(0, launchSearch(home).<RecyclerView>findViewById(R.id.rv_history).getAdapter().getItemCount());
    }

    @Test
    public void searchedKeywordsShowAsChipsAndDeletingOneSearchesTheRest() {
        SearchActivity s = launchSearch(launch());
        ((EditText) s.findViewById(R.id.et_keyword)).setText("李白  春");
        // The text holds two words separated by spaces, so the search makes two chips. The
        // combined search finds nothing, so tv_nodata shows.
        s.findViewById(R.id.tv_search).performClick();
        RecyclerView chips = s.findViewById(R.id.rv_tag);
        assertEquals(2, chips.getAdapter().getItemCount());
        RecyclerView results = s.findViewById(R.id.rv_result);
        waitFor(() -> s.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        // deleting the chip "春" searches "李白" alone
        chips.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        chips.layout(0, 0, 1000, 100);
        // The chip list is laid out so that holder 1 exists. Its iv_del removes that chip and
        // searches again with the one word left.
        chips.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_del).performClick();
        waitFor(() -> results.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, s.findViewById(R.id.tv_nodata).getVisibility());
        // At least six results come back for the remaining word, so only a lower bound is checked.
        assertTrue(results.getAdapter().getItemCount() >= 6);
        // Removing a chip rebinds the list, so layout runs again before holder 0 is looked up.
        chips.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        chips.layout(0, 0, 1000, 100);
        // deleting the last chip goes back to typing, with hot keywords and history
        chips.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del).performClick();
        // With no chips left, the keyword field and the default panel show again.
        assertEquals(View.VISIBLE, s.findViewById(R.id.et_keyword).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.ll_default).getVisibility());
    }

    @Test
    public void historyKeepsTheTenLatestDistinctWords() {
        ISearchManager m = ManagerFactory.instance(app$()).createSearchManager();
        // Adds twelve keys, oldest first.
        for (int i = 1; i <= 12; i++) m.addHistorySearchKey("词" + i);
        // The key is trimmed and split on spaces into two words. The repeated word moves to the
        // front instead of appearing twice.
        m.addHistorySearchKey(" 词5  新词 ");
        // The limit of ten drops the oldest keys. The two words from the last call come first,
        // then the newest single keys in order, skipping the one that moved. The three oldest keys
        // fall out.
        assertEquals(Arrays.asList("词5", "新词", "词12", "词11", "词10", "词9", "词8", "词7", "词6", "词4"), m.getHistorySearchKey());
    }

    /**
     * Clicks the home search box and returns the SearchActivity that the click started.
     */
    static SearchActivity launchSearch(LaunchActivity home) {
        home.findViewById(R.id.rl_search_box).performClick();
        return next(SearchActivity.class);
    }
}
