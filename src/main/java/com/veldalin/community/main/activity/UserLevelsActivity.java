/*
 * Shows one row per user level. onInit asks the user manager to initialise its levels, and
 * whatever the outcome, the callback draws the list that getUserLevels returns. show rebuilds the
 * container from scratch on each call.
 */
package com.veldalin.community.main.activity;

import com.veldalin.community.manager.interfaces.IUserManager;
import com.veldalin.community.model.UserLevelModel;
import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.activity.BaseMainActivity;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

/** The level table: the server's, else the built-in one. */
public class UserLevelsActivity extends BaseMainActivity {

    @MQBindElement(R.id.ll_levels)
    ProElement ll_levels;

    IUserManager userManager;

    @Override
    protected int onLayout() {
        return R.layout.community_activity_user_levels;
    }

    @Override
    protected void onInit() {
        showNavBar("等级说明", true);
        userManager = ManagerFactory.instance($).createCommunityUserManager();
        openLoading();
        userManager.initUserLevels(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                // The result is not inspected; success and failure both go on to show.
                closeLoading();
                // On failure getUserLevels falls back to the built-in levels.
                show(userManager.getUserLevels());
            }
        });
    }

    void show(List<UserLevelModel> levels) {
        // Clearing first keeps a second call from doubling the rows.
        ll_levels.removeAllChild();
        for (UserLevelModel level : levels) {
            MQElement item = $.layoutInflateResId(R.layout.community_user_level_item);
            item.find(R.id.tv_level).text("L" + level.getLevel());
            item.find(R.id.tv_name).text(level.getName());
            item.find(R.id.tv_description).text(level.getDescription());
            // A negative max marks the open-ended top level. Min 5000 with max -1 reads "5000分以上";
            // min 100 with max 500 reads "100 ~ 500分".
            item.find(R.id.tv_score).text(level.getMaxScore() < 0
                    ? level.getMinScore() + "分以上"
                    : level.getMinScore() + " ~ " + level.getMaxScore() + "分");
            ll_levels.add(item);
        }
    }

    public static void open(MQManager $) {
        $.startActivity(UserLevelsActivity.class);
    }
}
