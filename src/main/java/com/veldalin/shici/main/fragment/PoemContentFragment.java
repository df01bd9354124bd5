/*
 * Displays one aspect of a poem record. That can be the poem text with play and add-to-study
 * buttons, the author's biography, or a list of translation, annotation or appreciation entries
 * parsed from JSON. setContent stores the record and its content type. onInit prepares the
 * adapters and then styles the views through setFontStyle. Both paths end in update, which draws
 * only once the views are bound and a record exists, so the two may come in either order. A
 * header-scroll container asks getScrollableView which child scrolls, and the answer follows the
 * content type.
 */
package com.veldalin.shici.main.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ScrollView;

import com.baidu.mobstat.StatService;
import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.activity.PoemAudioPlayerActivity;
import com.veldalin.shici.main.activity.PoemDetailedListActivity;
import com.veldalin.shici.main.adapter.PoemContentListAdapter;
import com.veldalin.shici.main.adapter.PoemMoreListAdapter;
import com.veldalin.shici.main.dialog.ActionSheetDialog;
import com.veldalin.shici.main.dialog.SelectAudioFMListDialog;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.common.PoemAudioPlayerManager;
import com.veldalin.shici.model.response.PostModel;
import com.lzy.widget.HeaderScrollHelper;

import java.util.ArrayList;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.module.alert.MQAlert;

public class PoemContentFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer {
    /**
     * Shared by the translation and annotation types, which both parse into PostyiwenBean rows.
     */
    PoemContentListAdapter contentAdapter;
    /**
     * Used only for the appreciation type, with PostmoreBean rows.
     */
    PoemMoreListAdapter moreListAdapter;
    /**
     * Null until setContent; update does nothing while it is null.
     */
    PostModel postModel;

    @MQBindElement(R.id.iv_add_recite_list)
    ProElement ivAddReciteList;
    @MQBindElement(R.id.layout_content)
    ProElement layout_content;
    @MQBindElement(R.id.tv_title)
    ProElement tv_title;
    @MQBindElement(R.id.tv_author)
    ProElement tv_author;
    @MQBindElement(R.id.tv_content)
    ProElement tv_content;
    @MQBindElement(R.id.rl_other_list)
    ProElement rl_other_list;
    @MQBindElement(R.id.iv_goto_player)
    ProElement ivGotoPlayer;
    @MQBindElement(R.id.tv_empty)
    ProElement tv_empty;


    /**
     * One of the CONTENT_TYPE constants. It is 0, the poem text, until setContent sets it, and
     * getScrollableView reads it too.
     */
    private int contentType;
    /**
     * Type codes passed to setContent. The text and author types fill layout_content; the other
     * three fill rl_other_list or show tv_empty.
     */
    public static final int CONTENT_TYPE_CONTENT = 0;
    public static final int CONTENT_TYPE_YIWEN = 1;
    public static final int CONTENT_TYPE_ZHUSHI = 2;
    public static final int CONTENT_TYPE_JIANSHANG = 3;
    public static final int CONTENT_TYPE_AUTHOR= 4;


    @Override
    public void onInit(MQElement element) {
        contentAdapter = new PoemContentListAdapter($);
        // Empty lists give the adapters a data source before any JSON is parsed.
        contentAdapter.setDataSource(new ArrayList<>());

        moreListAdapter = new PoemMoreListAdapter($);
        moreListAdapter.setDataSource(new ArrayList<>());

        // Only the list needs a layout manager here; update picks its adapter per type.
        rl_other_list.toRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
        // setFontStyle also calls update, which fills content that setContent stored before the
        // views were bound.
        setFontStyle();

        // Records a StatService event for opening this page.
        StatService.onEvent($.getContext(), "104", "诗文详情页");

    }

