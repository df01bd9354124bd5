/*
 * Shows community articles as RecyclerView rows and lets the signed-in user like or unlike them in
 * place. The constructor fetches one Typeface from the font manager, and onBind applies it to
 * several text views while filling a row from an ArticleModel: cover image, author avatar, level
 * and name, counts, time and excerpt. Tapping the like box updates the model and the row at once,
 * then asks the community manager to save the change. If the server reports failure, the model is
 * restored and the whole list redrawn. Tapping the main area opens PostActivity for the article's
 * id.
 */
package com.veldalin.community.main.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.veldalin.community.main.activity.PostActivity;
import com.veldalin.community.model.ArticleModel;
import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class ArticleListAdapter extends MQRecyclerViewAdapter<ArticleListAdapter.ArticleListViewHolder, ArticleModel> {

    /**
     * Shared by every row and loaded once in the constructor, so binding a row does not ask the
     * font manager again.
     */
    private Typeface typeface;

    public ArticleListAdapter(MQManager mq) {
        super(mq);
        typeface = ManagerFactory.instance($).createFontManager().getTypeface();
    }

    @Override
    public int onLayout() {
        // Layout inflated for each row; its view ids are the ones ArticleListViewHolder binds.
        return R.layout.commnuity_adapter_article_item;
    }


    /**
     * Runs for each row shown, including recycled ones, so every view whose state depends on the
     * model is set in both branches. Otherwise an earlier article's image, visibility or like icon
     * would remain on the row.
     */
    @Override
    public void onBind(ArticleListViewHolder holder, int i, final ArticleModel model) {

        // A blank image URL hides the cover entirely rather than leaving an empty frame.
        if ($.util().str().isBlank(model.getImage())) {
            holder.iv_image.visible(View.GONE);
        } else {
            holder.iv_image.visible(View.VISIBLE);
            holder.iv_image.loadImageFadeIn(model.getImage());
        }

        holder.tv_miaozai.toTextView().setTypeface(typeface);

        holder.tv_title.text("《" + model.getTitle() + "》");
        holder.tv_title.toTextView().setTypeface(typeface);

        // A missing author or a blank avatar falls back to the bundled default avatar.
        if (model.getAuthor() != null && $.util().str().isNotBlank(model.getAuthor().getAvatar())) {
            holder.iv_avatar.loadImageFadeIn(model.getAuthor().getAvatar(), true);
        } else {
            holder.iv_avatar.image(R.mipmap.avatar_def);
        }

        if (model.getAuthor() != null) {
            // Level shows as "L" plus the number; for example, level 3 gives L3.
            holder.tv_level.text("L" + model.getAuthor().getLevel().getLevel());
            holder.tv_level_name.text(model.getAuthor().getLevel().getName());
            holder.tv_name.text(model.getAuthor().getName());
        } else {
            // Fixed display name used when the article has no author, and no level.
            holder.tv_level.text("");
            holder.tv_level_name.text("");
            holder.tv_name.text("衍心用户");
        }

        holder.tv_name.toTextView().setTypeface(typeface);

        // The empty-string prefix turns each number into text; for example, 12 becomes "12".
        holder.tv_collects.text("" + model.getCollections());
        holder.tv_comments.text("" + model.getCommentCount());

        holder.tv_time.text(model.getTime());
        holder.tv_time.toTextView().setTypeface(typeface);
        holder.tv_like.text("" + model.getLike());

        if (model.isLike()) {
            holder.iv_zan.image(R.mipmap.icon_miao_box);
        } else {
            holder.iv_zan.image(R.mipmap.icon_miao_box_no);
        }

        // The floating like view is stopped and hidden on every bind, so a recycled row does not
        // carry a running animation from another article.
        holder.tv_zan_dh.toView().clearAnimation();
        holder.tv_zan_dh.visible(View.GONE);

        // A new listener is set on each bind and captures this row's model and holder.
        holder.ll_zan.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // Taps do nothing unless checkAuth returns true.
                if (ManagerFactory.instance($).createUserAuthManager().checkAuth()) {
                    // setLike has two overloads here: the boolean one sets whether the user likes
                    // the article, and the numeric one sets the like count read back by getLike.
                    if (!model.isLike()) {
                        model.setLike(true);
                        holder.iv_zan.image(R.mipmap.icon_miao_box);
                        // The count updates before the server answers; for example, 5 becomes 6 on
                        // screen immediately.
                        model.setLike(model.getLike() + 1);
                        holder.tv_like.text("" + model.getLike());
                        ManagerFactory.instance($).createCommunityManager().addLike(model.getId(), new AsyncManagerListener() {
                            @Override
                            public void onResult(AsyncManagerResult result) {
                                // Not saved: the like is taken back and the row redrawn
                                if (!result.isSuccess()) {
                                    model.setLike(false);
                                    model.setLike(model.getLike() - 1);
                                    // notifyDataSetChanged redraws every row, not only this one,
                                    // from the restored model; for example, 6 goes back to 5 and
                                    // the icon back to unliked.
                                    notifyDataSetChanged();
                                }
                            }
                        });

                        // Clearing first restarts the effect cleanly when the user likes again
                        // soon after unliking.
                        holder.tv_zan_dh.toView().clearAnimation();
                        holder.tv_zan_dh.visible(View.VISIBLE);

                        // Passing true makes both child animations share the set's interpolator.
                        AnimationSet animationSet = new AnimationSet(true);

                        // Grows from 10% to full size around the view's own centre (0.5, 0.5)
                        // while fading from opaque to transparent. Both run over 1000 ms, so they
                        // finish together.
                        ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setDuration(1000);
                        animationSet.addAnimation(scaleAnimation);

                        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                        alphaAnimation.setDuration(1000);
                        animationSet.addAnimation(alphaAnimation);

                        animationSet.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Set to GONE once the animation ends, so the view no longer takes
                                // layout space.
                                holder.tv_zan_dh.visible(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                        holder.tv_zan_dh.toView().startAnimation(animationSet);

                    } else {
                        // Unlike mirrors the like path without an animation. For example, a count
                        // of 6 drops to 5 at once, and a failed removeLike restores the flag and
                        // adds 1 back before redrawing.
                        model.setLike(false);
                        holder.iv_zan.image(R.mipmap.icon_miao_box_no);
                        model.setLike(model.getLike() - 1);
                        holder.tv_like.text("" + model.getLike());
                        ManagerFactory.instance($).createCommunityManager().removeLike(model.getId(), new AsyncManagerListener() {
                            @Override
                            public void onResult(AsyncManagerResult result) {
                                if (!result.isSuccess()) {
                                    model.setLike(true);
                                    model.setLike(model.getLike() + 1);
                                    notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            }
        });

        // The excerpt view is shown only for a non-blank excerpt, and the typeface is applied only
        // in that branch.
        if ($.util().str().isNotBlank(model.getExcerpt())) {
            holder.tv_desp.text(model.getExcerpt());
            holder.tv_desp.toTextView().setTypeface(typeface);
            holder.tv_desp.visible(View.VISIBLE);
        } else {
            holder.tv_desp.visible(View.GONE);
        }

        holder.ll_action_main.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // Opens the article's own page by its id.
                PostActivity.open($, model.getId());
            }
        });
    }

    /**
     * Holds one row's views. ArticleListAdapter$ArticleListViewHolder$MQBinder assigns these
     * fields using the same ids.
     */
    public static class ArticleListViewHolder extends MQRecyclerViewHolder {

        public ArticleListViewHolder(MQElement mq) {
            super(mq);
        }

        @MQBindElement(R.id.iv_image)
        ProElement iv_image;

        @MQBindElement(R.id.iv_avatar)
        ProElement iv_avatar;

        @MQBindElement(R.id.ll_action_main)
        ProElement ll_action_main;

        @MQBindElement(R.id.tv_name)
        ProElement tv_name;

        @MQBindElement(R.id.tv_time)
        ProElement tv_time;

        @MQBindElement(R.id.tv_desp)
        ProElement tv_desp;

        @MQBindElement(R.id.tv_comments)
        ProElement tv_comments;

        @MQBindElement(R.id.tv_like)
        ProElement tv_like;

        @MQBindElement(R.id.tv_collects)
        ProElement tv_collects;

        @MQBindElement(R.id.tv_title)
        ProElement tv_title;

        @MQBindElement(R.id.tv_level)
        ProElement tv_level;

        @MQBindElement(R.id.tv_level_name)
        ProElement tv_level_name;

        @MQBindElement(R.id.ll_zan)
        ProElement ll_zan;

        @MQBindElement(R.id.tv_zan_dh)
        ProElement tv_zan_dh;

        @MQBindElement(R.id.iv_zan)
        ProElement iv_zan;

        @MQBindElement(R.id.tv_miaozai)
        ProElement tv_miaozai;
    }
}
