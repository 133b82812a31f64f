/*
 * Robolectric tests for buying points through Play Billing, for the point history, and for free
 * points from a rewarded ad. They check that the screen, the member cached in MainActivity and the
 * test server's balance agree. shop opens the purchase screen and waits for all three product
 * details. sell passes a purchase JSON to onPurchasesUpdated, then calls the consume listener
 * directly, and the tests poll the server for the credited balance. The free-point tests cover the
 * once-a-day rule and the refusal while the member still has points.
 */
package com.brinorel.stockquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.brinorel.stockquiz.item.MemberPointItem;
import com.brinorel.stockquiz.lib.DateLib;
import com.brinorel.stockquiz.lib.PrefLib;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** Buying points, the point history and the free points of the rewarded ad. */
@RunWith(RobolectricTestRunner.class)
public class PointTest {
    /**
     * One successful BillingResult is reused for every simulated store callback.
     */
    private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();

    /** Settings tab, then "포인트 구매", with the store's product details arrived. */
    private static BuyPointActivity shop(MainActivity main) {
        SettingTest.settings(main).findViewById(R.id.buyPointLayout).performClick();
        BuyPointActivity shop = TestApp.next(main, BuyPointActivity.class);
        // A pack cannot be bought before its product details exist, so all three are awaited.
        TestApp.idleUntil(() -> shop.skuDetails500 != null && shop.skuDetails1000 != null && shop.skuDetails2700 != null);
        return shop;
    }

    /** What a real store would do after a sale: report the purchase, then confirm its consumption. */
    private static void sell(BuyPointActivity shop, String sku, String orderId) throws JSONException {
        // The order id is also used to build the purchase token, so each sale passed in has its
        // own token. purchaseState 1 marks the purchase as paid.
        Purchase sale = new Purchase("{\"orderId\":\"" + orderId + "\",\"purchaseToken\":\"token-" + orderId
                + "\",\"purchaseState\":1,\"productIds\":[\"" + sku + "\"]}", "signature");
        shop.onPurchasesUpdated(OK, Collections.singletonList(sale));
        shadowOf(Looper.getMainLooper()).idle(); // the stand-in store, which sold nothing, answers ITEM_NOT_OWNED
        // Consumption is confirmed by calling the screen's listener directly with the sale's
        // token.
        shop.consumeListener.onConsumeResponse(OK, sale.getPurchaseToken());
    }

    private static MemberPointListActivity history(BuyPointActivity shop) {
        // The floating action button opens the point history screen.
        shop.findViewById(R.id.fab).performClick();
        return TestApp.next(shop, MemberPointListActivity.class);
    }

