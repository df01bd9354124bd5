/*
 * Drives the "my" tab, which shows the signed-in user's nickname, level, progress bar, avatar and
 * community counts, plus an unread-message badge and entries that open other activities. onInit
 * registers the update_new_message listener, renders the user state and wires the click handlers.
 * onUserVisible re-renders the user state and the stage label each time the tab is shown.
 * updateUserInfo picks a signed-in or signed-out layout, and firing update_new_message is what
 * refreshes the badge via loadMsgCount. Tapping the avatar opens an action sheet whose camera or
 * gallery result goes through uploadAvatar.
 */
package com.veldalin.shici.main.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import com.baidu.mobstat.StatService;
import com.veldalin.clock.main.activity.ClockListActivity;
import com.veldalin.community.main.activity.MyPostActivity;
import com.veldalin.community.main.activity.TaskActivity;
import com.veldalin.community.main.activity.UserLevelsActivity;
import com.veldalin.community.main.activity.UserListActivity;
import com.veldalin.community.model.UserDataModel;
import com.veldalin.message.activity.MessageActivity;
import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.activity.AboutActivity;
import com.veldalin.shici.main.activity.JieDuanActivity;
import com.veldalin.shici.main.activity.LearnActivity;
import com.veldalin.shici.main.activity.LeaveMessageActivity;
import com.veldalin.shici.main.activity.LoginActivity;
import com.veldalin.shici.main.activity.MyCollectionActivity;
import com.veldalin.shici.main.activity.PoemDetailedListActivity;
import com.veldalin.shici.main.activity.SettingActivity;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.manager.main.interfaces.IUserAuthManager;
import com.veldalin.shici.model.response.UploadResultModel;
import com.veldalin.shici.model.response.UserModel;

import m.query.annotation.MQBindElement;
import m.query.dialog.MQActionSheetDialog;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.manager.MQEventManager;
import m.query.manager.MQPickImageManager;
import m.query.module.alert.MQAlert;

/**
 * Its views come from the layout returned by onLayout. The annotated fields are filled by
 * TabHomeMyFragment$MQBinder before the lifecycle callbacks below use them.
 */
public class TabHomeMyFragment extends BaseTabFragment {

    @MQBindElement(R.id.ll_user_info)
    ProElement ll_user_info;

    @MQBindElement(R.id.tv_level)
    ProElement tvLevel;

    @MQBindElement(R.id.ll_xuexijindu)
    ProElement ll_xuexijindu;

    /**
     * Wraps a ProgressBar; updateUserInfo reaches it through toView(ProgressBar.class) to set the
     * level progress.
     */
    @MQBindElement(R.id.pb_level)
    ProElement pb_level;

    @MQBindElement(R.id.tv_level_grade)
    ProElement tv_level_grade;

    @MQBindElement(R.id.ll_user_levels_desp)
    ProElement ll_user_levels_desp;

    @MQBindElement(R.id.tv_login)
    ProElement tv_login;

    @MQBindElement(R.id.tv_jieduan)
    ProElement tvJieduan;

    @MQBindElement(R.id.ll_pingjia)
    ProElement llPingjia;

    @MQBindElement(R.id.tv_nickname)
    ProElement tvNickname;

    @MQBindElement(R.id.iv_avatar)
    ProElement ivAvatar;

    @MQBindElement(R.id.ll_logout)
    ProElement llLogout;

    @MQBindElement(R.id.ll_jieduan)
    ProElement llJieduan;

    @MQBindElement(R.id.ll_shezhi)
    ProElement llShezhi;

    @MQBindElement(R.id.ll_guanyu)
    ProElement llGuanyu;

    @MQBindElement(R.id.ll_my_moxie)
    ProElement ll_my_moxie;

    @MQBindElement(R.id.ll_tuijian)
    ProElement llTuijian;

    @MQBindElement(R.id.ll_collection)
    ProElement ll_collection;

    @MQBindElement(R.id.ll_recite_list)
    ProElement ll_recite_list;

    @MQBindElement(R.id.ll_play_list)
    ProElement ll_play_list;

    @MQBindElement(R.id.ll_read_list)
    ProElement ll_read_list;

    @MQBindElement(R.id.ll_kefu)
    ProElement llKefu;

    @MQBindElement(R.id.ll_leavemsg)
    ProElement ll_leavemsg;

    @MQBindElement(R.id.ll_post_list)
    ProElement ll_post_list;

    /**
     * Unread-message badge. loadMsgCount hides it when the user is signed out, when the count
     * request fails, or when the count is zero.
     */
    @MQBindElement(R.id.tv_msg_count)
    ProElement tv_msg_count;

    @MQBindElement(R.id.ll_follows)
    ProElement ll_follows;

