/*
 * Sells point packs through the Play Billing library and credits them to the member both locally
 * and on the server. onCreate connects a BillingClient and caches the SkuDetails of the three
 * in-app products. A pack button starts the billing flow with the cached details, and the result
 * comes back to onPurchasesUpdated. A purchased item is consumed, and only after consumption
 * succeeds does consumeListener map its SKU to a point amount and call insertMemberPoint. The
 * purchase field carries the item from handlePurchase to consumeListener, and the balance lives on
 * MainActivity's shared member item, which setPoint shows in the toolbar.
 */
package com.brinorel.stockquiz;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.brinorel.stockquiz.lib.GoLib;
import com.brinorel.stockquiz.lib.MyLog;
import com.brinorel.stockquiz.lib.MyToast;
import com.brinorel.stockquiz.remote.RemoteService;
import com.brinorel.stockquiz.remote.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyPointActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    private final String TAG = this.getClass().getSimpleName();

    Context context;

    /**
     * Built in onCreate with this activity as its PurchasesUpdatedListener, so every billing flow
     * result arrives at onPurchasesUpdated.
     */
    private BillingClient mBillingClient;
    /**
     * Product ids queried in onBillingSetupFinished and matched against purchase SKUs in
     * consumeListener, which credits 500, 1000 and 3000 points for them in that order.
     */
    String sku500 = "stock500";
    String sku1000 = "stock1000";
    String sku2700 = "stock2700";

    // 포인트 상품 정보
    SkuDetails skuDetails500;
    SkuDetails skuDetails1000;
    SkuDetails skuDetails2700;

    /**
     * Set by handlePurchase just before consumeAsync and read back in consumeListener, which
     * receives only the token, to get the order id and SKUs.
     */
    Purchase purchase;

    /**
     * Runs after a consume request. On OK it credits points for the first matching SKU and then
     * refreshes the toolbar; for example, a purchase holding stock2700 inserts 3000 points with
     * its order id and token. Any other response code credits nothing.
     */
    ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
        @Override
        public void onConsumeResponse(@NonNull BillingResult billingResult, @Nullable String purchaseToken) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                MyLog.d(purchase.toString());
                String orderId = purchase.getOrderId();
                if (purchase.getSkus().contains(sku500)) {
                    insertMemberPoint(500, orderId, purchaseToken);
                } else if (purchase.getSkus().contains(sku1000)) {
                    insertMemberPoint(1000, orderId, purchaseToken);
                } else if (purchase.getSkus().contains(sku2700)) {
                    insertMemberPoint(3000, orderId, purchaseToken);
                }
                setPoint();

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_point);
        context = this;

        findViewById(R.id.toolbarBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.toolbarPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoLib.getInstance().goActivity(context, MemberPointListActivity.class);
            }
        });

        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoLib.getInstance().goActivity(context, MemberPointListActivity.class);
            }
        });

        findViewById(R.id.point500).setOnClickListener(mClickListener);
        findViewById(R.id.point1000).setOnClickListener(mClickListener);
        findViewById(R.id.point2700).setOnClickListener(mClickListener);

        // Shows the balance before billing connects, since it comes from the member item and not
        // from billing.
        setPoint();

        mBillingClient = BillingClient.newBuilder(context)
                        .enablePendingPurchases()
                        .setListener(this)
                        .build();

        // Connection is asynchronous, so the skuDetails fields stay null until the detail query
        // below returns.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    // 아이템 리스트 가져오기
                    List<String> skuList = new ArrayList<>();
                    skuList.add(sku500);
                    skuList.add(sku1000);
                    skuList.add(sku2700);
                    SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder();
                    skuDetailsParams.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    // Queries in-app product details for the three ids. Each returned entry is
                    // stored in the field whose id equals its SKU, and an id absent from the
                    // result leaves its field unchanged.
                    mBillingClient.querySkuDetailsAsync(skuDetailsParams.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        if (skuDetailsList != null) {
                                            for (SkuDetails skuDetails : skuDetailsList) {
                                                String sku = skuDetails.getSku();
                                                String price = skuDetails.getPrice();

                                                if (sku500.equals(sku)) {
                                                    skuDetails500 = skuDetails;


                                                } else if (sku1000.equals(sku)) {
                                                    skuDetails1000 = skuDetails;

                                                } else if (sku2700.equals(sku)) {
                                                    skuDetails2700 = skuDetails;
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Refreshes the toolbar on return from other screens, such as MemberPointListActivity, since
     * they may change the shared balance.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setPoint();
    }

    /**
     * Shared by the three pack buttons. Members flagged isNoBuy get an error toast and no billing
     * flow; others launch the flow with the SkuDetails cached for that button.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (MainActivity.getMemberItem().isNoBuy) {
                MyToast.e(context, "구매할 수 없습니다.");
                return;
            }

            switch (v.getId()) {
                case R.id.point500:
                    doBillingFlow(skuDetails500);
                    break;
                case R.id.point1000:
                    doBillingFlow(skuDetails1000);
                    break;
                case R.id.point2700:
                    doBillingFlow(skuDetails2700);
                    break;
            }
        }
    };

    /**
     * Handles only the first purchase in the list. ITEM_ALREADY_OWNED means an earlier purchase of
     * the item is still unconsumed, so the owned purchases are queried and the first one is
     * consumed and credited, letting the item be bought again. Other codes, such as a cancel,
     * change nothing.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (purchases != null) {
                handlePurchase(purchases.get(0));
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            MyToast.e(context, "결제 처리가 완료되지 않은 이력이 있습니다. 나중에 다시 시도해주세요!");
            Purchase.PurchasesResult queryPurchase = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
            if (queryPurchase.getPurchasesList() != null) {
                handlePurchase(queryPurchase.getPurchasesList().get(0));
            }
        } else {
            int responseCode = billingResult.getResponseCode();

        }
    }

    /**
     * Opens the Play purchase screen over this activity; the outcome is delivered to
     * onPurchasesUpdated, not returned here.
     */
    private void doBillingFlow(SkuDetails skuDetails) {
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        mBillingClient.launchBillingFlow(this, billingFlowParams);

    }

    /**
     * Only PURCHASED purchases are consumed. Pending ones, allowed by enablePendingPurchases, are
     * left alone and credit nothing here. Consuming is what triggers the credit in
     * consumeListener, and it frees the item for another purchase.
     */
    private void handlePurchase(Purchase purchase) {
        // 구매 성공 확인하기
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            this.purchase = purchase;
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            // 구매 처리하기
            mBillingClient.consumeAsync(consumeParams, consumeListener);

        }
    }

    // 포인트 추가 입력하기
    private void insertMemberPoint(int manualAddPoint, String orderId, String purchaseToken) {
        if (manualAddPoint < 0) {
            MyToast.s(context, "올바른 접근이 아닙니다.");
            return;
        }
        MainActivity.getMemberItem().point += manualAddPoint;
        MainActivity.IS_CHANGED_POINT = true;

        ServiceGenerator.createService(RemoteService.class)
                .insertMemberPoint(MainActivity.DEVICE_ID, manualAddPoint, orderId, purchaseToken, "포인트 구매 "+ manualAddPoint)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            MyLog.d(TAG, "success " + response.body().toString());
                            MyToast.s(context, "포인트를 구매습니다.");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        MyLog.d(TAG, "no internet connectivity");
                        MyLog.d(TAG, t.toString());
                    }
                });
    }

    /**
     * Renders the member item's point value followed by the same unit text as Constant.POINT.
     */
    private void setPoint() {
        ((TextView) findViewById(R.id.toolbarPoint)).setText(MainActivity.getMemberItem().getPoint()+" 퀴");
    }
}
