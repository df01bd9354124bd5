/*
 * Checks, without any screen, the rules the poem screens rely on. These are the per-type study
 * lists of IReciteManager, the LianxuManager practice queue and the post manager's category cache
 * and refusals. They also cover a learning query made without a user and a raw OCR post. Async
 * manager calls go through await, which hands a holder to the call and polls until a callback
 * fills it.
 */
package com.veldalin.shici.poem;

import com.veldalin.shici.core.config.APIConfig;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.common.PoemAudioPlayerManager;
import com.veldalin.shici.manager.main.impls.LianxuManager;
import com.veldalin.shici.manager.main.interfaces.IPostManager;
import com.veldalin.shici.manager.main.interfaces.IReciteManager;
import com.veldalin.shici.model.response.CategoryModel;
import com.veldalin.shici.model.response.PostModel;
import com.veldalin.shici.model.response.ResponseApiModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the poem screens rest on: the study lists kept on the device, the practice queue, the
 * category cache, and the refusals of the poem API and its OCR stand-in.
 */
public class PoemRulesTest extends PoemTestBase {

    /**
     * Builds a post locally, with only id, title and empty audio set, so no request is needed.
     */
    static PostModel post(int id, String title) {
        PostModel p = new PostModel(app$());
        p.setId(id);
        p.setPost_title(title);
        p.setPost_audio("");
        return p;
    }

    /**
     * Keeps list order, so the assertions check order as well as content.
     */
    static List<String> titles(List<PostModel> posts) {
        List<String> out = new ArrayList<>();
        for (PostModel p : posts) out.add(p.getPost_title());
        return out;
    }

    @Test
    public void studyListsPerTypeAndThePracticeQueue() {
        IReciteManager recite = ManagerFactory.instance(app$()).createReciteManager();
        PostModel a = post(1, "静夜思"), b = post(2, "春晓");
        // The lists are per type. Each add puts the poem first, so after b the type 1 list reads
        // 春晓, 静夜思, and re-adding a brings 静夜思 back to the front.
        recite.add(a, 1);
        recite.add(b, 1);
        recite.add(a, 3);
        recite.add(a, 1); // already listed: moves to the front, not twice
        assertEquals(Arrays.asList("静夜思", "春晓"), titles(recite.getList(1)));
        assertEquals(Arrays.asList("静夜思"), titles(recite.getList(3)));
        assertTrue(recite.exist(b, 1));
        assertFalse(recite.exist(b, 3));
        // Swaps the two entries within type 1 only.
        recite.swapPosition(a, b, 1);
        assertEquals(Arrays.asList("春晓", "静夜思"), titles(recite.getList(1)));
        recite.remove(b, 1);
        assertEquals(Arrays.asList("静夜思"), titles(recite.getList(1)));
        // Clearing type 1 leaves type 3 and its single entry intact.
        recite.clear(1);
        assertTrue(recite.getList(1).isEmpty());
        assertEquals(1, recite.getList(3).size());
        // type 0 is the audio play list
        recite.add(b, 0);
        // An add to type 0 must show up in the audio player's play list.
        assertTrue(PoemAudioPlayerManager.instance(app$()).existPlayList(b));
        assertEquals(Arrays.asList("春晓"), titles(recite.getList(0)));

        LianxuManager queue = new LianxuManager(app$());
        queue.set(Arrays.asList(a, b), 3);
        // A second instance reads back type 3, so the queue's type outlives the instance that set
        // it.
        assertEquals(3, new LianxuManager(app$()).getType());
        assertEquals("静夜思", queue.current().getPost_title());
        // next returns true while it moves onto a later poem. Past the last poem it returns false
        // and current becomes null.
        assertTrue(queue.next());
        assertEquals("春晓", queue.current().getPost_title());
        assertFalse(queue.next());
        assertNull(queue.current());
    }

    /**
     * The consumer receives the holder and passes holder::set as its callback. The result is
     * returned once the holder is non-null.
     */
    static AsyncManagerResult await(java.util.function.Consumer<AtomicReference<AsyncManagerResult>> call) {
        AtomicReference<AsyncManagerResult> r = new AtomicReference<>();
        call.accept(r);
        waitFor(() -> r.get() != null);
        return r.get();
    }

    @Test
    public void categoryCacheAndRefusals() {
        IPostManager posts = ManagerFactory.instance(app$()).createPostManager();
        List<CategoryModel> first = (List<CategoryModel>) await(r -> posts.getCategoriesByParentId(21, true, r::set)).getResult();
        // The second answer has one more entry than the altered first list and still starts with
        // 唐诗三百首, so the removal did not reach the cached answer.
        first.remove(0); // a caller may change its list: the cached answer stays whole
        List<CategoryModel> cached = (List<CategoryModel>) await(r -> posts.getCategoriesByParentId(21, true, r::set)).getResult();
        assertEquals("唐诗三百首", cached.get(0).getName());
        assertEquals(first.size() + 1, cached.size());

        // An unknown id fails with a message rather than an empty result.
        AsyncManagerResult missing = await(r -> posts.getCategoryInfo(99999, r::set));
        assertFalse(missing.isSuccess());
        assertEquals("分类不存在", missing.getMessage());
        // A keyword of spaces only is treated as blank.
        AsyncManagerResult blank = await(r -> posts.searchPoemList("  ", 1, 10, r::set));
        assertEquals("请输入关键字", blank.getMessage());
        List<PostModel> found = (List<PostModel>) await(r -> posts.searchPoemList("明月", 1, 10, r::set)).getResult();
        // containsAll ignores order and any extra matches.
        assertTrue(titles(found).containsAll(Arrays.asList("静夜思", "水调歌头")));

        // learning records need a signed-in user
        assertFalse(await(r -> ManagerFactory.instance(app$()).createLearnManager().get(1, 10, r::set)).isSuccess());

        // the OCR stand-in takes only an image
        MQManager $ = app$();
        HashMap<String, String> form = new HashMap<>();
        // The image field carries the Base64 of plain text bytes, not image data, so the API must
        // refuse it.
        form.put("image", $.util().base64().encodeStr("not an image".getBytes()));
        AtomicReference<String> answer = new AtomicReference<>();
        $.post(APIConfig.API_OCR, form, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                answer.set(result.getResult());
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                // Failure also fills the holder, so the wait below always ends.
                answer.set("failure");
            }
        });
        waitFor(() -> answer.get() != null);
        // The raw body is parsed as an API response, and the refusal is an error with its message.
        ResponseApiModel api = ResponseApiModel.create($, answer.get());
        assertTrue(api.isError());
        assertEquals("图片数据不正确", api.getMessage());
    }
}
