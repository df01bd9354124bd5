/*
 * Renders one comment per row and wires its actions: opening the author's profile, deleting one's
 * own comment, liking and replying. onBind reads everything from the CommentModel passed in. The
 * shared MQManager $ serves as the host-activity lookup, the dialog source and the event bus.
 * Likes change the model and views at once and then notify the server. Deletion waits for the
 * server and then fires the update_comments event, leaving the list itself untouched. Reply taps
 * hand the target comment to PostActivity or PostCommentActivity, whichever hosts the list,
 * through setReply.
 */
package com.veldalin.community.main.adapter;

import android.text.Html;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.veldalin.community.main.activity.PostActivity;
import com.veldalin.community.main.activity.PostCommentActivity;
import com.veldalin.community.main.activity.UserCenterActivity;
import com.veldalin.community.model.CommentModel;
import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.activity.BaseMainActivity;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.model.response.UserModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;
import m.query.module.alert.MQAlert;

public class CommentAdapter extends MQRecyclerViewAdapter<CommentAdapter.CommentViewHolder, CommentModel> {
    public CommentAdapter(MQManager $) {
        super($);
    }

    @Override
    public void onBind(CommentViewHolder holder, int position, final CommentModel model) {
        // A blank avatar string falls back to the bundled default image rather than attempting a
        // load.
        if ($.util().str().isNotBlank(model.getAuthor().getAvatar())) {
            holder.iv_avatar.loadImageFadeIn(model.getAuthor().getAvatar(), true);
        } else {
            holder.iv_avatar.image(R.mipmap.avatar_def);
        }
        // Both the avatar and the name open the author's user center by uid.
        holder.iv_avatar.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                UserCenterActivity.open($, model.getAuthor().getUid());
            }
        });
        holder.tv_name.text(model.getAuthor().getName());
        holder.tv_name.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                UserCenterActivity.open($, model.getAuthor().getUid());
            }
        });
        // Hidden on every bind and shown again only for the signed-in user's own comment, so a
        // holder that last showed one of the user's comments does not keep the button for someone
        // else's.
        holder.tv_delete_comment.visible(View.GONE);
        UserModel user = ManagerFactory.instance($).createUserAuthManager().getUserInfo();
        // A null user (nobody signed in) or a missing author leaves the button hidden.
        if (user != null && model.getAuthor() != null && user.getId() == model.getAuthor().getUid()) {
            holder.tv_delete_comment.visible(View.VISIBLE).click(new MQElement.MQOnClickListener() {
                @Override
                public void onClick(MQElement element) {
                    // Nothing happens until the user confirms; the second listener handles cancel
                    // and does nothing.
                    $.confirm("删除后无法恢复，确定要删除吗？", new MQAlert.MQOnClickListener() {
                        @Override
                        public void onClick() {
                            // The loading overlay is closed on every result, success or not. Only
                            // success fires the refresh event, so a failed delete leaves the row
                            // in place.
                            $.getActivity(BaseMainActivity.class).openLoading();
                            ManagerFactory.instance($).createCommunityManager().deleteComment(model.getId(), new AsyncManagerListener() {
                                @Override
                                public void onResult(AsyncManagerResult result) {
                                    $.getActivity(BaseMainActivity.class).closeLoading();
                                    if (result.isSuccess()) {
                                        $.fireEvent("update_comments");
                                    }
                                }
                            });
                        }
                    }, new MQAlert.MQOnClickListener() {
                        @Override
                        public void onClick() {

                        }
                    });
                }
            });
        }
        // The icon follows the model's liked flag, and the number beside it follows the like
        // count.
        if (model.isLike()) {
            holder.iv_zan.image(R.mipmap.icon_comment_zan);
        } else {
            holder.iv_zan.image(R.mipmap.icon_comment_zan_no);
        }
        holder.tv_like.text("" + model.getLike());
        holder.ll_zan.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // When checkAuth returns false the handler returns before touching the model, so
                // an unauthenticated tap changes nothing.
                if (!ManagerFactory.instance($).createUserAuthManager().checkAuth()) {
                    return;
                }
                // Optimistic toggle: the flag, icon and count change before the server call, and
                // the server result is ignored, so a failed request is not rolled back. Example:
                // unliked with count 4 becomes liked with 5.
                if (!model.isLike()) {
                    model.setLike(true);
                    holder.iv_zan.image(R.mipmap.icon_comment_zan);
                    holder.iv_zan_ani.visible(View.VISIBLE);
                    // The numeric setLike overload sets the count, separately from the boolean
                    // flag set above.
                    model.setLike(model.getLike() + 1);
                    holder.tv_like.text("" + model.getLike());
                    ManagerFactory.instance($).createCommunityManager().commentAddLike(model.getId(), new AsyncManagerListener() {
                        @Override
                        public void onResult(AsyncManagerResult result) {

                        }
                    });

                    // grow and fade out the like icon, then hide it again
                    AnimationSet animationSet = new AnimationSet(true);

                    // Scales from 1x to 2x about the view's centre (pivot 0.5, 0.5 relative to
                    // itself) while the alpha animation fades it over the same 500 ms.
                    // AnimationSet(true) makes both share one interpolator.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1, 2, 1, 2,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(500);
                    animationSet.addAnimation(scaleAnimation);
                    AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                    animation.setDuration(500);
                    animationSet.addAnimation(animation);
                    animationSet.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            holder.iv_zan_ani.visible(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    // iv_zan_ani was made visible above so the animation can be seen;
                    // onAnimationEnd hides it again.
                    holder.iv_zan_ani.toView().startAnimation(animationSet);
                } else {
                    // Unliking mirrors the like branch without animation: liked with count 5
                    // becomes unliked with 4.
                    model.setLike(false);
                    holder.iv_zan.image(R.mipmap.icon_comment_zan_no);
                    model.setLike(model.getLike() - 1);
                    holder.tv_like.text("" + model.getLike());
                    ManagerFactory.instance($).createCommunityManager().commentRemoveLike(model.getId(), new AsyncManagerListener() {
                        @Override
                        public void onResult(AsyncManagerResult result) {

                        }
                    });
                }
            }
        });
        holder.tv_time.text(model.getCreateTime());
        holder.tv_content.text(model.getContent());
        // Reset on each bind and shown only for a non-empty reply list; a null list counts as
        // empty.
        holder.ll_comments.visible(View.GONE);
        if (model.getReply() != null && model.getReply().size() > 0) {
            holder.ll_comments.visible(View.VISIBLE);
            // Clearing first keeps a re-bound holder from stacking the replies of earlier binds.
            holder.ll_comments.removeAllChild();
            for (CommentModel subModel : model.getReply()) {
                MQElement item = $.layoutInflateResId(R.layout.community_comment_reply_item);
                // The reply author's name and a colon render in the blue font, followed by the
                // reply text, all parsed as HTML.
                item.find(R.id.tv_content).text(Html.fromHtml("<font color='#5a7cab'>" + subModel.getAuthor().getName() + "：</font>" + subModel.getContent()));
                // Tapping a reply answers the parent comment, not the reply's author. It passes
                // the parent model's uid, id and name with the flag true, while tv_reply passes
                // false.
                item.find(R.id.tv_content).click(new MQElement.MQOnClickListener() {
                    @Override
                    public void onClick(MQElement element) {
                        // Only PostActivity and PostCommentActivity hosts react; in any other
                        // activity the tap does nothing.
                        if ($.getActivity() instanceof PostActivity) {
                            $.getActivity(PostActivity.class).setReply(
                                    model.getAuthor().getUid(),
                                    model.getId(),
                                    model.getAuthor().getName(),true);
                        } else if ($.getActivity() instanceof PostCommentActivity) {
                            $.getActivity(PostCommentActivity.class).setReply(
                                    model.getAuthor().getUid(),
                                    model.getId(),
                                    model.getAuthor().getName(), true);
                        }
                    }
                });
                holder.ll_comments.add(item);
            }
        }
        // Tapping the text performs tv_reply's click, so it reaches whichever listener tv_reply
        // holds at tap time, which is the one set just below.
        holder.tv_content.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                holder.tv_reply.click();
            }
        });
        holder.tv_reply.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                if ($.getActivity() instanceof PostActivity) {
                    $.getActivity(PostActivity.class).setReply(
                            model.getAuthor().getUid(),
                            model.getId(),
                            model.getAuthor().getName(),false);
                } else if ($.getActivity() instanceof PostCommentActivity) {
                    $.getActivity(PostCommentActivity.class).setReply(
                            model.getAuthor().getUid(),
                            model.getId(),
                            model.getAuthor().getName(),false);
                }
            }
        });
    }

    @Override
    public int onLayout() {
        // This row layout is inflated for each holder, and the binder looks up every
        // CommentViewHolder id inside it.
        return R.layout.community_adapter_comment;
    }

    public static class CommentViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {
        @MQBindElement(R.id.iv_avatar)
        ProElement iv_avatar;
        @MQBindElement(R.id.tv_name)
        ProElement tv_name;
        @MQBindElement(R.id.tv_time)
        ProElement tv_time;
        @MQBindElement(R.id.tv_reply)
        ProElement tv_reply;
        @MQBindElement(R.id.tv_content)
        ProElement tv_content;
        @MQBindElement(R.id.ll_comments)
        ProElement ll_comments;

        @MQBindElement(R.id.ll_zan)
        ProElement ll_zan;
        @MQBindElement(R.id.iv_zan)
        ProElement iv_zan;
        @MQBindElement(R.id.iv_zan_ani)
        ProElement iv_zan_ani;
        @MQBindElement(R.id.tv_like)
        ProElement tv_like;

        @MQBindElement(R.id.tv_delete_comment)
        ProElement tv_delete_comment;

        public CommentViewHolder(MQElement $) {
            super($);
        }
    }
}