    @MQBindElement(R.id.tv_follow)
    ProElement tv_follow;

    @MQBindElement(R.id.tv_posts)
    ProElement tv_posts;

    @MQBindElement(R.id.tv_collects)
    ProElement tv_collects;

    @MQBindElement(R.id.tv_daka)
    ProElement tv_daka;

    @MQBindElement(R.id.ll_my_task)
    ProElement ll_my_task;

    @MQBindElement(R.id.rl_action_clock)
    ProElement rl_action_clock;

    @MQBindElement(R.id.ll_message)
    ProElement ll_message;

    @MQBindElement(R.id.iv_avatar)
    ProElement iv_avatar;

    /**
     * Kept in a field, not a local, so the sheet's own button handlers can dismiss the dialog that
     * contains them. Each avatar tap builds a new dialog and overwrites this reference.
     */
    MQActionSheetDialog avatarActionSheetDialog;

    /**
     * Runs the setup steps in order: hide the nav bar, log the visit, register the message
     * listener, render the user, then wire every entry. Auth-gated entries check sign-in at tap
     * time, not here, so they stay correct after a later login or logout.
     */
    @Override
    public void onInit(MQElement element) {

        getBaseActivity().hideNavBar();

        // Records an analytics event with id "8" and a label. The id and label are passed through
        // as literal strings.
        StatService.onEvent($.getContext(), "8", "进入我的");

        // Runs loadMsgCount whenever update_new_message fires. Registered before updateUserInfo,
        // which fires it when signed in; logout fires it to clear the badge.
        $.addEvent("update_new_message", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption option) {
                loadMsgCount();
            }
        });

        updateUserInfo();
        // The badge starts hidden. It only becomes visible when loadMsgCount gets a non-zero
        // count.
        tv_msg_count.visible(View.GONE);

        llPingjia.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                getBaseActivity().goAppStoreRating();
            }
        });

        llJieduan.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                JieDuanActivity.open($);
            }
        });

        llShezhi.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                SettingActivity.open($);
            }
        });

        llGuanyu.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                AboutActivity.open($);
            }
        });

        // The list entries share PoemDetailedListActivity and differ only in its second argument.
        // ll_play_list passes 0, ll_recite_list 1, ll_read_list 2, and ll_my_moxie further down 3.
        ll_play_list.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                PoemDetailedListActivity.open($, 0);
            }
        });

        ll_recite_list.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                PoemDetailedListActivity.open($, 1);
            }
        });

        ll_read_list.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                PoemDetailedListActivity.open($, 2);
            }
        });

        rl_action_clock.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                StatService.onEvent($.getContext(), "201", "我的页面进入打卡任务");
                ClockListActivity.open($);
            }
        });

        ll_my_task.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                // checkAuth gates this entry. The screen opens and the event is logged only when
                // it returns true; otherwise this handler does nothing further.
                if (ManagerFactory.instance($).createUserAuthManager().checkAuth()) {
                    StatService.onEvent($.getContext(), "109", "点击我的任务");
                    TaskActivity.open($);
                }
            }
        });

        ll_post_list.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                if (ManagerFactory.instance($).createUserAuthManager().checkAuth()) {
                    MyPostActivity.open($);
                }
            }
        });

        ll_follows.click(e -> {
            // Gated by checkAuth like the post, task and message entries; lists the signed-in
            // user's follows.
            IUserAuthManager userAuthManager = ManagerFactory.instance($).createUserAuthManager();
            if (userAuthManager.checkAuth()) {
                // The follows list is keyed by the id of the cached user from getUserInfo().
                UserListActivity.open($, UserListActivity.TYPE_FOLLOWS, userAuthManager.getUserInfo().getId());
            }
        });


        ll_collection.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                // Unlike the checkAuth entries, this one uses isAuth and handles the signed-out
                // case itself: it shows a toast and then opens LoginActivity.
                if(ManagerFactory.instance($).createUserAuthManager().isAuth()){
                    MyCollectionActivity.open($);
                }else{
                    $.toast("您还没有登录哦！");
                    LoginActivity.open($);
                }


            }
        });


        llTuijian.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                // Shares the app through the share manager, passing null as the argument.
                ManagerFactory.instance($).createShareManager().shareApp(null);
            }
        });
        // Sets the stage label once at startup. onUserVisible repeats this so that a stage changed
        // on another screen shows up.
        initJieduan();
        // 初始化阶段，从底层拿到小学、初中、高中、诗词达人
        llKefu.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                ManagerFactory.instance($).createAppManager().openKefu();
            }
        });

        ll_leavemsg.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                LeaveMessageActivity.open($);
            }
        });

        ll_user_levels_desp.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                UserLevelsActivity.open($);
            }
        });

        ll_message.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                if (ManagerFactory.instance($).createUserAuthManager().checkAuth()) {
                    StatService.onEvent($.getContext(), "106", "点击我的消息");
                    MessageActivity.open($);
                }
            }
        });

        ll_my_moxie.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                PoemDetailedListActivity.open($, 3);
            }
        });

        ll_xuexijindu.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                if (ManagerFactory.instance($).createUserAuthManager().checkAuth()) {
                    LearnActivity.open($);
                }
            }
        });
    }

    /**
     * Maps the stored stage number to a label: 1, 2, 3 and 4 each pick one text. For example,
     * getJieduan() returning 3 sets "高中". Any other value leaves tvJieduan with whatever text it
     * already had.
     */
    void initJieduan() {
        int jieduan = ManagerFactory.instance($).createAppPropManager().getJieduan();
        if (jieduan == 1) {
            tvJieduan.text("小学");
        }
        if (jieduan == 2) {
            tvJieduan.text("初中");
        }
        if (jieduan == 3) {
            tvJieduan.text("高中");
        }
        if (jieduan == 4) {
            tvJieduan.text("诗词达人");
        }
    }

    /**
     * Called each time the tab becomes visible. It re-renders sign-in state and the stage label,
     * so a login, logout or stage change made in another activity shows up on return.
     */
    @Override
    public void onUserVisible() {
        super.onUserVisible();
        updateUserInfo();
        initJieduan();

        getBaseActivity().hideNavBar();
    }

    /**
     * Renders both sign-in states. When signed in, it fires update_new_message to reload the
     * badge, shows logout and hides login. It then starts two independent requests: a user-info
     * refresh and community counts. When signed out, it resets the header to the default avatar
     * and "点击登录" and points the login text at LoginActivity. Both branches re-install their click
     * handlers on every call.
     */
    public void updateUserInfo() {
        $.util().log().debug(TabHomeMyFragment.class, "updateUserInfo");
        IUserAuthManager userAuthManager = ManagerFactory.instance($).createUserAuthManager();
        if (userAuthManager.isAuth()) {
            $.fireEvent("update_new_message");

            llLogout.visible(View.VISIBLE);
            tv_login.visible(View.GONE);

            // The callback shows ll_user_info without checking result success and reads the cached
            // user from the manager. If getUserInfo() is null, the texts, progress and avatar keep
            // their previous values.
            userAuthManager.updateUserInfo(new AsyncManagerListener() {

                @Override
                public void onResult(AsyncManagerResult result) {
                    ll_user_info.visible(View.VISIBLE);
                    UserModel userInfo = userAuthManager.getUserInfo();
                    if (userInfo != null) {
                        tvNickname.text(userInfo.getNickName());
                        tvLevel.text(userInfo.getLevel().getName());

                        // For example, levelExp 120 with a level maxScore of 300 gives the label
                        // "120/300". The bar takes upRate() as its progress.
                        pb_level.toView(ProgressBar.class).setProgress(userInfo.upRate());
                        tv_level_grade.text(userInfo.getLevelExp() + "/" + userInfo.getLevel().getMaxScore());
                        ivAvatar.loadImageFadeIn(userInfo.getAvatar(), true);
                    }

                    llLogout.click(new MQElement.MQOnClickListener() {
                        @Override
                        public void onClick(MQElement e) {
                            // Confirming removes the stored auth and calls updateUserInfo again,
                            // which now renders the signed-out branch. Cancelling does nothing.
                            $.confirm("退出后部分功能受限，确定要退出吗？", new MQAlert.MQOnClickListener() {
                                        @Override
                                        public void onClick() {
                                            userAuthManager.removeAuth();
                                            updateUserInfo();
                                            $.fireEvent("update_new_message");
                                        }
                                    },
                                    new MQAlert.MQOnClickListener() {
                                        @Override
                                        public void onClick() {
                                            // 取消后的事件::无操作
                                        }
                                    });
                        }
                    });
                    tv_login.click(new MQElement.MQOnClickListener() {
                        @Override
                        public void onClick(MQElement e) {

                        }
                    });
                }
            });

            // On success, fills the follow, post, collect and clock counts, each turned into text
            // by concatenating with "". Only then does the avatar get its photo handler, so the
            // photo sheet is not offered until this request succeeds. On failure, the counts keep
            // their previous text.
            ManagerFactory.instance($).createCommunityUserManager().datas(new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    if (result.isSuccess()) {
                        UserDataModel data = result.getResult(UserDataModel.class);
                        tv_follow.text("" + data.getFollow());
                        tv_posts.text("" + data.getPost());
                        tv_collects.text("" + data.getCollect());
                        tv_daka.text("" + data.getClock());


                        ivAvatar.click(new MQElement.MQOnClickListener() {
                            @Override
                            public void onClick(MQElement e) {
                                // Builds a new sheet with camera and gallery options and a cancel
                                // handler. Each option starts its picker and then dismisses the
                                // sheet; the chosen image Uri arrives later in the listener and
                                // goes to uploadAvatar.
                                avatarActionSheetDialog = MQActionSheetDialog.createBuilder($)
                                        .addSheet("拍照", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                $.takePhoto(new MQManager.MQOnPickImageListener() {
                                                    @Override
                                                    public void onResult(Uri uri) {
                                                        uploadAvatar(uri);
                                                    }
                                                });
                                                avatarActionSheetDialog.dismiss();
                                            }
                                        })
                                        .addSheet("相册", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                $.pickPhoto(new MQManager.MQOnPickImageListener() {
                                                    @Override
                                                    public void onResult(Uri uri) {
                                                        uploadAvatar(uri);
                                                    }
                                                });
                                                avatarActionSheetDialog.dismiss();
                                            }
                                        })
                                        .addCancelListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                avatarActionSheetDialog.dismiss();
                                            }
                                        })
                                        .create();
                            }
                        });
                    }
                }
            });
        } else {
            // In the signed-out state, the avatar gets a handler that does nothing. The signed-in
            // branch may have given it the photo sheet.
            ivAvatar.click(new MQElement.MQOnClickListener() {
                @Override
                public void onClick(MQElement e) {

                }
            });
            tv_login.visible(View.VISIBLE);

            ll_user_info.visible(View.GONE);
            llLogout.visible(View.GONE);
            // Restores the bundled default avatar, so a previous user's image does not stay on
            // screen after logout.
            ivAvatar.image(R.mipmap.avatar_def);
            tvNickname.text("点击登录");

            llLogout.click(new MQElement.MQOnClickListener() {
                @Override
                public void onClick(MQElement e) {
                    $.toast("您还没有登录哦！");
                }
            });
            tv_login.click(new MQElement.MQOnClickListener() {
                @Override
                public void onClick(MQElement e) {
                    LoginActivity.open($);
                }
            });
        }
    }

    /**
     * Crops the picked image. A null crop result only shows a toast. A cropped bitmap is scaled
     * with the fixed zoom arguments and uploaded; the returned URL is then saved as the user's
     * avatar. The avatar image changes only when both requests succeed.
     */
    void uploadAvatar(Uri uri) {
        $.cropPhoto(uri, new MQPickImageManager.MQOnCropPhotoListener() {
            @Override
            public void onResult(Bitmap bitmap) {
                if (bitmap != null) {
                    Bitmap zoom = $.util().image().zoom(bitmap, 256, 128, 80.0);
                    // The loading indicator opened here is closed on each later outcome: upload
                    // failure, or the avatar-save callback whether it succeeds or fails.
                    getBaseActivity().openLoading();
                    ManagerFactory.instance($).createUploadManager().uploadBitmap(zoom, new AsyncManagerListener() {
                        @Override
                        public void onResult(AsyncManagerResult result) {
                            if (result.isSuccess()) {
                                String avatar = result.getResult(UploadResultModel.class).getUrl();
                                ManagerFactory.instance($).createUserAuthManager().avatar(avatar, new AsyncManagerListener() {
                                    @Override
                                    public void onResult(AsyncManagerResult result) {
                                        getBaseActivity().closeLoading();
                                        if (result.isSuccess()) {
                                            // Shows the new avatar straight from the uploaded URL,
                                            // without waiting for a user-info refresh.
                                            ivAvatar.loadImageFadeIn(avatar, true);
                                        }
                                    }
                                });
                            } else {
                                getBaseActivity().closeLoading();
                            }
                        }
                    });
                } else {
                    $.toast("选择的图片无效，请重新选择");
                }
            }
        });
    }

    /**
     * Runs whenever update_new_message fires, and is a no-op request-wise when the user is signed
     * out. Signed in, it asks the message manager for the unread count. For example, a count of 5
     * shows "5" and makes the badge visible, while 0 or a failed request hides it.
     */
    public void loadMsgCount() {
        if (ManagerFactory.instance($).createUserAuthManager().isAuth()) {
            ManagerFactory.instance($).createMessageManager().notReadCount(new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    if (result.isSuccess()) {
                        int count = result.getResult(Integer.class);
                        if (count == 0) {
                            tv_msg_count.visible(View.GONE);
                        } else {
                            tv_msg_count.text("" + count);
                            tv_msg_count.visible(View.VISIBLE);
                        }
                    } else {
                        tv_msg_count.visible(View.GONE);
                    }
                }
            });
        } else {
            tv_msg_count.visible(View.GONE);
        }
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_home_my;
    }
}
