/*
 * A one-field feedback form. Submit shows a loading overlay and sends the typed text through the
 * leave-message manager. On success it thanks the user and closes. On failure it shows the server
 * message and stays open.
 */
package com.veldalin.shici.main.activity;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

/**
 * 留言反馈
 */
public class LeaveMessageActivity extends BaseMainActivity {

    @MQBindElement(R.id.et_content)
    ProElement et_content;
    @MQBindElement(R.id.btn_submit)
    ProElement btn_submit;

    @Override
    protected int onLayout() {
        return R.layout.activity_leave_message;
    }

    @Override
    protected void onInit() {
        showNavBar("留言", true);
        btn_submit.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                openLoading();
                // The text is sent as typed, with no trimming in this method.
                ManagerFactory.instance($).createLeaveMessageManager().create(et_content.text(), new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        closeLoading();
                        if (result.isSuccess()) {
                            $.toast("留言成功，感谢您的反馈！");
                            // The screen closes only on success, so on failure the typed text is
                            // still there to send again.
                            finish();
                        } else {
                            $.toast(result.getMessage());
                        }
                    }
                });
            }
        });
    }

    public static void open(MQManager $) {
        $.getActivity(BaseActivity.class).startActivityAnimate(LeaveMessageActivity.class);
    }
}
