/*
 * Runs an Alipay payment for joining a clock. pay asks the server for an order string and runs the
 * Alipay PayTask on a new thread. The returned result map is posted to mHandler, which maps the
 * status to one of three result codes and reports it to the listener. Server or request failures
 * report FAIL with a null result instead.
 */
package com.veldalin.shici.sdk.alipay;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.veldalin.clock.config.APIConfig;
import com.veldalin.shici.manager.BaseManager;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.model.response.ResponseApiModel;

import java.util.Map;

import m.query.main.MQManager;

public class AlipayManager extends BaseManager {
    /**
     * This field is static, so all AlipayManager instances share one listener and the last
     * setAlipayListener call wins.
     */
    static AlipayListener alipayListener;

    public static final int ALIPAY_RESULT_SUCCESS = 1;
    public static final int ALIPAY_RESULT_FAIL = 0;
    public static final int ALIPAY_RESULT_CANCEL = -1;

    /**
     * Created without a Looper, the handler binds to the thread that constructs the manager, which
     * must have one. Results are delivered on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Worked statuses: "9000" gives 1, "6001" gives -1, and anything else, including null,
            // gives 0.
            if (msg.what == AlipayConfig.SDK_PAY_FLAG) {
                AliPayResult payResult = new AliPayResult((Map) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // "9000" is a successful payment, "6001" a payment cancelled by the user
                int payStatus = ALIPAY_RESULT_SUCCESS;
                if (!TextUtils.equals(resultStatus, "9000")) {
                    payStatus = TextUtils.equals(resultStatus, "6001") ? ALIPAY_RESULT_CANCEL : ALIPAY_RESULT_FAIL;
                }
                if (alipayListener != null) {
                    alipayListener.onFinish(payStatus, payResult);
                }
            }
        }
    };

    public AlipayManager(MQManager $) {
        super($);
    }

    public interface AlipayListener {
        public void onFinish(int pay_status, AliPayResult result);
    }

    public void setAlipayListener(AlipayListener alipayListener) {
        this.alipayListener = alipayListener;
    }

    public void pay(int clock_id) {

        // The clock id is formatted into the join endpoint and fetched with an authenticated
        // request.
        authGet($.util().str().format(APIConfig.API_CLOCK_JOIN,clock_id), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if(result.isSuccess()){
                    ResponseApiModel model = result.getResult(ResponseApiModel.class);
                    if(model.isSuccess()){
                        // The response data is the order string, passed unchanged to payV2.
                        final String payInfo = model.getData();
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // payV2 blocks until the payment finishes, so it runs on its own
                                // thread. The SDK is given the current Activity from $.
                                PayTask alipay = new PayTask($.getActivity());
                                Map<String,String> result = alipay.payV2(payInfo, true);

                                // The result map goes back through mHandler tagged with
                                // SDK_PAY_FLAG, so handleMessage can pick it out.
                                Message msg = new Message();
                                msg.what = AlipayConfig.SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();

                    }else{
                        // On a server error a toast is shown and the listener gets FAIL with
                        // no result.
                        $.toast(model.getMessage());
                        if (alipayListener != null) alipayListener.onFinish(ALIPAY_RESULT_FAIL, null);
                    }
                }else{
                    // A failed request shows its own message and reports FAIL in the same way.
                    $.toast(result.getMessage());
                    if (alipayListener != null) alipayListener.onFinish(ALIPAY_RESULT_FAIL, null);
                }



            }
        });
    }
}
