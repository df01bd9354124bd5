/*
 * Lets the user write and publish a community post with an optional picture, one category choice
 * and two share toggles. Tapping the nav bar's right text checks the content, uploads the picture
 * if there is one, and then calls publishPost with the title, content, image URL and selected
 * category ids. On success, share() and shareWeibo() run as a chain, and the last step in that
 * chain finishes the activity. The picture arrives through the "edit_image_save_done" event, which
 * sets path and picture together. Categories load asynchronously, and until they arrive
 * selectedCategoryIds is null and publishPost passes it on as it is.
 */
package com.veldalin.community.main.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.veldalin.community.core.config.CategoryType;
import com.veldalin.community.model.CategoryModel;
import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.activity.BaseMainActivity;
import com.veldalin.shici.main.activity.CameraShareActivity;
import com.veldalin.shici.main.activity.ShareImageActivity;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.model.response.UploadResultModel;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.manager.MQEventManager;

public class CreatePostActivity extends BaseMainActivity {

    /**
     * This is the image decoded from path. A null value means there is no picture to upload,
     * preview or share.
     */
    Bitmap picture;
    /**
     * This is null until an edited image is saved. The iv_picture click uses it to choose between
     * capturing a new image and editing the existing one.
     */
    String path;

    @MQBindElement(R.id.iv_picture)
    ProElement iv_picture;
    @MQBindElement(R.id.tv_picture)
    ProElement tv_picture;
    @MQBindElement(R.id.iv_avatar)
    ProElement iv_avatar;
    @MQBindElement(R.id.ll_category_box)
    ProElement ll_category_box;
    @MQBindElement(R.id.ll_cate_main)
    ProElement ll_cate_main;
    @MQBindElement(R.id.tv_share_weibo)
    ProElement tv_share_weibo;
    @MQBindElement(R.id.tv_share_weixin)
    ProElement tv_share_weixin;
    @MQBindElement(R.id.et_title)
    ProElement et_title;
    @MQBindElement(R.id.et_content)
    ProElement et_content;
    @MQBindElement(R.id.rl_share_weixin)
    ProElement rl_share_weixin;
    @MQBindElement(R.id.rl_share_weibo)
    ProElement rl_share_weibo;

    public String getPath() {
        return path;
    }

    /**
     * Sets path only. The picture and its preview are left unchanged.
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Sharing to Weibo starts off and sharing to Weixin starts on. Each toggle flips on tap, and
     * the two lines at the end of onInit copy the starting state onto the share labels.
     */
    boolean isShareWeibo = false;
    boolean isShareWeixin = true;

    @Override
    protected int onLayout() {
        return R.layout.community_activity_create_post;
    }

