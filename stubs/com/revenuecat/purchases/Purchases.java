// Stand-in for the RevenueCat SDK (billing service): offers the app's seven products and answers unpaid;
// only a test may switch it to paid (setPaidForTests).
package com.revenuecat.purchases;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Purchases {
    // product id, type, price; the store title is the id plus the suffix the shop matches
    private static final String[][] PRODUCTS = {
            {"com.sytelio.30days_pack", "subs", "$2.99"},
            {"com.sytelio.90days_pack", "subs", "$6.99"},
            {"com.sytelio.yearly_pack", "subs", "$19.99"},
            {"com_sytelio_daily_unlimited_pack", "inapp", "$0.99"},
            {"com_sytelio_100_coins", "inapp", "$0.99"},
            {"com_sytelio_500_coins", "inapp", "$3.99"},
            {"com_sytelio_1000_coins", "inapp", "$6.99"}};
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static Purchases shared;
    private static boolean paid;
    private static EntitlementInfo premium; // a plan bought in this process
    private static int orders;

    /** For tests only: true makes purchases succeed; false also forgets what was bought. Nothing else sets it. */
    public static void setPaidForTests(boolean paidForTests) {
        paid = paidForTests;
        if (!paid) premium = null;
    }

    public static Purchases configure(Context context, String apiKey) {
        shared = new Purchases();
        return shared;
    }

    public static Purchases getSharedInstance() {
        if (shared == null) throw new IllegalStateException("Purchases.configure was not called");
        return shared;
    }

    /**
     * Products come from PRODUCTS here, not from RevenueCat's service and the store, and onError
     * is never called.
     */
    public void getOfferings(ReceiveOfferingsListener listener) {
        List<Package> packages = new ArrayList<>();
        try {
            for (String[] p : PRODUCTS)
                packages.add(new Package(new SkuDetails(String.format(
                        "{\"productId\":\"%s\",\"type\":\"%s\",\"title\":\"%s (CloseUp)\",\"price\":\"%s\"}", p[0], p[1], p[0], p[2]))));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        post(() -> listener.onReceived(new Offerings(new Offering(packages))));
    }

    public void getPurchaserInfo(ReceivePurchaserInfoListener listener) {
        post(() -> listener.onReceived(info(null)));
    }

    /**
     * appUserID is ignored here, unlike RevenueCat, which switches the purchaser to that user.
     */
    public void identify(String appUserID, ReceivePurchaserInfoListener listener) {
        getPurchaserInfo(listener);
    }

    /**
     * Nothing is fetched from the store here; only a plan bought in this process is reported.
     */
    public void restorePurchases(ReceivePurchaserInfoListener listener) {
        getPurchaserInfo(listener);
    }

    public void purchaseProduct(Activity activity, SkuDetails product, MakePurchaseListener listener) {
        buy(product, listener);
    }

    public void purchasePackage(Activity activity, Package packageToPurchase, MakePurchaseListener listener) {
        buy(packageToPurchase.getProduct(), listener);
    }

    /**
     * No store screen opens and the activity is ignored; until setPaidForTests(true) runs, every
     * purchase ends in onError with userCancelled false.
     */
    private static void buy(SkuDetails product, MakePurchaseListener listener) {
        if (!paid) {
            post(() -> listener.onError(new PurchasesError("Not bought: the billing stand-in answers unpaid"), false));
            return;
        }
        // Plans give "Premium" for their length; coin packs and the daily unlimited pack give "Coins" for that purchase only.
        String sku = product.getSku();
        int days = sku.endsWith("30days_pack") ? 30 : sku.endsWith("90days_pack") ? 90 : sku.endsWith("yearly_pack") ? 365 : 0;
        EntitlementInfo coins = null;
        if (days > 0) premium = new EntitlementInfo(sku, new Date(System.currentTimeMillis() + days * DAY));
        else coins = new EntitlementInfo(sku, null);
        Purchase purchase;
        try {
            purchase = new Purchase(String.format(Locale.ROOT, "{\"orderId\":\"GPA.STANDIN-%d\",\"productId\":\"%s\",\"purchaseTime\":%d,\"purchaseState\":0,\"purchaseToken\":\"token-%d\"}",
                    ++orders, sku, System.currentTimeMillis(), orders), "stand-in");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        PurchaserInfo info = info(coins);
        post(() -> listener.onCompleted(purchase, info));
    }

    private static PurchaserInfo info(EntitlementInfo coins) {
        Map<String, EntitlementInfo> all = new HashMap<>();
        if (premium != null) all.put("Premium", premium);
        if (coins != null) all.put("Coins", coins);
        return new PurchaserInfo(new EntitlementInfos(all));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
