/*
 * Lists the user's tasks in three groups under a banner. load fires three independent requests,
 * one per group. listener routes each reply into its own container, where show rebuilds the rows
 * from scratch. A row's button runs doTask, which on success calls load again so all three groups
 * are redrawn.
 */
package com.veldalin.community.main.activity;

import com.veldalin.community.main.view.BannerView;
import com.veldalin.community.manager.interfaces.ITaskManager;
import com.veldalin.community.model.TaskModel;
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

/** The task centre: banner, then daily, new-user and activity tasks. */
public class TaskActivity extends BaseMainActivity {

    @MQBindElement(R.id.bv_banner)
    ProElement bv_banner;
    @MQBindElement(R.id.ll_day)
    ProElement ll_day;
    @MQBindElement(R.id.ll_new_user)
    ProElement ll_new_user;
    @MQBindElement(R.id.ll_activity)
    ProElement ll_activity;

    ITaskManager taskManager;

    @Override
    protected int onLayout() {
        return R.layout.community_activity_task;
    }

    @Override
    protected void onInit() {
        showNavBar("我的任务", true);
        taskManager = ManagerFactory.instance($).createTaskManager();
        // Banner position 2 is the task banner.
        bv_banner.toView(BannerView.class).load(2);
        load();
    }

    void load() {
        // The three requests have no fixed order, and each group is redrawn whenever its own reply
        // arrives.
        taskManager.getDay(listener(ll_day));
        taskManager.getNewUser(listener(ll_new_user));
        taskManager.getActivity(listener(ll_activity));
    }

    /**
     * The target container is captured in the callback, so one listener shape serves all three
     * groups. A failed group keeps its old rows and only shows a toast.
     */
    AsyncManagerListener listener(final ProElement box) {
        return new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    show(box, result.getResult(List.class));
                } else {
                    $.toast(result.getMessage());
                }
            }
        };
    }

    void show(ProElement box, List<TaskModel> tasks) {
        // Clearing first makes a reload replace the rows instead of adding to them.
        box.removeAllChild();
        for (final TaskModel task : tasks) {
            MQElement item = $.layoutInflateResId(R.layout.community_task_item);
            item.find(R.id.tv_title).text(task.getTitle());
            item.find(R.id.tv_description).text(task.getDescription());
            // A score of 5 shows as "+5".
            item.find(R.id.tv_score).text("+" + task.getScore());
            MQElement action = item.find(R.id.tv_action);
            action.text(task.isFinished() ? "已完成" : "去完成");
            // A finished task shows the done label and gets a disabled button, though the click
            // handler is still attached.
            action.enable(!task.isFinished());
            action.click(new MQElement.MQOnClickListener() {
                @Override
                public void onClick(MQElement element) {
                    doTask(task);
                }
            });
            box.add(item);
        }
    }

    void doTask(TaskModel task) {
        openLoading();
        // Only the task key is sent. The toast shows the server message on either outcome.
        taskManager.doThis(task.getKey(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                closeLoading();
                $.toast(result.getMessage());
                if (result.isSuccess()) {
                    load();
                }
            }
        });
    }

    public static void open(MQManager $) {
        $.startActivity(TaskActivity.class);
    }
}
