package com.veldalin.shici.poem;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veldalin.shici.R;
import com.veldalin.shici.main.activity.CategoryMoreActivity;
import com.veldalin.shici.main.activity.LaunchActivity;
import com.veldalin.shici.main.activity.PoemActivity;
import com.veldalin.shici.main.activity.PoemListActivity;
import com.veldalin.shici.main.activity.PoemTypeDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 1: poems tab → a category's cards → more → a category's poem list (paged, with its introduction) → a poem.
 */
public class PoemBrowseTest extends PoemTestBase {

    @Test
    public void browseCategoriesToAPoem() {
        LaunchActivity a = launch();
        a.selectTab(LaunchActivity.TAB_POEM);
        // one tab per top-level category; the first page shows 课本's cards
        tap(a, "朝代");
        // the card of 唐代 lists its first children; 更多 opens them all
        waitUntil(() -> shown(a, "唐诗三百首") != null);
        View card = (View) shown(a, "唐诗三百首").getParent().getParent().getParent();
        card.findViewById(R.id.tv_more).performClick();
        CategoryMoreActivity more = next(CategoryMoreActivity.class);
        tap(more, "唐诗三百首");
        PoemListActivity list = next(PoemListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_poem_list);
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("唐诗三百首", text(list, R.id.tv_title));
        // the second page comes when the list is scrolled to its end
        rv.scrollBy(0, 100000);
        waitUntil(() -> rv.getAdapter().getItemCount() == 20);
        // introduction
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_jianjie).getVisibility());
        list.findViewById(R.id.tv_jianjie).performClick();
        PoemTypeDetailActivity intro = next(PoemTypeDetailActivity.class);
        assertTrue(text(intro, R.id.tv_desc).startsWith("《唐诗三百首》"));
        // a poem
        rv.scrollToPosition(0);
        tap(list, "静夜思");
        PoemActivity poem = next(PoemActivity.class);
        assertEquals(1, poem.getIntent().getIntExtra("postid", 0));
    }
}
