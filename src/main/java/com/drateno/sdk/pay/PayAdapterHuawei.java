/*
 * Runs in-app payment for one channel through the HMS IAP client, checks each purchase against a
 * remote order endpoint, and recovers purchases that were paid but never delivered. pay() checks
 * the IAP environment, creates a purchase intent and launches its payment screen;
 * onActivityResult() reads the outcome and passes successful purchase data to toConsume(), which
 * verifies it through orderVerifyforOPS() and, for consumables, then consumes it. When the product
 * is already owned or the result code is unexpected, toPayMissOrder() lists owned purchases and
 * verifies the one matching the current product. queryMissOrder() lists owned purchases of both
 * price types, and toConsumeMissOrder() verifies them one by one on staggered delays and reports
 * the batch once. pay() sets payCallBack, payInfo and isRepeated, and every later step reads them;
 * failed verifications are added to a shared-preferences list by saveProductDatatoLocal().
 */
package com.drateno.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.support.api.client.Status;
import com.drateno.android.ops.net.HttpListener;
import com.drateno.android.ops.net.Yodo1HttpManage;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.net.Yodo1SDKResponse;
import com.drateno.android.sdk.helper.Yodo1ProductFactory;
import com.drateno.nohttp.NoHttp;
import com.drateno.nohttp.RequestMethod;
import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.Response;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKRequestProductCallback;
import com.drateno.sdk.adapter.constants.SkuType;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.User;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.basic.SdkConfigHuawei;
import com.drateno.sdk.kit.MD5EncodeUtil;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * One instance holds the state of a single payment in progress, so a second pay() call overwrites
 * the callback and pay info that the first call's pending async listeners still read.
 */
public class PayAdapterHuawei extends PayAdapterBase {

    /**
     * The three request codes tag the activity launches made by status.startResolutionForResult,
     * so that onActivityResult can tell the login, payment and agreement screens apart.
     */
    private final int REQ_CODE_NOT_LOGIN = 40001;
    private final int REQ_CODE_GO_PAY = 40002;
    private final int REQ_CODE_GO_AGREEMENT = 60055;
    /**
     * Result listener for the current pay() call. Most paths set it to null right after reporting,
     * and the null checks in later paths keep a second report from being sent.
     */
    private ChannelSDKCallback payCallBack = null;
    /**
     * Kept so that toPayMissOrder can match the owned product by channel fid, and so that failed
     * verifications can be saved locally.
     */
    private ChannelPayInfo payInfo;
    /**
     * Copied from payInfo on each pay(). It is mapped to the IAP priceType as 1→0 and 0→1, and it
     * selects the verify-then-consume branch in toConsume.
     */
    private int isRepeated = 1;// 1 表示消耗型产品,0表示非消耗型产品
    /**
     * Static and shared by every instance. queryMissOrder first uses it to count its two
     * owned-purchase queries; toConsumeMissOrder then resets it and counts finished item
     * verifications.
     */
    private static volatile int asyncResultCount = 0;  //异步回调计数
    /**
     * Bound to the looper of the thread that builds this adapter. toConsumeMissOrder posts its
     * staggered verifications through it.
     */
    private Handler handler = new Handler(Looper.myLooper());
    /**
     * Running delay for miss-order verifications. Each post adds 190 ms before it is used, and
     * nothing here resets it, so later batches start after the delays already used.
     */
    private long timeDuration = 0;  //发起补单请求时时间间隔

