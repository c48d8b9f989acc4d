/*
 * Lets the user pay an order by WeChat or Alipay. initArguments reads pay_order_id and
 * request_money from the intent, shows the amount, creates the WeChat API object and registers
 * with EventBus. The two option rows set payWay (1 is Alipay, 2 is WeChat). The pay button asks
 * the server for an order in the chosen way. WeChat data becomes a PayReq sent through the WeChat
 * SDK, while the Alipay order string is paid on a background thread and the result is posted back
 * to mHandler. Event reacts to PayMessageEvent posts, and onDestroy unregisters from EventBus.
 */
package briraria.com.mobile.ui.act.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayResultActivity;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import briraria.com.mobile.R;
import briraria.com.mobile.api.ApiService;
import briraria.com.mobile.base.BaseActivity;
import briraria.com.mobile.base.BaseModel;
import briraria.com.mobile.bean.AliPayResult;
import briraria.com.mobile.bean.WXPayBean;
import briraria.com.mobile.handle.PayMessageEvent;
import briraria.com.mobile.utils.Consts;
import briraria.com.mobile.utils.ParseCallback;
import briraria.com.mobile.utils.RetrofitUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class PayChooseAct extends BaseActivity implements View.OnClickListener {


    @Override
    protected void initArguments(Bundle savedInstanceState) {

        if (getIntent() != null) {
            Intent data = getIntent();
            if (data != null) {
                pay_order_id = data.getStringExtra("pay_order_id");
                // Defaults to 0.00 when the extra is missing. The amount is shown through string
                // concatenation of a double, so 12.5 reads "12.5" and 10 reads "10.0".
                request_money = data.getDoubleExtra("request_money", 0.00);
                tv_pay_money.setText(request_money+"");
            }
        }

        api = WXAPIFactory.createWXAPI(this,"WX_APP_ID_PLACEHOLDER");
        // Registered here and unregistered in onDestroy; between the two calls, Event receives
        // PayMessageEvent posts on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.act_pay_choose;
    }

    /**
     * Chooses the pay route in onClick: 1 is Alipay, 2 is WeChat. It starts at 2, so WeChat is
     * used when the user taps pay without choosing.
     */
    private int payWay = 2;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        topbar.setTitle("支付").setTextColor(ContextCompat.getColor(this, R.color.topbarTextColor));
        topbar.addLeftImageButton(R.drawable.back, R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.finish();
            }
        });
        topbar.setBackgroundDividerEnabled(true);


        // The radio buttons are looked up by hand rather than bound. wxClick and aliClick set both
        // of them explicitly, so only one appears checked.
        alipay = (RadioButton) findViewById(R.id.alipay);
        weChat = (RadioButton) findViewById(R.id.weChat);
        findViewById(R.id.to_pay_btn).setOnClickListener(this);


    }

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tv_pay_money)
    TextView tv_pay_money;

    @OnClick(R.id.wx_click)
    void wxClick(View v){
        alipay.setChecked(false);
        weChat.setChecked(true);
        payWay = 2;
    }

    @OnClick(R.id.ali_click)
    void aliClick(View v){
        alipay.setChecked(true);
        weChat.setChecked(false);
        payWay = 1;
    }


    private String pay_order_id;
    private RadioGroup radioGroup;
    private RadioButton weChat;
    private RadioButton alipay;
    private double request_money = 0.0;

    private IWXAPI api;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.to_pay_btn:
                // Only 1 and 2 are ever assigned to payWay, so each tap on the pay button sends
                // exactly one order request.
                if (payWay==1){
                    requestAliOrder();
                }else if (payWay==2){
                    requestWxOrder();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Posts {"pay_order_id": ...} to the WeChat order endpoint. Any code below 400 counts as a
     * readable response, and the business code inside then decides between paying and showing a
     * toast.
     */
    private void requestWxOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("pay_order_id", pay_order_id);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        RetrofitUtils.getInstance(this).create(ApiService.class).wxPay(requestBody).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ParseCallback callback = new ParseCallback(response, mContext);
                if (callback.code < 400) {
                    JSONObject object = callback.parse();
                    BaseModel bM = object.toJavaObject(BaseModel.class);
                    if (bM.getCode() == Consts.SUCCESS) {
                        // The data object is written back to a JSON string so that wxToOrder can
                        // parse it into a WXPayBean.
                        rqeustWxSuccess(JSON.toJSONString(bM.getData()));
                    } else {
                        ToastUtils.showShort(!StringUtils.isEmpty(bM.getMsg()) ? bM.getMsg() : getString(R.string.request_error));
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.request_error));
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUtils.showShort(getString(R.string.request_error));
            }
        });
    }

    private void rqeustWxSuccess(String data) {
        wxToOrder(data);
    }

    public void wxToOrder(String json) {
        WXPayBean bean = JSON.parseObject(json, WXPayBean.class);
        sendPayRequest(bean);
    }


    private void requestAliOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("pay_order_id", pay_order_id);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));

        // Same request shape as the WeChat path, but sent to the Alipay endpoint.
        RetrofitUtils.getInstance(this).create(ApiService.class).aliPay(requestBody).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ParseCallback callback = new ParseCallback(response, mContext);
                if (callback.code < 400) {
                    JSONObject object = callback.parse();
                    BaseModel bM = object.toJavaObject(BaseModel.class);
                    if (bM.getCode() == Consts.SUCCESS) {
                        // For Alipay, the server's data must be a plain string, the order info
                        // that PayTask.payV2 takes as is.
                        String pay_form = (String) bM.getData();
                        rqeustAliSuccess(pay_form);
                    } else {
                        ToastUtils.showShort(!StringUtils.isEmpty(bM.getMsg()) ? bM.getMsg() : getString(R.string.request_error));
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.request_error));
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUtils.showShort(getString(R.string.request_error));
            }
        });


    }

    public void rqeustAliSuccess(String payFrom) {
        payV2(payFrom);
    }

    /**
     * 发起微信支付请求
     */
    public void sendPayRequest(WXPayBean bean) {
        PayReq req = new PayReq();
        req.appId = bean.getAppId();
        req.partnerId = bean.getPartnerId();
        req.prepayId = bean.getPrepayId();
        req.nonceStr = bean.getNonce();
        req.timeStamp = bean.getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = bean.getSign();
        api.sendReq(req);

    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and can show
     * dialogs and toasts. It handles only what == 1, the message payV2 sends with the Alipay
     * result map.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    // The cast matches the Map<String, String> that payV2 puts in msg.obj.
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    //判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showAlert(mContext, "支付成功", new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // The activity closes only after the user dismisses the success
                                // alert.
                                finish();
                            }
                        });
                    } else {
                        //该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtils.showShort("支付失败");
                    }
                    break;
                default:
                    break;
            }
            // Returning false also lets the Handler's own handleMessage run.
            return false;
        }
    });

    /**
     * setCancelable(false) means only the positive button can close the alert, and closing it
     * fires dismissListener.
     */
    private static void showAlert(Context ctx, String info, final DialogInterface.OnDismissListener dismissListener) {
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton("确定", null)
                .setOnDismissListener(dismissListener)
                .setCancelable(false)
                .show();
    }

    /**
     * PayTask.payV2 blocks until the payment flow ends, so it runs on a new thread. The result map
     * goes back to the main thread as a what = 1 message on mHandler.
     */
    public void payV2(final String orderInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checks the registration first, so unregister is not called on an activity that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayMessageEvent payMessageEvent) {
        // Only message 0 opens PayResultActivity with type 120 and closes this screen; any other
        // value is ignored.
        if (payMessageEvent.getMessage() == 0) {
            Intent intent = new Intent(this, PayResultActivity.class);
            intent.putExtra("type", 120);
            ActivityUtils.startActivity(intent);
            finish();
        }
    }

}
