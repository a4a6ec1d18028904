/*
 * Recovers pending Google Play purchases for the current server and role. The constructor reads
 * both. Only when both exist and Play services are available does it create an IabHelper, register
 * itself as an observer of the pay action and start setup. A successful setup queries the
 * inventory. The results come back through update, which matches each purchase to a locally stored
 * coin status by order id. It then either completes the payment or re-sends the coin request.
 */
package com.gh.platform.util;

import android.content.Context;

import com.gh.core.GHData;
import com.gh.platform.action.GHGooglePayAction;
import com.gh.platform.app.GHAppInfo;
import com.gh.platform.dto.GHCoinStatus;
import com.gh.platform.dto.GHServerInfo;
import com.gh.platform.pay.gp.IabHelper;
import com.gh.platform.pay.gp.IabResult;
import com.gh.platform.pay.gp.Purchase;
import com.gh.sdk.dto.GHRoleIdInfo;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

public class CheckPurchaseHelper implements GHGooglePayAction.GetGpItemListener, Observer {

    private GHGooglePayAction action;
    private Context activity;
    /**
     * Created only when Play services are available, and shared with the action, which runs the
     * inventory query.
     */
    private IabHelper mHelper;
    private boolean isGoogleAvailable;
    private GHServerInfo server;
    private GHRoleIdInfo role;

    public CheckPurchaseHelper(Context activity) {
        this.activity = activity;
        init(activity);
    }

    public void init(Context activity) {
        this.server = GHAppInfo.getInstance().getServer(activity);
        role = GHAppInfo.getInstance().getRoleInfo(activity);
        // If the server or role is missing, nothing is set up. The action stays null and this
        // helper never receives updates.
        if (server != null && role != null) {
            action = new GHGooglePayAction(activity);
            //如果服务可以才尝试订阅订单
            isGoogleAvailable = action.isGooglePlayServiceAvailable(activity);
            if (isGoogleAvailable) {
                mHelper = new IabHelper(activity);
                action.setContext(activity);
                // The observer and helper are attached before setup starts, so the query fired
                // from the setup callback can deliver its results to update.
                action.addObserver(this);
                action.setmHelper(mHelper);
                // Setup completes asynchronously. On failure nothing further happens.
                mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                    @Override
                    public void onIabSetupFinished(IabResult result) {
                        if (result.isSuccess()) {
                            GHLog.log("setup");
                            CheckPurchaseHelper.this.action.queryInventoryAsync(true);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onGetItem() {

    }

    @Override
    public void update(Observable observable, Object arg) {
        // Assumes every notification from the action carries a GHData. Failed results are ignored.
        GHData data = (GHData) arg;
        if (data.isSuccess()) {
            switch (data.getRequestType()) {
                case 707:// 查询订单
                    // Reads the purchase from the data map under the key "purchase".
                    Purchase purchase = (Purchase) data.getData().get("purchase");
                    String orderId = purchase.getOrderId();
                    if (orderId != null) {
                        // A null result means no stored status exists for this order, and the
                        // purchase is left alone.
                        GHCoinStatus coin = GHCoinUtil.get(activity, orderId);
                        if (coin != null) {
                            try {
                                JSONObject json = new JSONObject(coin.getStatusData());
                                // A stored ghOrderId means the order was already created on the
                                // platform side. The purchase is then paid with the stored "sv"
                                // value. Otherwise the coin request is re-sent using the stored
                                // "Sku".
                                if (json.has("ghOrderId")) {
                                    String ghOrderId = json.getString("ghOrderId");
                                    String sv = json.getString("sv");
                                    action.pay(purchase.getOriginalJson(), 1, orderId, sv, ghOrderId, false);
                                } else {
                                    action.reSendCoinRequest(purchase.getPurchaseState(), purchase.getOriginalJson(), json.getString("Sku"), orderId);
                                }
                            } catch (Exception e) {
                                // A missing "sv" or "Sku" key or an unparsable status makes the
                                // JSON calls throw. The purchase is then skipped after the trace
                                // is printed.
                                e.printStackTrace();
                            }

                        }
                    }
                    break;

            }
        }
    }

}