    /**
     * Starts a purchase by chaining isEnvReady → createPurchaseIntent → the payment UI. The
     * outcome reaches payCallBack either directly from these listeners or later through
     * onActivityResult.
     */
    @Override
    public void pay(final Activity activity, final ChannelPayInfo payInfo, Element payElement, String extraParam, final User user, final ChannelSDKCallback callback) {

        this.payCallBack = callback;
        this.payInfo = payInfo;
        // isRepeated must be set before the async listeners run, because they read the field, not
        // the parameter.
        isRepeated = payInfo.isRepeated();

        YLog.i("ChannelAdapterHW" + "HW  huawei,begin pay," + "isRepeated:" + isRepeated);
        // The environment check comes first. Its failure listener reports status 0 with empty
        // text, and no purchase intent is created.
        Task<IsEnvReadyResult> task = Iap.getIapClient(activity).isEnvReady();
        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                // 获取到IsEnvReadyResult意味着isEnvReady=true。
                YLog.i("ChannelAdapterHW" + "HW  huawei,Env is ready.");
                // 创建购买请求
                PurchaseIntentReq req = new PurchaseIntentReq();
                // The channel fid must be the product id registered with the IAP backend; it is
                // also the key toPayMissOrder uses to find this product among owned purchases.
                req.setProductId(payInfo.getChannelFid());//这个必须是华为后台的对应产品的fid

                // priceType 0为消耗型商品,1为非消耗型商品
                req.setPriceType(isRepeated == 1 ? 0 : 1);
                // The order id travels as the developer payload. toConsume and queryMissOrder read
                // it back as developerPayload to rebuild the order id.
                req.setDeveloperPayload(payInfo.getOrderId());
                Task<PurchaseIntentResult> task = Iap.getIapClient(activity).createPurchaseIntent(req);
                task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
                    @Override
                    public void onSuccess(PurchaseIntentResult result) {
                        // 获取intent对象
                        if (result != null && result.getStatus() != null) {
                            Status status = result.getStatus();
                            int statusCode = status.getStatusCode();
                            String statusMessage = status.getStatusMessage();
                            String errorString = status.getErrorString();
                            YLog.i("ChannelAdapterHW" + "HW  createPurchaseIntent" + statusCode + statusMessage + errorString);

                            // A resolution means the purchase UI can be shown; its result returns
                            // through onActivityResult with REQ_CODE_GO_PAY, so the callback is
                            // kept rather than cleared here.
                            if (status.hasResolution()) {
                                try {
                                    status.startResolutionForResult(activity, REQ_CODE_GO_PAY);

                                } catch (Exception exception) {
                                    // A failed launch reports status 0 with the IAP status code
                                    // and error text.
                                    payCallBack.onResult(0, statusCode, "statusCode:" + statusCode + " ErrorString:" + errorString);
                                }

                            } else {
                                // No resolution means there is no screen to show, so the status
                                // code and error text are reported at once as a failure.
                                payCallBack.onResult(0, statusCode, "statusCode:" + statusCode + " ErrorString:" + errorString);
                                payCallBack = null;
                            }
                        } else {
                            // A null result or status gives no code to report, so the failure is
                            // sent with code 0 and empty text.
                            payCallBack.onResult(0, 0, "");
                            payCallBack = null;
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    // Runs when createPurchaseIntent fails. It branches on the IAP status code
                    // carried by an IapApiException.
                    @Override
                    public void onFailure(Exception e) {
                        YLog.i("ChannelAdapterHW" + "HW  huawei,Env not ready.");
                        if (e instanceof IapApiException) {
                            IapApiException apiException = (IapApiException) e;

                            int statusCode = apiException.getStatusCode();
                            Status status = apiException.getStatus();
                            // getStatus() may be null, so both text fields fall back to empty
                            // strings and the switch below still runs on the status code.
                            String errorString = status == null?"":status.getErrorString();
                            String statusMessage = status == null?"":status.getStatusMessage();
                            YLog.i("ChannelAdapterHW" + "HW  isEnvReady错误码：" + statusCode);
                            YLog.i("ChannelAdapterHW" + "HW  isEnvReady错误信息：" + errorString + statusMessage);
                            switch (statusCode) {
                                case 60050:
                                    //未登录，引导用户登录华为账号
                                    if(status != null && status.hasResolution()) {
                                        try {
                                            status.startResolutionForResult(activity, REQ_CODE_NOT_LOGIN);
                                        } catch (Exception exception) {
                                            payCallBack.onResult(0, statusCode, errorString);
                                            payCallBack = null;
                                        }
                                    }
                                    break;
                                // 已拥有该商品,进入补单
                                case 60051:
                                    YLog.i("ChannelAdapterHW" + "HW  已拥有该商品,进入漏单补单逻辑");
                                    // An already-owned product blocks a new purchase, so the owned
                                    // copy is looked up and verified instead. false is passed as
                                    // isLastOrder, which toPayMissOrder does not read.
                                    toPayMissOrder(activity, false);
                                    break;
                                case 60055:
                                    //跳转协议界面
                                    if(status != null && status.hasResolution()) {
                                        try {
                                            // The agreement screen returns through
                                            // onActivityResult with REQ_CODE_GO_AGREEMENT.
                                            status.startResolutionForResult(activity, REQ_CODE_GO_AGREEMENT);
                                        } catch (Exception exception) {
                                            payCallBack.onResult(0, statusCode, errorString);
                                            payCallBack = null;
                                        }
                                    }
                                    break;
                                // Any other status code ends the payment with that code and the
                                // error string.
                                default:
                                    if (payCallBack != null) {
                                        payCallBack.onResult(0, statusCode, errorString);
                                        payCallBack = null;
                                    }
                                    break;
                            }
                        }
                    }
                });
            }
        }).addOnFailureListener(new OnFailureListener() {
            // isEnvReady failed, so no purchase is attempted and a generic failure is reported.
            @Override
            public void onFailure(Exception e) {
                YLog.i("ChannelAdapterHW", e);
                if (payCallBack != null) {
                    payCallBack.onResult(0, 0, "");
                    payCallBack = null;
                }
            }
        });
    }

    /**
     * Adds no channel-specific handling; it defers fully to the base class.
     */
    @Override
    public boolean queryOrderByOpsCallback(int resultCode, String opsMsg, Activity activity, ChannelPayInfo payInfo, Element payElement, String extraParam, User user) {
        return super.queryOrderByOpsCallback(resultCode, opsMsg, activity, payInfo, payElement, extraParam, user);
    }

    /**
     * Only the three request codes defined above are handled here; any other code is ignored.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        // Even when the login screen returns, the pending payment is reported as failed with code
        // 103; the parsed return code is only logged.
        if (requestCode == REQ_CODE_NOT_LOGIN) {
            if (data != null) {
                int returnCode = IapClientHelper.parseRespCodeFromIntent(data);
                YLog.i("ChannelAdapterHW" + "HW  isBillingSupported: " + returnCode);
            }
            if (payCallBack != null) {
                payCallBack.onResult(0, 103, "下单失败,参数获取异常");
                payCallBack = null;
            }
        } else if (requestCode == REQ_CODE_GO_PAY) {
            // No intent data means no purchase result can be parsed, so a generic failure is
            // reported.
            if (data == null) {
                YLog.i("ChannelAdapterHW" + "HW data is null.");
                if (payCallBack != null) {
                    payCallBack.onResult(0, 0, "");
                    payCallBack = null;
                }
            } else {

                // The return code selects the branch below; purchaseData is the JSON that
                // toConsume parses.
                PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data);
                int returnCode = purchaseResultInfo.getReturnCode();
                String errMsg = "";
                YLog.i("ChannelAdapterHW" + "HW  支付结果: " + returnCode);
                String purchaseData = purchaseResultInfo.getInAppPurchaseData();
                String signature = purchaseResultInfo.getInAppDataSignature();
                YLog.i("ChannelAdapterHW" + "HW  支付结果信息: " + purchaseData);

                // Return codes -1, 0 and 60053 are all treated as a paid purchase and go on to
                // verification and consumption.
                switch (returnCode) {
                    case -1:
                    case 0:
                    case 60053:
                        try {
                            YLog.i("ChannelAdapterHW" + "HW  支付成功，进入验单发货逻辑,PurchaseData:" + purchaseData + "  sign:" + signature);
                            // toConsume catches its own parse errors, so this catch only covers
                            // exceptions thrown while the verification request is being started.
                            toConsume(activity,purchaseData);
                        } catch (Exception e) {
                            if (payCallBack != null) {
                                payCallBack.onResult(0, returnCode, errMsg);
                                payCallBack = null;
                            }
                        }
                        break;
                    // Return code 60000 reports status 2 to the callback, unlike the other
                    // failures, which report 0.
                    case 60000:
                        if (payCallBack != null) {
                            payCallBack.onResult(2, returnCode, errMsg);
                            payCallBack = null;
                        }
                        break;
                    // 已拥有该商品,进入补单
                    case 60051:
                        YLog.i("ChannelAdapterHW" + "HW  已拥有该商品,进入漏单补单逻辑");
                        toPayMissOrder(activity, false);
                        break;
                    // Any other return code is also sent to owned-purchase recovery, which reports
                    // through payCallBack whether or not it finds the product.
                    default:
                        YLog.i("ChannelAdapterHW" + "HW  异常，进入漏单补单逻辑");
                        toPayMissOrder(activity, false);
                        break;
                }
            }
        } else if (requestCode == REQ_CODE_GO_AGREEMENT) {
            String s = "HW  异常，支付认证协议界面回来";
            YLog.i("ChannelAdapterHW" + s);
            if (payCallBack != null) {
                payCallBack.onResult(0, 0, s);
            }
        }
    }

    /**
     * 进行漏单补单逻辑
     */
    private void toPayMissOrder(final Activity activity, boolean isLastOrder) {

        //获取购买的商品信息
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        // The owned-purchase query uses the same priceType mapping as the purchase request, so
        // only purchases of the current product kind are listed.
        ownedPurchasesReq.setPriceType(isRepeated == 1?0:1);
        // A continuation token stored by an earlier query is passed on, and each successful query
        // overwrites it with the new token.
        String token = Yodo1SharedPreferences.getString(activity,"continuationToken");
        if (!TextUtils.isEmpty(token)){
            ownedPurchasesReq.setContinuationToken(token);
        }

       // The listeners below close over payInfo and payCallBack as fields, so they use whatever
       // pay() set last.
       final Task<OwnedPurchasesResult> task = Iap.getIapClient(activity).obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess( OwnedPurchasesResult result) {
                //查找与当次支付相同的商品进行验单
                String productId = payInfo.getChannelFid();
                // Stores the next continuation token under the same key that queryMissOrder uses,
                // so both code paths continue from a shared position.
                Yodo1SharedPreferences.put(activity,"continuationToken",result.getContinuationToken());
                YLog.i("ChannelAdapterHW" + "HW  obtainOwnedPurchases:payInfo:" + payInfo);
                YLog.i("ChannelAdapterHW" + "HW  obtainOwnedPurchases:payInfoOrderId：" + payInfo.getOrderId());
                YLog.i("ChannelAdapterHW" + "HW  obtainOwnedPurchases:payInfofidProductId：" + productId);
                // purchaseDataList holds raw purchase JSON strings; each is parsed as
                // InAppPurchaseData to compare product ids.
                List<String> purchaseDataList = result.getInAppPurchaseDataList();
                List<String> itemList =  result.getItemList();
                YLog.i("ChannelAdapterHW" + "HW  obtainOwnedPurchases:itemlist:" + itemList);
                YLog.i("ChannelAdapterHW" + "HW  obtainOwnedPurchases:purchaseDataList:" + purchaseDataList);
                boolean productMatched = false;
                //首先遍历查找,查看一下有无和当次支付相同的产品
                try {
                    // Only the first owned purchase whose productId equals the current channel fid
                    // is verified; the break stops further matches from being processed.
                    for (String itemJson : purchaseDataList) {
                        try {
                            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(itemJson);
                            String purchasedProductId = inAppPurchaseDataBean.getProductId();
                            //已经拥有的商品就是当次购买的商品，进行验单，同时消耗掉
                            if (purchasedProductId.equals(productId)){
                                YLog.i("ChannelAdapterHW" + "HW productId一致");
                                productMatched = true;
                                toConsume(activity,itemJson);
                                break;
                            }
                        }catch (Exception e){
                            if (payCallBack != null) {
                                //验单出错
                                payCallBack.onResult(0, 208, e.getMessage());
                                payCallBack = null;
                            }
                            saveProductDatatoLocal(activity, payInfo);
                        }
                    }
                    // If the loop ends without a match, nothing was verified, so failure is
                    // reported and the current order is saved locally for later recovery.
                    if (!productMatched){
                        if (payCallBack != null) {
                            payCallBack.onResult(0, 0, "没有匹配到刚买的商品");
                            payCallBack = null;
                        }
                        saveProductDatatoLocal(activity, payInfo);
                    }
                }catch (Exception e){

                    if (payCallBack != null) {
                        //验单出错
                        payCallBack.onResult(0, 208, e.getMessage());
                        payCallBack = null;
                    }
                    saveProductDatatoLocal(activity, payInfo);
                }

            }
        }).addOnFailureListener(new OnFailureListener() {
            // The status is only logged; every failure reports code 208 with the exception message
            // and saves the current order.
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    Status status = iapApiException.getStatus();
                    int statusCode = iapApiException.getStatusCode();
                    YLog.i("ChannelAdapterHW" + "HW statusCode:" + statusCode + "  status:" + status);
                }

                if (payCallBack != null) {
                    payCallBack.onResult(0, 208, e.getMessage());
                    payCallBack = null;
                }
                saveProductDatatoLocal(activity, payInfo);
            }
        });
    }


    /**
     * 验单，消耗型产品验单后消耗产品
     */
    private void toConsume(final Activity activity,String purchaseData){
        // These are final because the verification and consume listeners below capture them.
        final String purchaseToken;
        final String productId;
        final String orderId;
        final String channelOrderid;

        try{

            // Parsing errors end here: the catch reports a failure and returns, so no verification
            // request is made.
            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(purchaseData);
            purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
            productId = inAppPurchaseDataBean.getProductId();
            // The developer payload is the order id that pay() set, and it becomes the order id
            // sent for verification.
            orderId = inAppPurchaseDataBean.getDeveloperPayload();
            // The channel's own order id goes into the verification body's extra block as
            // channelOrderid.
            channelOrderid = inAppPurchaseDataBean.getOrderID();

        }catch (Exception e){
            YLog.i("ChannelAdapterHW",e);
            if (payCallBack!= null){
                payCallBack.onResult(0,0,"");
                payCallBack = null;
            }
            return;

        }

        // Consumables are verified first and consumed only after verification reports status 1, so
        // a purchase that fails verification stays owned and toPayMissOrder or queryMissOrder can
        // still find it later.
        if (isRepeated == 1) {
            YLog.i("ChannelAdapterHW" + "HW 消耗性商品验单");
            // This wrapper callback turns the verification result into the consume step;
            // payCallBack hears nothing until that finishes.
            orderVerifyforOPS(activity,purchaseToken,productId,orderId,channelOrderid,isRepeated,new ChannelSDKCallback(){
                public void onResult(int status, int errorCode, final String params) {
                    // On status 1, params is the small JSON built by orderVerifyforOPS with
                    // productId and token, and it is passed through unchanged.
                    if (status == 1) {
                        // Create a ConsumeOwnedPurchaseReq object.
                        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
                        // Set developerChallenge to orderID.
                        req.setPurchaseToken(purchaseToken);
                        // The order id is sent as the developer challenge, the same value that
                        // went in as the developer payload at purchase time.
                        req.setDeveloperChallenge(orderId);

                        // Call the consumeOwnedPurchase API to consume the purchased consumable product.
                        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(activity).consumeOwnedPurchase(req);
                        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
                            // Called when the listener is notified with an onSuccess event.
                            @Override
                            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                                YLog.i("ChannelAdapterHW" + "HW 消耗型购买商品 华为消耗完成,成功 去OPS验单");
                                // A successful consume reports status 1 with the verification
                                // params.
                                if (payCallBack != null) {
                                    payCallBack.onResult(1, 0, params);
                                    payCallBack = null;
                                }
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            // Called when the listener is notified with a failure event.
                            @Override
                            public void onFailure(Exception e) {
                                if (e instanceof IapApiException) {
                                    IapApiException apiException = (IapApiException) e;
                                    YLog.i("ChannelAdapterHW" + "HW," + "ExceptionMessage : " + apiException.getMessage());
                                    YLog.i("ChannelAdapterHW" + "HW," + "returnCode : " + apiException.getStatusCode());
                                }
                                // A failed consume is still reported as a success: the order has
                                // already been verified, so delivery goes ahead and the purchase
                                // stays owned.
                                YLog.i("ChannelAdapterHW" + "HW 消耗型购买商品 华为消耗完成,失败 同样去发货，同时去OPS验单");
                                if (payCallBack != null){
                                    payCallBack.onResult(1, 0, params);
                                    payCallBack = null;
                                }
                            }
                        });

                    }else {
                        // Verification failed (status other than 1), so code 209 is reported with
                        // the server response text.
                        if (payCallBack != null){
                            payCallBack.onResult(0,209,params);
                            payCallBack = null;
                        }
                    }
                }
            });
        }else {
            YLog.i("ChannelAdapterHW" + "HW," + "不可重复(非消耗)购买商品 验单");
            // Non-consumables are only verified; payCallBack receives the verification result
            // directly, with no consume step.
            orderVerifyforOPS(activity,purchaseToken,productId,orderId,channelOrderid,isRepeated,payCallBack);
        }
    }

    @Override
    public String getChannelVersion(Activity activity) {
        // Fixed channel version string returned to the base class.
        return "2";
    }

    @Override
    public boolean needLogin(Activity activity) {
        // This channel always requires a logged-in user before payment.
        return true;
    }

    @Override
    public boolean queryMissOrder(final Activity activity, final ChannelSDKRequestProductCallback callback) {
        YLog.i("ChannelAdapterHW" + "HW  , queryMissOrder");

        final List<ChannelPayInfo> purchasedProducts = new ArrayList<ChannelPayInfo>();
        // Reset so that the two completions below count 1 and then 2.
        asyncResultCount = 0;
        for (int i = 0; i <= 1 ; i++) {

            final OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
            ownedPurchasesReq.setPriceType(i);
            // Both queries read the continuation token before either finishes, so both start from
            // the same stored position.
            String token = Yodo1SharedPreferences.getString(activity,"continuationToken");
            if (!TextUtils.isEmpty(token)){
                ownedPurchasesReq.setContinuationToken(token);
            }
            Task<OwnedPurchasesResult> task = Iap.getIapClient(activity).obtainOwnedPurchases(ownedPurchasesReq);
            task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
                @Override
                public void onSuccess(OwnedPurchasesResult result) {
                    // Incremented first so that the value passed to toConsumeMissOrder tells
                    // whether this is the first or second completion.
                    asyncResultCount ++;
                    if (null != result) {
                        Yodo1SharedPreferences.put(activity,"continuationToken",result.getContinuationToken());
                        // 获取发货列表
                        List<String> inAppPurchaseDataList = result.getInAppPurchaseDataList();
                        YLog.i("ChannelAdapterHW" + "HW queryMissOrder,priceType:" + ownedPurchasesReq.getPriceType()+",inAppPurchaseDataList:" + inAppPurchaseDataList.toString());
                        try {
                            // This inner i hides the loop counter of the outer for statement; it
                            // indexes purchase strings only.
                            for (int i = 0; i < inAppPurchaseDataList.size(); i++) {
                                // Each field is read with a strict getter, so a missing key
                                // throws, and the catch below then passes on only the items parsed
                                // so far.
                                JSONObject purchaseJson = new JSONObject(inAppPurchaseDataList.get(i));
                                String purchasedProductId = purchaseJson.getString("productId");
                                String purchasedOrderId = purchaseJson.getString("developerPayload");//订单id
                                String huaweiOrderId = purchaseJson.getString("orderId");//华为订单id
                                String purchaseToken = purchaseJson.getString("purchaseToken");
                                ChannelPayInfo payInfo = new ChannelPayInfo();
                                // Maps the channel fid back to the internal productId by matching
                                // each product element's fidHW attribute. If no element matches,
                                // the channel fid is kept as the productId.
                                List<Element> allProduct = Yodo1ProductFactory.getInstance().getAllProduct();
                                payInfo.setProductId(purchasedProductId);
                                for (Element element : allProduct) {
                                    String attribute = element.getAttribute("fidHW");
                                    if (TextUtils.equals(attribute,purchasedProductId)){
                                        payInfo.setProductId(element.getAttribute("productId"));
                                        break;
                                    }
                                }
                                // extra carries the purchase token and response carries the
                                // channel order id; toConsumeMissOrder reads them back from these
                                // fields for verification.
                                payInfo.setExtra(purchaseToken);//购买token
                                payInfo.setOrderId(purchasedOrderId);
                                payInfo.setResponse(huaweiOrderId);
                                payInfo.setChannelFid(purchasedProductId);
                                payInfo.setProductName(purchaseJson.getString("productName"));
                                payInfo.setProductPrice(purchaseJson.getDouble("price"));
                                payInfo.setCurrency(purchaseJson.getString("currency"));
                                payInfo.setAutoRenewing(purchaseJson.getBoolean("autoRenewing"));
                                payInfo.setPaytime(purchaseJson.getLong("purchaseTime"));
                                // priceType 0 (consumable) maps to isRepeated 1, which selects the
                                // verify-then-consume path in toConsumeMissOrder.
                                payInfo.setIsRepeated(ownedPurchasesReq.getPriceType() == 0 ? 1 : 0);//priceType 0为消耗型商品
                                purchasedProducts.add(payInfo);
                            }
                            // Passes a snapshot of the counter. The first completion passes 1 and
                            // returns without work; the second passes 2 and processes the combined
                            // list.
                            toConsumeMissOrder(activity, purchasedProducts,asyncResultCount,callback);
                        } catch (Exception e) {
                            YLog.i("ChannelAdapterHW",e);
                            toConsumeMissOrder(activity, purchasedProducts, asyncResultCount,callback);
                        }
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // A failed query is still counted, so the batch still runs once the other
                    // query finishes.
                    asyncResultCount++;
                    YLog.i("ChannelAdapterHW" + "HW queryMissOrder,priceType:" + ownedPurchasesReq.getPriceType()+",exception:" + e.getCause());
                    if (e instanceof IapApiException) {
                        Status status = ((IapApiException) e).getStatus();
                        int statuscode = status.getStatusCode();
                        YLog.i("ChannelAdapterHW" + "HW  getPurchases faile code:" + statuscode);
                    }
                    // Purchases collected by the other query are still processed when this failure
                    // is the second completion.
                    toConsumeMissOrder(activity, purchasedProducts, asyncResultCount, callback);
                }
            });
        }

        return true;
    }

    /**
     * 两种商品类型都查询完成后，逐个延时验单，消耗型商品验单成功后再消耗
     */
    private  void toConsumeMissOrder(final Activity activity, final List<ChannelPayInfo> purchasedProducts, final int count, final ChannelSDKRequestProductCallback callback){
        // Without a callback, no work is done. The count == 2 gate means nothing runs until both
        // price-type queries have finished.
        if (callback != null){
            if (count == 2){
                // An empty or null list reports status 0 with an empty list right away.
                if (purchasedProducts != null && !purchasedProducts.isEmpty()) {
                    for (int i = 0 ; i < purchasedProducts.size() ; i++){
                        YLog.i("ChannelAdapterHW" + "HW  漏单返回商品信息productId:" + purchasedProducts.get(i).getProductId() + " orderId为： " + purchasedProducts.get(i).getOrderId());
                    }
                    // The counter is now reused to count finished items. Each item path below adds
                    // exactly one, and when the count reaches size the batch result is reported.
                    asyncResultCount = 0;
                    // Collects items that count as delivered: verified consumables whether or not
                    // the consume call succeeds, and verified non-consumables.
                    final ArrayList<ChannelPayInfo> successfulConsumes = new ArrayList<ChannelPayInfo>();
                    final int size = purchasedProducts.size();
                    for (final ChannelPayInfo payInfoItem : purchasedProducts) {
                        if (payInfoItem.isRepeated() == 1) {
                            // Verifications are staggered 190 ms apart. For example, starting from
                            // timeDuration 0, three items run at 190, 380 and 570 ms.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    YLog.i("ChannelAdapterHW" + "HW 漏单orderVerify,消耗型商品orderId：" + payInfoItem.getOrderId() + " productId:" + payInfoItem.getProductId() + " 延时req:" + timeDuration);
                                    // Arguments come from the fields set in queryMissOrder: extra
                                    // is the purchase token and response is the channel order id.
                                    orderVerifyforOPS(activity,payInfoItem.getExtra(),payInfoItem.getChannelFid(),payInfoItem.getOrderId(),payInfoItem.getResponse(),payInfoItem.isRepeated(), new ChannelSDKCallback() {
                                        @Override
                                        public void onResult(int status, int errorCode, String params) {
                                            YLog.i("ChannelAdapterHW" + "HW  消耗型商品开始消耗,notifyOps:" + payInfoItem.getOrderId() +"  status:"+ status);

                                            // Only verified consumables are consumed; the
                                            // challenge is their own order id, as in toConsume.
                                            if (status == 1) {
                                                // 消耗型商品消耗
                                                // Create a ConsumeOwnedPurchaseReq object.
                                                ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
                                                // Set developerChallenge to orderID.
                                                req.setPurchaseToken(payInfoItem.getExtra());
                                                req.setDeveloperChallenge(payInfoItem.getOrderId());

                                                // Call the consumeOwnedPurchase API to consume the purchased consumable product.
                                                Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(activity).consumeOwnedPurchase(req);
                                                task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
                                                    // Called when the listener is notified with an onSuccess event.
                                                    @Override
                                                    public void onSuccess(ConsumeOwnedPurchaseResult result) {
                                                        YLog.i("ChannelAdapterHW" + "HW  消耗型商品消耗掉,consumeOwnedPurchase,status:onSuccess:" + payInfoItem.getOrderId() );
                                                        successfulConsumes.add(payInfoItem);
                                                        asyncResultCount = asyncResultCount +1;
                                                        // All four completion branches share this check, so
                                                        // the batch callback fires when the last item
                                                        // finishes, in whatever order they finish.
                                                        if (asyncResultCount==size){
                                                            YLog.i("ChannelAdapterHW" + "HW 漏单补单完毕，共：" + successfulConsumes.size());
                                                            if (!successfulConsumes.isEmpty()){
                                                                callback.onResult(1,successfulConsumes);
                                                            }else {
                                                                callback.onResult(0, Collections.<ChannelPayInfo>emptyList());
                                                            }
                                                        }

                                                    }
                                                }).addOnFailureListener(new OnFailureListener() {
                                                    // Called when the listener is notified with a failure event.
                                                    @Override
                                                    public void onFailure(Exception e) {
                                                        YLog.i("ChannelAdapterHW" + "HW  消耗型商品消耗掉,consumeOwnedPurchase,status:onFailure:" + payInfoItem.getOrderId() );
                                                        if (e instanceof IapApiException) {
                                                            Status status = ((IapApiException) e).getStatus();
                                                            int statuscode = status.getStatusCode();
                                                            YLog.i("ChannelAdapterHW" + "HW  consumePurchase faile code:" + statuscode);
                                                        }
                                                        //已验单成功，消耗失败的订单也计入成功列表
                                                        successfulConsumes.add(payInfoItem);
                                                        asyncResultCount = asyncResultCount +1;
                                                        if (asyncResultCount==size){
                                                            YLog.i("ChannelAdapterHW" + "HW 漏单补单完毕，共：" + successfulConsumes.size());
                                                            if (!successfulConsumes.isEmpty()){
                                                                callback.onResult(1,successfulConsumes);
                                                            }else {
                                                                callback.onResult(0, Collections.<ChannelPayInfo>emptyList());
                                                            }
                                                        }
                                                    }
                                                });
                                            } else {
                                                // Failed verification still counts toward completion
                                                // but is not added, so it leaves the reported list.
                                                asyncResultCount = asyncResultCount +1;
                                                if (asyncResultCount==size){
                                                    YLog.i("ChannelAdapterHW" + "HW 漏单补单完毕，共：" + successfulConsumes.size());
                                                    if (!successfulConsumes.isEmpty()){
                                                        callback.onResult(1,successfulConsumes);
                                                    }else {
                                                        callback.onResult(0, Collections.<ChannelPayInfo>emptyList());
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            },timeDuration+=190);
                        } else {
                            YLog.i("ChannelAdapterHW" + "HW 漏单消耗成功,非消耗型商品productId：" + payInfoItem.getProductId() + " orderId:" + payInfoItem.getOrderId() + " 延时req:" + timeDuration);
                            // Non-consumables get the same staggered delay and are only verified,
                            // never consumed.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    orderVerifyforOPS(activity,payInfoItem.getExtra(),payInfoItem.getChannelFid(),payInfoItem.getOrderId(),payInfoItem.getResponse(),payInfoItem.isRepeated(), new ChannelSDKCallback() {
                                        @Override
                                        public void onResult(int status, int errorCode, String params) {
                                            asyncResultCount= asyncResultCount + 1;
                                            YLog.e("HW  非消耗型商品消耗掉,notifyOps,and size"+size +", asyncResultCount:"+ asyncResultCount+"  移除该订单信息:"+ payInfoItem.getOrderId());
                                            // Only a status of 1 adds the item; any other status
                                            // still counts toward size.
                                            if (status == 1) {
                                                successfulConsumes.add(payInfoItem);
                                            }
                                            YLog.i("ChannelAdapterHW" + "HW  orderVerifyforOPS code:" + status + ", asyncResultCount:"+ asyncResultCount+"  errorCode:" + errorCode);
                                            if (asyncResultCount==size){
                                                YLog.i("ChannelAdapterHW" + "HW 漏单补单完毕，共：" + successfulConsumes.size());
                                                if (!successfulConsumes.isEmpty()){
                                                    callback.onResult(1,successfulConsumes);
                                                }else {
                                                    callback.onResult(0, Collections.<ChannelPayInfo>emptyList());
                                                }
                                            }
                                        }
                                    });
                                }
                            },timeDuration+=190);
                        }
                    }
                }  else {
                    // Reached when both queries are done but no purchases were collected.
                    callback.onResult(0, Collections.<ChannelPayInfo>emptyList());
                }
            }
        }

    }




    /**
     * Appends one order to the JSON array stored under "MissOrderProductData", skipping it if an
     * entry with the same orderId already exists.
     */
    private void saveProductDatatoLocal(Activity activity, ChannelPayInfo payInfo) {
        String data = Yodo1SharedPreferences.getString(activity, "MissOrderProductData");
        YLog.i("ChannelAdapterHWYodo1PayHelper " + "获取本地缓存的订单信息 " + data);
        JSONArray array;
        List<String> listOrderId = new ArrayList<String>();

        try {
            // An empty or missing stored value starts a new array; otherwise the stored array is
            // parsed and its order ids are collected for the duplicate check.
            if (TextUtils.isEmpty(data)) {
                array = new JSONArray();
            } else {
                array = new JSONArray(data);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    String orderId = object.optString("orderId");
                    // Entries with no orderId are kept in the array but are left out of the
                    // duplicate check.
                    if (!TextUtils.isEmpty(orderId)){
                        listOrderId.add(orderId);
                    }

                }
            }

            // A null payInfo leaves the stored data unchanged; only the log line below runs.
            if (payInfo != null) {
                if (!listOrderId.contains(payInfo.getOrderId())){
                    JSONObject object = new JSONObject();
                    object.put("orderId", payInfo.getOrderId());
                    object.put("paytime", payInfo.getPaytime());
                    object.put("productId", payInfo.getProductId());
                    // getResponse() must hold a JSON object; otherwise the resulting exception
                    // goes to the catch below and nothing is stored.
                    JSONObject payInfoJson = new JSONObject(payInfo.getResponse());
                    // orderNumber is optional; when present it is stored as channelOrderId.
                    if (payInfoJson.has("orderNumber")){
                        String channelOrderid = payInfoJson.optString("orderNumber");
                        YLog.i("ChannelAdapterHWchannelOrderid==" + channelOrderid);
                        object.put("channelOrderId", channelOrderid);
                    }
                    object.put("productName", payInfo.getProductName());
                    object.put("productDesc", payInfo.getProductDesc());
                    object.put("productPrice",payInfo.getProductPrice());
                    array.put(object);
                    // Preferences are written only when a new entry is appended, so duplicates
                    // cause no write.
                    Yodo1SharedPreferences.put(activity, "MissOrderProductData", array.toString());
                }

            }
            YLog.i("ChannelAdapterHWYodo1PayHelper " + "已经将订单信息存储至本地 " + array.toString());
        } catch (Exception e) {
            YLog.i("ChannelAdapterHW", e);
        }
    }




    @Override
    public boolean needQueryOrder(Activity activity) {
        // This channel skips the base class's order query step.
        return false;
    }

    @Override
    public boolean needVerifyOrder(Activity activity) {
        // This channel asks the base class to run order verification.
        return true;
    }


    /**
     * Builds a signed JSON body, posts it to the order-sync URL, and maps the reply to listener
     * results: 1 means verified, 0 with code 209 means anything else. On failure it also saves the
     * payInfo field (not the arguments) locally.
     */
    private void orderVerifyforOPS(final Activity context, final String token, final String productId, final String orderId, final String channelOrderId, int skuType, final ChannelSDKCallback listener) {

        YLog.i("ChannelAdapterHW" + "HW  orderVerifyforOPS productId:" + productId);

        String url = Yodo1OPSBuilder.getInstance().syncOrderInfo();
        // The subscription-query URL is used only when skuType equals
        // SkuType.Auto_Subscription.val(); both callers pass isRepeated as skuType.
        if (skuType == SkuType.Auto_Subscription.val()) {
            // 自动续订产品
            url = Yodo1OPSBuilder.getInstance().querySubscriptionsInfo();
        }

        JSONObject bodyJson = new JSONObject();
        JSONObject dataJson = new JSONObject();
        JSONObject extraJson = new JSONObject();
        try {
            if (skuType == SkuType.Auto_Subscription.val()) {
                // The subscription body is keyed by token and subscription_id. Its sign is the MD5
                // of "payment" + productId + timestamp, e.g. productId "p1" with timestamp 1000
                // signs "paymentp11000".
                dataJson.put("token", token);
                dataJson.put("subscription_id", productId);
                dataJson.put("channel_version", "1");
                long timestamp = System.currentTimeMillis();
                dataJson.put("timestamp", timestamp);
                String signStr = "payment" + productId + timestamp;
                String sign = MD5EncodeUtil.MD5Encode(signStr);
                bodyJson.put("sign", sign);
            } else {
                // The order body is keyed by order id, and its sign is the MD5 of "payment" +
                // orderId.
                dataJson.put("orderid", orderId);
                dataJson.put("needSyncToServer", false);
                String signStr = "payment" + orderId;
                String sign = MD5EncodeUtil.MD5Encode(signStr);
                bodyJson.put("sign", sign);
            }

            dataJson.put("game_appkey", Yodo1OPSBuilder.getInstance().getGameAppKey());

            extraJson.put("productId", productId);
            extraJson.put("purchaseToken", token);
            extraJson.put("channelOrderid",channelOrderId);
            // extra repeats productId, token and channel order id for both body types.
            dataJson.put("extra",extraJson);

            bodyJson.put("data", dataJson);

        } catch (Exception e) {
            // On an exception, whatever was built so far is still sent, because the request below
            // runs regardless.
            YLog.i("ChannelAdapterHW", e);
        }

        final String submitStr = bodyJson.toString();

        YLog.i("ChannelAdapterHW" + "HW,url : " + url);
        YLog.i("ChannelAdapterHW" + "HW,submit str = " + submitStr);

        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        // The JSON goes as a raw text/plain body on a POST rather than as form fields.
        request.setDefineRequestBody(submitStr, "text/plain;charset=UTF-8");
        Yodo1HttpManage.getInstance().connect(0, request, new HttpListener<String>() {


            @Override
            public void onSucceed(int what, Response<String> response) {
                Yodo1SDKResponse resp = Yodo1HttpManage.getInstance().getResponseObject(1, response);
                String responseString = resp.getResponseString();

                YLog.i("ChannelAdapterHW" + "HW      verifyOrder = " + responseString);
                JSONObject responseJson;
                try {
                    // obj is the params string that successful results carry, holding productId
                    // and token; toConsume passes it on unchanged.
                    JSONObject obj = new JSONObject();
                    obj.put("productId",productId);
                    obj.put("token",token);
                    responseJson = new JSONObject(responseString);
                    String status = responseJson.optString("status");
                    String code = responseJson.optString("error_code");
                    YLog.i("ChannelAdapterHW" + "HW,verifyOrder orderVerifyforOPS = " + status);
                    // error_code "0" counts as verified only with status "3", "4" or "7";
                    // error_code "10" counts as verified whatever the status; every other
                    // combination reports 209 with the raw response.
                    if ("0".equals(code)) {
                        if ("3".equals(status) || "4".equals(status) || "7".equals(status)) {
                            if (listener != null) {
                                listener.onResult(1, 0, obj.toString());
                            }
                        } else {
                            if (listener != null) {
                                listener.onResult(0, 209, responseString);
                            }
                            // Saves the adapter's payInfo field from the last pay() call, not the
                            // order being verified, and nothing is saved while that field is still
                            // null.
                            if (payInfo!=null){
                                saveProductDatatoLocal(context,payInfo);
                            }
                        }
                    } else if("10".equals(code)){
                        if (listener != null) {
                            listener.onResult(1, 0, obj.toString());
                        }
                    }
                    else {
                        if (listener != null) {
                            listener.onResult(0, 209, responseString);
                        }
                        if (payInfo!=null){
                            saveProductDatatoLocal(context,payInfo);
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onResult(0, 209, responseString);
                    }
                    if (payInfo!=null){
                        saveProductDatatoLocal(context,payInfo);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                Yodo1SDKResponse responseObject = Yodo1HttpManage.getInstance().getResponseObject(1, response);
                YLog.i("ChannelAdapterHW" + "HW  orderVerifyforOPS onFailed Yodo1SDKResponse :" + responseObject.getResponse());
                if (listener != null) {
                    listener.onResult(0, 209, "" + responseObject.getResponse());
                }
                if (payInfo!=null){
                    saveProductDatatoLocal(context,payInfo);
                }
            }
        }, false);
    }

    @Override
    public String createOrderExtra(ChannelPayInfo payInfo, User user) {
        // The order extra carries the channel user id from SdkConfigHuawei.playId, in the form
        // "channelUserid=<id>".
        return "channelUserid=" + SdkConfigHuawei.playId;
    }


}