    /**
     * Refreshes content first, then applies the font manager's typeface to the title, author,
     * content and empty-state text. The configured font size in dp goes to all of these but the
     * author. It uses the views without null checks, so it must run only after binding, as onInit
     * does.
     */
    public void setFontStyle() {
        update();
        tv_title.toTextView().setTypeface(ManagerFactory.instance($).createFontManager().getTypeface());
        tv_author.toTextView().setTypeface(ManagerFactory.instance($).createFontManager().getTypeface());
        tv_content.toTextView().setTypeface(ManagerFactory.instance($).createFontManager().getTypeface());
        tv_title.toTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP,ManagerFactory.instance($).createAppPropManager().getFontSize());
        tv_content.toTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP,ManagerFactory.instance($).createAppPropManager().getFontSize());
        tv_empty.toTextView().setTypeface(ManagerFactory.instance($).createFontManager().getTypeface());
        tv_empty.toTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP,ManagerFactory.instance($).createAppPropManager().getFontSize());

    }

    /**
     * Safe to call before or after the views exist: the values are kept, and update draws either
     * now or when onInit calls setFontStyle.
     */
    public void setContent(PostModel content, int type) {
        this.postModel = content;
        this.contentType = type;
        update();
    }

    /**
     * Kept in a field so the sheet's own listeners can dismiss it.
     */
    ActionSheetDialog actionSheetDialog;

    void update() {
        // rl_other_list serves as the sign that the binder has filled the views.
        if (rl_other_list != null && postModel != null) {
            // All three containers start hidden, so each case shows only its own.
            layout_content.toView().setVisibility(View.GONE);
            rl_other_list.toView().setVisibility(View.GONE);
            tv_empty.toView().setVisibility(View.GONE);
            switch (contentType) {
                // Author page: hides both action buttons and the title, shows the author line, and
                // renders the HTML biography, with an empty string when there is none.
                case CONTENT_TYPE_AUTHOR:
                    ivGotoPlayer.visible(View.GONE);
                    ivAddReciteList.visible(View.GONE);
                    layout_content.toView().setVisibility(View.VISIBLE);
                    tv_title.toView().setVisibility(View.GONE);
                    // With dynasty D and author A the line reads [D]A; without a dynasty it is
                    // just A.
                    tv_author.text(TextUtils.isEmpty(postModel.getPost_dynasty()) ? postModel.getPost_author() : "[" + postModel.getPost_dynasty() + "]" + postModel.getPost_author());
                    tv_content.text(Html.fromHtml(TextUtils.isEmpty(postModel.getPost_author_description()) ? "" : postModel.getPost_author_description()));
                    break;
                case CONTENT_TYPE_CONTENT:
                    // Poem text page: both buttons are shown, and their click listeners are set
                    // again on each update of this type.
                    ivGotoPlayer.visible(View.VISIBLE);
                    ivAddReciteList.visible(View.VISIBLE);
                    //播放音频
                    ivGotoPlayer.click(new MQElement.MQOnClickListener() {
                        @Override
                        public void onClick(MQElement element) {
                            StatService.onEvent($.getContext(), "304", "诗词详情页点击播放音频");
                            // With no FM recordings, the single post_audio plays unless it is
                            // empty or contains tts.baidu.com; in those cases a toast says there
                            // is no audio.
                            if (postModel.getPostAudioFm() == null || postModel.getPostAudioFm().size() == 0) {
                                if (!TextUtils.isEmpty(postModel.getPost_audio()) && !postModel.getPost_audio().contains("tts.baidu.com")) {
                                    PoemAudioPlayerManager.instance($).addPlayList(postModel);//选择诗曲的时候添加到播放列表
                                    PoemAudioPlayerActivity.open($, postModel.getId());
                                } else {
                                    $.toast("暂无此诗词的音频");
                                }
                            } else {

                                // With FM recordings the user picks one. Its id is stored on the
                                // model before the post is queued and the player opens for it.
                                SelectAudioFMListDialog dialog = new SelectAudioFMListDialog(getContext(),postModel);
                                dialog.setOnSelectListener(bean -> {
                                    postModel.setSelectedFMid(bean.getId());
                                    PoemAudioPlayerManager.instance($).addPlayList(postModel);//选择诗曲的时候添加到播放列表
                                    PoemAudioPlayerActivity.open($, postModel.getId());
                                });
                                dialog.show();

                            }
                        }
                    });

                    //添加背诵
                    ivAddReciteList.click(new MQElement.MQOnClickListener() {
                        @Override
                        public void onClick(MQElement element) {
                            // Each of the three sheet entries follows the same pattern. It sets
                            // the post's type to 1, 2 or 3 and adds the post to the recite manager
                            // under that number. It then offers to open the detailed list for that
                            // number; the second confirm button does nothing.
                            actionSheetDialog = ActionSheetDialog.createBuilder($)
                                    .addCancelListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            actionSheetDialog.dismiss();
                                        }
                                    }).addSheet("背诵", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            StatService.onEvent($.getContext(), "305", "诗词详情页点击添加背诵");
                                            // The type set here must match the number passed to
                                            // add and to PoemDetailedListActivity.open.
                                            postModel.setType(1);
                                            ManagerFactory.instance($).createReciteManager().add(postModel, 1);
                                            $.confirm("已加入到背诵列表，是否前往查看？", new MQAlert.MQOnClickListener() {
                                                @Override
                                                public void onClick() {
                                                    PoemDetailedListActivity.open($, 1);
                                                }
                                            }, new MQAlert.MQOnClickListener() {
                                                @Override
                                                public void onClick() {
                                                }
                                            });
                                            // The sheet is dismissed right after the confirm
                                            // dialog is requested, leaving only the dialog.
                                            actionSheetDialog.dismiss();
                                        }
                                    }).addSheet("朗读", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            StatService.onEvent($.getContext(), "306", "诗词详情页点击添加朗读");
                                            postModel.setType(2);
                                            ManagerFactory.instance($).createReciteManager().add(postModel, 2);
                                            $.confirm("已加入到朗读列表，是否前往查看？", new MQAlert.MQOnClickListener() {
                                                @Override
                                                public void onClick() {
                                                    PoemDetailedListActivity.open($, 2);
                                                }
                                            }, new MQAlert.MQOnClickListener() {
                                                @Override
                                                public void onClick() {
                                                }
                                            });
                                            actionSheetDialog.dismiss();
                                        }
                                    }).addSheet("默写", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            StatService.onEvent($.getContext(), "307", "诗词详情页点击添加默写");
                                            postModel.setType(3);
                                            ManagerFactory.instance($).createReciteManager().add(postModel, 3);
                                            $.confirm("已加入到默写列表，是否前往查看？", new MQAlert.MQOnClickListener() {
                                                @Override
                                                public void onClick() {
                                                    PoemDetailedListActivity.open($, 3);
                                                }
                                            }, new MQAlert.MQOnClickListener() {
                                                @Override
                                                public void onClick() {
                                                }
                                            });
                                            actionSheetDialog.dismiss();
                                        }
                                    })
                                    .create();
                        }
                    });

                    layout_content.toView().setVisibility(View.VISIBLE);
                    tv_title.toView().setVisibility(View.VISIBLE);

                    tv_title.text(postModel.getPost_title());
                    tv_author.text(TextUtils.isEmpty(postModel.getPost_dynasty()) ? postModel.getPost_author() : "[" + postModel.getPost_dynasty() + "]" + postModel.getPost_author());
                    // Before HTML rendering, text in ASCII parentheses is removed (non-greedy, so
                    // a(x)b(y)c becomes abc), and each line break is doubled, so a<br>b becomes
                    // a<br/><br/>b. The <br/> form is replaced first; its output contains no <br>,
                    // so the second replace does not double it again.
                    tv_content.text(Html.fromHtml(postModel.getPost_content()
                            .replaceAll("\\(.*?\\)", "")
                            .replace("<br/>", "<br/><br/>")
                            .replace("<br>", "<br/><br/>")
                    ));

                    break;
                case CONTENT_TYPE_YIWEN:
                    // Translation page: the list is shown with the shared adapter, and a missing
                    // or [] JSON string shows tv_empty instead.
                    rl_other_list.toView().setVisibility(View.VISIBLE);
                    rl_other_list.toRecycleView().setAdapter(contentAdapter);

                    if (TextUtils.isEmpty(postModel.getPost_yiwen_json()) || postModel.getPost_yiwen_json().equals("[]")) {
                        tv_empty.toView().setVisibility(View.VISIBLE);
                        rl_other_list.toView().setVisibility(View.GONE);
                    } else {
                        contentAdapter.setDataSource($.util().json().parseList(PostModel.PostyiwenBean.class, postModel.getPost_yiwen_json()));
                        contentAdapter.notifyDataSetChanged();
                    }
                    break;
                // The annotation page works like the translation page and also parses into
                // PostyiwenBean.
                case CONTENT_TYPE_ZHUSHI:
                    rl_other_list.toView().setVisibility(View.VISIBLE);
                    rl_other_list.toRecycleView().setAdapter(contentAdapter);

                    if (TextUtils.isEmpty(postModel.getPost_zhushi_json()) || postModel.getPost_zhushi_json().equals("[]")) {
                        tv_empty.toView().setVisibility(View.VISIBLE);
                        rl_other_list.toView().setVisibility(View.GONE);
                    } else {
                        contentAdapter.setDataSource($.util().json().parseList(PostModel.PostyiwenBean.class, postModel.getPost_zhushi_json()));
                        contentAdapter.notifyDataSetChanged();
                    }
                    break;
                // The appreciation page uses the second adapter with PostmoreBean rows.
                // notifyDataSetChanged runs even in the empty case, when the hidden list keeps
                // whatever rows it had.
                case CONTENT_TYPE_JIANSHANG:
                    rl_other_list.toView().setVisibility(View.VISIBLE);
                    rl_other_list.toRecycleView().setAdapter(moreListAdapter);

                    if (TextUtils.isEmpty(postModel.getPost_more_json()) || postModel.getPost_more_json().equals("[]")) {
                        tv_empty.toView().setVisibility(View.VISIBLE);
                        rl_other_list.toView().setVisibility(View.GONE);
                    } else {
                        moreListAdapter.setDataSource($.util().json().parseList(PostModel.PostmoreBean.class, postModel.getPost_more_json()));
                    }
                    moreListAdapter.notifyDataSetChanged();


                    break;
                // An unknown type leaves all three containers hidden, so the page is blank.
                default:
                    break;
            }
        }
    }

    /**
     * Placeholder returned before binding; it is created once and reused.
     */
    ScrollView svTemp;

    @Override
    public View getScrollableView() {
        // Before binding, or after the binder releases the views, the cached empty ScrollView is
        // returned so the helper never gets null.
        if(layout_content==null||rl_other_list==null){
            if (svTemp == null) {
                svTemp = new ScrollView(this.getActivity());
            }
            return svTemp;
        }
        // The text and author pages scroll layout_content. The three list types scroll
        // rl_other_list, even when it is hidden and tv_empty shows.
        if(contentType == CONTENT_TYPE_AUTHOR || contentType == CONTENT_TYPE_CONTENT)
            return layout_content.toView();
        else
            return rl_other_list.toView();
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_poem_content;
    }


}
