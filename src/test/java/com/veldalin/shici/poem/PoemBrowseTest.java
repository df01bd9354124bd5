package com.veldalin.shici.poem;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.veldalin.shici.R;
import com.veldalin.shici.main.adapter.CategoryCardAdapter;
import com.veldalin.shici.main.activity.CategoryMoreActivity;
import com.veldalin.shici.main.activity.LaunchActivity;
import com.veldalin.shici.main.activity.PoemActivity;
import com.veldalin.shici.main.activity.PoemListActivity;
import com.veldalin.shici.main.activity.PoemTypeDetailActivity;
import com.veldalin.shici.model.response.CategoryModel;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Map;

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

    @Test
    public void aCardRowBoundToAnotherParentShowsOnlyThatParentsChildren() throws Exception {
        LaunchActivity a = launch();
        a.selectTab(LaunchActivity.TAB_POEM);
        tap(a, "朝代");
        waitUntil(() -> shown(a, "唐诗三百首") != null);
        View card = (View) shown(a, "唐诗三百首").getParent().getParent().getParent();
        RecyclerView parents = (RecyclerView) card.getParent();
        CategoryCardAdapter adapter = (CategoryCardAdapter) parents.getAdapter();
        CategoryCardAdapter.CardViewHolder row = (CategoryCardAdapter.CardViewHolder) parents.getChildViewHolder(card);
        RecyclerView children = card.findViewById(R.id.flowlayout_subcates);
        assertEquals(3, children.getAdapter().getItemCount());
        // a parent never loaded (its child is only on the server) in place of 宋代
        server.store().insert("poem_categories", app$().util().json().parse(JsonObject.class,
                "{\"id\":9001,\"parent_id\":9000,\"name\":\"新朝诗选\",\"description\":\"\",\"thumbnail_file\":\"poem_category.png\"}"));
        adapter.getDataSource().set(1, app$().util().json().parse(CategoryModel.class, "{\"id\":9000,\"name\":\"新朝\"}"));
        // 唐代's row shows the new parent: 唐代's children go at once
        adapter.bindViewHolder(row, 1);
        assertEquals(0, children.getAdapter().getItemCount());
        // and back to 唐代 before the new parent's children come: they don't fill it
        adapter.bindViewHolder(row, 0);
        Field loaded = CategoryCardAdapter.class.getDeclaredField("childrenByParentId");
        loaded.setAccessible(true);
        waitUntil(() -> {
            try {
                return ((Map<?, ?>) loaded.get(adapter)).containsKey(9000);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(3, children.getAdapter().getItemCount());
    }
}