    @Override
    protected void onInit() {

        showNavBar("新动态", true);

        getNavBar().setRightText("发布");
        getNavBar().setRightTextClickListener(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // Only the content is required. An empty title is still sent.
                if ($.util().str().isBlank(et_content.text())) {
                    $.toast("请输入内容");
                    return;
                }

                // The loading indicator opened here is closed either in publishPost's callback or
                // in the upload-failure branch below.
                openLoading();
                if (picture == null) {
                    // publishPost sends an empty imgUrl when it receives null.
                    publishPost(null);
                    return;
                }

                // The picture is uploaded first, and the URL the server returns becomes the post's
                // image. If the upload fails, nothing is published.
                ManagerFactory.instance($).createUploadManager().uploadBitmap(picture, new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        if (result.isSuccess()) {
                            UploadResultModel model = result.getResult(UploadResultModel.class);
                            // 上传后图片的下载路径
                            String downloadUrl = model.getUrl();
                            publishPost(downloadUrl);

                        } else {
                            closeLoading();
                            $.toast(result.getMessage());
                        }
                    }
                });
            }
        });

        $.setEvent("edit_image_save_done", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption option) {
                // path and picture are set together so that the tap handler and the preview agree.
                path = option.getData(String.class);
                picture = $.util().image().parse(path);
                updatePicture();
            }
        });

        // At this point picture is still null, so the placeholder text shows.
        updatePicture();

        iv_picture.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // With no image yet, the camera screen opens. Once an image exists, tapping
                // reopens it for editing.
                if (path == null) {
                    CameraShareActivity.open($);
                } else {
                    ShareImageActivity.open($, path);
                }
            }
        });

        iv_avatar.loadImageFadeIn(
                ManagerFactory.instance($).createUserAuthManager().getUserInfo().getAvatar()
        );

        // The category row stays hidden until the categories load. If the request fails, it stays
        // hidden.
        ll_cate_main.visible(View.GONE);
        ManagerFactory.instance($).createCommunityManager().categories(true, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    ll_cate_main.visible();
                    categoryModelList = result.getResult(List.class);
                    initCategory();
                }
            }
        });

        rl_share_weibo.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                isShareWeibo = !isShareWeibo;
                tv_share_weibo.enable(isShareWeibo);
            }
        });

        rl_share_weixin.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                isShareWeixin = !isShareWeixin;
                tv_share_weixin.enable(isShareWeixin);
            }
        });

        tv_share_weixin.enable(isShareWeixin);
        tv_share_weibo.enable(isShareWeibo);
    }

    void publishPost(String downloadUrl) {

        String imgUrl = "";
        if (downloadUrl != null) {
            imgUrl = downloadUrl;
        }
        // selectedCategoryIds is passed exactly as it is. It is null if the categories never
        // loaded.
        ManagerFactory.instance($).createCommunityManager().createPost(
                et_title.text(),
                et_content.text(),
                imgUrl,
                selectedCategoryIds,
                new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        closeLoading();
                        if (result.isSuccess()) {
                            // share() returns true when it has started a share whose callback will
                            // finish the activity. When it returns false, the activity finishes
                            // here instead. The stat event and the toast below run in both cases.
                            if (!share()) {
                                finish();
                            }

                            // The statistics event is recorded only for a successful publish.
                            StatService.onEvent($.getContext(), "506", "成功发布动态");

                            $.toast("发布成功");
                        } else {
                            $.toast(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Shows the placeholder text while there is no picture. Otherwise it hides the placeholder and
     * shows the bitmap. Nothing here restores the placeholder once a picture has been set.
     */
    public void updatePicture() {
        if (picture == null) {
            tv_picture.visible(View.VISIBLE);
        } else {
            tv_picture.visible(View.GONE);
            iv_picture.image(picture);
        }
    }

    public static void open(MQManager $) {
        $.startActivity(CreatePostActivity.class);
    }

    /**
     * Returns whether a share was started. The callback finishes the activity whatever the share
     * result is.
     */
    private boolean shareWeibo() {
        if (isShareWeibo) {
            ManagerFactory.instance($).createShareManager().shareWeibo(picture, et_content.text(), new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    finish();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Shares to Weixin first, and from its callback moves on to the Weibo step. With both toggles
     * on, the sequence is Weixin, then Weibo, then finish. With Weixin off, this returns false and
     * publishPost finishes at once, so the Weibo step runs only after a Weixin share.
     */
    private boolean share() {
        if (isShareWeixin) {
            ManagerFactory.instance($).createShareManager().shareWeixin(picture, et_content.text(), new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    if (!shareWeibo()) {
                        finish();
                    }
                }
            });
            return true;
        }
        return false;
    }

    List<CategoryModel> categoryModelList;
    List<Integer> selectedCategoryIds;

    /**
     * Rebuilds one tag per loaded category and resets the selection to only CategoryType.DEFAULT.
     * That tag starts highlighted if DEFAULT is among the loaded categories.
     */
    private void initCategory() {
        if (categoryModelList != null) {
            ll_cate_main.visible(View.VISIBLE);

            ll_category_box.removeAllChild();

            if (selectedCategoryIds == null) {
                selectedCategoryIds = new ArrayList<>();
            }
            selectedCategoryIds.clear();
            selectedCategoryIds.add(CategoryType.DEFAULT);

            for (CategoryModel model : this.categoryModelList) {
                MQElement tagElement = $.layoutInflateResId(R.layout.community_category_tag);
                tagElement.find(R.id.tv_cate_tag).text(model.getName());
                // The model is stored on the tag so that the click and highlight handlers can read
                // its id back.
                tagElement.tag(model);
                tagElement.find(R.id.tv_cate_tag).enable(false);

                updateCateTag(tagElement);

                tagElement.click(new MQElement.MQOnClickListener() {
                    @Override
                    public void onClick(MQElement element) {
                        clickCateTag(element);
                    }
                });
                ll_category_box.add(tagElement);
            }
        }
    }

    private void clickCateTag(MQElement element) {
        // The selection is cleared and every tag is greyed before anything else, so each tap
        // becomes a single choice. For example, with [DEFAULT] selected, tapping the tag whose id
        // is 7 leaves [7] selected and only that tag highlighted.
        selectedCategoryIds.clear();

        for (int i = 0; i < ll_category_box.childCount(); ++i) {
            ll_category_box.childAt(i).find(R.id.tv_cate_tag).enable(false);
            ll_category_box.childAt(i).find(R.id.tv_cate_tag).textColor($.util().color().parse("#888"));
        }

        CategoryModel model = (CategoryModel) element.tag();
        if (selectedCategoryIds.contains(model.getId())) {
            if (selectedCategoryIds.size() == 1) {
                $.toast("至少要保留一个分类吧！");
                return;
            }
            int index = selectedCategoryIds.indexOf(model.getId());
            selectedCategoryIds.remove(index);
            updateCateTag(element);
        } else {
            selectedCategoryIds.add(model.getId());
            updateCateTag(element);
        }
    }

    /**
     * Here enable(true) together with white text is the selected look, and enable(false) together
     * with grey #888 text is the unselected look.
     */
    private void updateCateTag(MQElement element) {
        CategoryModel model = (CategoryModel) element.tag();
        if (selectedCategoryIds.contains(model.getId())) {
            element.find(R.id.tv_cate_tag).enable(true);
            element.find(R.id.tv_cate_tag).textColor($.util().color().parse("#fff"));
        } else {
            element.find(R.id.tv_cate_tag).enable(false);
            element.find(R.id.tv_cate_tag).textColor($.util().color().parse("#888"));
        }
    }
}