    @Test
    public void theThreePacksAreOfferedButTheStandInStoreEndsUnpaidWithAnEmptyHistory() {
        MainActivity main = TestApp.startMain("buy-unpaid-device");
        BuyPointActivity shop = shop(main);
        assertEquals("stock500 stock1000 stock2700",
                shop.skuDetails500.getSku() + " " + shop.skuDetails1000.getSku() + " " + shop.skuDetails2700.getSku());
        // A new member starts with 10 points.
        assertEquals("10 퀴", SettingTest.text(shop.getWindow().getDecorView(), R.id.toolbarPoint));

        for (int pack : new int[] {R.id.point500, R.id.point1000, R.id.point2700})
            shop.findViewById(pack).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // No toast and an unchanged balance of 10 on screen, in the cache and on the server show
        // that no pack was credited.
        assertNull(ShadowToast.getTextOfLatestToast()); // not refused, and the store ended it unpaid
        assertEquals("10 퀴", SettingTest.text(shop.getWindow().getDecorView(), R.id.toolbarPoint));
        assertEquals(10, MainActivity.getMemberItem().point);
        assertEquals(10, NewsQuizTest.balance("buy-unpaid-device"));
        MemberPointListActivity history = history(shop);
        RecyclerView list = history.findViewById(R.id.list);
        View noData = history.findViewById(R.id.noData);
        // An empty history shows the noData view and an adapter with no items.
        TestApp.idleUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aNoBuyMemberIsRefused() {
        MainActivity main = TestApp.startMain("nobuy-device");
        int before = NewsQuizTest.balance("nobuy-device");
        BuyPointActivity shop = shop(main);

        shop.findViewById(R.id.point500).performClick();
        // The refusal toast appears at once on the click, before the looper is idled.
        assertEquals("구매할 수 없습니다.", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, MainActivity.getMemberItem().point);
        assertEquals(before, NewsQuizTest.balance("nobuy-device"));
    }

    @Test
    public void aPaidPurchaseCreditsItsPackOnTheServerAndTheHistoryListsItNewestFirst() throws JSONException {
        MainActivity main = TestApp.startMain("buy-paid-device");
        BuyPointActivity shop = shop(main);

        sell(shop, "stock500", "GPA.buy-paid-device-1");
        // The 500 pack raises the new member's 10 to 510.
        TestApp.idleUntil(() -> NewsQuizTest.balance("buy-paid-device") == 510);
        sell(shop, "stock2700", "GPA.buy-paid-device-2"); // the 2700 pack credits 3000
        // The 2700 pack credits 3000, so 510 becomes 3510.
        TestApp.idleUntil(() -> NewsQuizTest.balance("buy-paid-device") == 3510);
        assertEquals("3510 퀴", SettingTest.text(shop.getWindow().getDecorView(), R.id.toolbarPoint));
        assertEquals(3510, MainActivity.getMemberItem().point);

        RecyclerView list = history(shop).findViewById(R.id.list);
        // The child count is awaited too, so both rows are laid out before findViewByPosition
        // reads them.
        TestApp.idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        // Newest first: the 3000 credit from the 2700 pack, then the 500. The title shows the
        // amount credited, not the pack's name.
        String[][] rows = {{"포인트 구매 3000", "3000 스탁"}, {"포인트 구매 500", "500 스탁"}};
        for (int i = 0; i < 2; i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            assertEquals(rows[i][0], SettingTest.text(row, R.id.title));
            assertEquals(rows[i][1], SettingTest.text(row, R.id.point));
        }
    }

    @Test
    public void withNoPointsTheRewardedAdCredits10OnceADay() {
        TestServer.start(); // spend the new member's 10 points on two answer views (5 each)
        for (int i = 0; i < 2; i++)
            TestServer.call(TestServer.service().insertQuizNewsAnswerView(1, "free-point-device"));
        MainActivity main = TestApp.startMain("free-point-device");
        View tab = SettingTest.settings(main);
        assertEquals("0 퀴", SettingTest.text(tab, R.id.point));

        tab.findViewById(R.id.freePoint).performClick();
        FreePointActivity free = TestApp.next(main, FreePointActivity.class);
        assertEquals("보유 0 퀴", SettingTest.text(free.getWindow().getDecorView(), R.id.point));
        View get = free.findViewById(R.id.get);
        TestApp.idleUntil(() -> get.getVisibility() == View.VISIBLE); // the rewarded ad has loaded
        get.performClick();

        assertEquals("포인트를 획득했습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(free.isFinishing());
        assertEquals(10, MainActivity.getMemberItem().point);
        // Today's date is stored in the preferences. The check made by the second tap below reads
        // this date.
        assertEquals(DateLib.getInstance().getYearMonthDay(), new PrefLib(main).getFreePointAdDate());
        TestApp.idleUntil(() -> NewsQuizTest.balance("free-point-device") == 10);
        // Page 0 of the server's point history lists the ad credit first.
        List<MemberPointItem> rows = TestServer.call(TestServer.service().listMemberPoint("free-point-device", 0));
        assertEquals(10, rows.get(0).point);
        assertEquals("무료 광고 포인트", rows.get(0).memo);

        tab.findViewById(R.id.freePoint).performClick(); // again the same day
        assertEquals("하루에 한 번만 무료 포인트 획득이 가능합니다!", ShadowToast.getTextOfLatestToast());
        // No activity is started, because the same-day refusal happens before the ad screen opens.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void freePointsAreRefusedWhileTheMemberHasPoints() {
        MainActivity main = TestApp.startMain("free-refused-device");
        SettingTest.settings(main).findViewById(R.id.freePoint).performClick();

        // A new member holds 10 points, so the free-point offer is refused.
        assertEquals("포인트가 없는 경우에만 무료 포인트 획득이 가능합니다!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
