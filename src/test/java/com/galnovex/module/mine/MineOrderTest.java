/*
 * Robolectric tests for mall orders, invoicing and after-sale flows. The helpers wait for the
 * order list to reach an expected size, fetch a row's button while checking its label, and accept
 * the latest alert dialog before running the main looper. Actions that reload the list are
 * followed by a fresh list lookup. The tests then check the store for order status, invoice
 * status, after-sale records and points records.
 */
package com.galnovex.module.mine;

import static com.galnovex.module.mine.MineTests.count;
import static com.galnovex.module.mine.MineTests.launch;
import static com.galnovex.module.mine.MineTests.list;
import static com.galnovex.module.mine.MineTests.login;
import static com.galnovex.module.mine.MineTests.row;
import static com.galnovex.module.mine.MineTests.rows;
import static com.galnovex.module.mine.MineTests.settle;
import static com.galnovex.module.mine.MineTests.text;
import static com.galnovex.module.mine.MineTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnovex.common.view.CommonItemView;
import com.galnovex.module.mine.adapter.AfterSaleOrderAdapter;
import com.galnovex.module.mine.adapter.MyOrderAdapter;
import com.galnovex.module.mine.ui.order.shopping.AfterSaleProgressActivity;
import com.galnovex.module.mine.ui.order.shopping.MyOrderListActivity;
import com.galnovex.module.mine.ui.order.shopping.RefundActivity;
import com.galnovex.module.service.view.InvoiceItemLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Mall orders and their actions, after-sale requests and their progress. */
@RunWith(RobolectricTestRunner.class)
public class MineOrderTest extends MineTests {

    /**
     * Waits until the MyOrderAdapter list holds the expected count, then looks the list up again
     * and returns it. Tests call it after each reload, because positions shift.
     */
    private static RecyclerView orders(Activity activity, int expected) {
        waitFor(() -> count(list(activity.getWindow().getDecorView(), MyOrderAdapter.class)) == expected);
        return list(activity.getWindow().getDecorView(), MyOrderAdapter.class);
    }

    /** The order row's button (tv_grey / tv_blue), checking its label. */
    private static View button(RecyclerView list, int position, int id, String label) {
        // The label is asserted before the button is returned, so a changed row order fails here
        // instead of clicking a different action.
        TextView button = row(list, position).itemView.findViewById(id);
        assertEquals(label, button.getText().toString());
        return button;
    }

    private static void confirm() {
        // Presses the positive button of the latest alert dialog, then idles the main looper so
        // work posted by the click runs before the caller waits.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ordersOfferTheActionsOfTheirStatus() {
        login("13800000001");
        MyOrderListActivity activity = launch(MyOrderListActivity.class, null);
        RecyclerView list = orders(activity, 5);
        // newest first: unpaid points order, returned order, shipped order, finished order, closed order
        assertEquals("待付款", ((TextView) row(list, 0).itemView.findViewById(R.id.tv_order_status)).getText().toString());

        // Row 2 is the shipped order. Its logistics dialog fills in after tracking data loads, so
        // the wait also checks for item_no inside the dialog.
        button(list, 2, R.id.tv_grey, "查看物流").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.item_no) != null);
        Dialog logistics = ShadowDialog.getLatestDialog();
        assertEquals("SF1234567890", ((CommonItemView) logistics.findViewById(R.id.item_no)).getRightText());
        assertEquals("*本数据由顺丰速运提供", ((TextView) logistics.findViewById(R.id.tv_company)).getText().toString());
        // Closed before acting on the same row again.
        logistics.dismiss();

        // Confirming receipt moves order 2 to the expected status code.
        button(list, 2, R.id.tv_blue, "确认收货").performClick();
        confirm();
        waitFor(() -> rows("shopOrders", "id", 2).get(0).get("status").getAsInt() == 20311005);

        // Looked up again after the reload. The closed order at position 4 is deleted with no
        // confirm dialog, which leaves four rows and no store row for order 4.
        list = orders(activity, 5);
        button(list, 4, R.id.tv_grey, "删除订单").performClick();
        list = orders(activity, 4);
        assertTrue(rows("shopOrders", "id", 4).isEmpty());

        // The unpaid points order asks to confirm spending 200 points. Confirming sets pointsPayed
        // and the status, and adds a points record, giving two records with direct 2.
        button(list, 0, R.id.tv_blue, "支付").performClick();
        assertEquals("确认使用200积分?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        waitFor(() -> rows("shopOrders", "id", 1).get(0).get("pointsPayed").getAsInt() == 10041001);
        assertEquals(20311003, rows("shopOrders", "id", 1).get(0).get("status").getAsInt());
        assertEquals(2, rows("scoreRecords", "direct", 2).size());
    }

    @Test
    public void finishedOrderIsInvoicedThenItsInvoiceShown() {
        login("13800000001");
        MyOrderListActivity activity = launch(MyOrderListActivity.class, null);
        // Row 3 is the finished order. Its invoice action opens the invoice form, where only the
        // personal title is filled before commit.
        button(orders(activity, 5), 3, R.id.tv_grey, "申请开票").performClick();
        Activity invoice = next(activity);
        settle();
        ((InvoiceItemLayout) invoice.findViewById(R.id.itemTitlePersonal)).setContent("王先生");
        invoice.findViewById(R.id.btnCommit).performClick();
        // Commit shows a dialog, and its OK button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        waitFor(invoice::isFinishing);
        // Order 3 gets the expected invoiceStatus. The invoice row keyed by the order's bill code
        // holds the URL that is checked later.
        assertEquals(30621004, rows("shopOrders", "id", 3).get(0).get("invoiceStatus").getAsInt());
        String url = rows("invoices", "billCode", "SO202403150003").get(0).get("invoiceUrl").getAsString();

        // A new list launch loads the updated order, whose row 3 now offers the invoice view.
        MyOrderListActivity again = launch(MyOrderListActivity.class, null);
        button(orders(again, 5), 3, R.id.tv_grey, "查看发票").performClick();
        Activity image = next(again);
        // The image screen keeps the URL in its private invoiceImgUrl field, which is read by
        // reflection once loaded.
        waitFor(() -> url.equals(ReflectionHelpers.getField(image, "invoiceImgUrl")));
        assertEquals(url, ReflectionHelpers.getField(image, "invoiceImgUrl"));
    }

    @Test
    public void returnsTabListsAfterSaleRequests() {
        login("13800000001");
        MyOrderListActivity activity = launch(MyOrderListActivity.class, null);
        // The tab strip is the tab layout's first child, and its sixth tab shows after-sale
        // requests, one of them for this user.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_layout)).getChildAt(0);
        tabs.getChildAt(5).performClick();
        waitFor(() -> count(list(activity.getWindow().getDecorView(), AfterSaleOrderAdapter.class)) == 1);
        RecyclerView returns = list(activity.getWindow().getDecorView(), AfterSaleOrderAdapter.class);
        assertEquals("退货退款", ((TextView) row(returns, 0).itemView.findViewById(R.id.tv_time)).getText().toString());
        row(returns, 0).itemView.performClick();
        Intent progress = shadowOf(activity).getNextStartedActivity();
        assertEquals(AfterSaleProgressActivity.class.getName(), progress.getComponent().getClassName());
        // The request row opens its progress screen with business_id 5.
        assertEquals(5, progress.getIntExtra("business_id", 0));
    }

    @Test
    public void refundRequestNeedsAReasonAndOpensItsProgress() {
        login("13800000001");
        Bundle extras = new Bundle();
        // The after-sale route takes order 3's items as JSON in webview_param_json: one SKU, 2
        // units at 50 points and 29.95 each.
        extras.putString("webview_param_json", "{\"id\":3,\"list\":[{\"skuId\":\"103\",\"productId\":\"13\",\"skuName\":\"洗车液\","
                + "\"pname\":\"洗车液\",\"skuAttribute\":\"2L\",\"num\":2,\"points\":50,\"price\":29.95}]}");
        Activity afterSale = MineTests.open("/mine/afterSale", extras);
        afterSale.findViewById(R.id.item_refund).performClick();
        RefundActivity refund = MineTests.next(afterSale);
        assertEquals("仅退款", text(refund, R.id.tv_title));
        // Commit stays disabled until a reason is chosen and an issue is typed.
        assertTrue(!refund.findViewById(R.id.btn_commit).isEnabled());
        refund.findViewById(R.id.item_reason).performClick();
        // Accepting the picker as it stands sets the reason that is later stored in the after-sale
        // row, apart from the typed issue.
        MineTests.pickerOk();
        MineTests.type(refund, R.id.et_issue, "买多了");
        refund.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> shadowOf(refund).peekNextStartedActivity() != null);
        Intent progress = shadowOf(refund).getNextStartedActivity();
        assertEquals(AfterSaleProgressActivity.class.getName(), progress.getComponent().getClassName());
        // The progress screen is told it came from a refund, and order 3's serviceStatus is
        // updated.
        assertTrue(progress.getBooleanExtra("is_from_refund", false));
        assertEquals("不想要了", rows("afterSales", "orderId", 3).get(0).get("reason").getAsString());
        assertEquals(20391002, rows("shopOrders", "id", 3).get(0).get("serviceStatus").getAsInt());
    }

    @Test
    public void approvedReturnTakesTheShipmentAfterItsChecks() {
        login("13800000001");
        Bundle extras = new Bundle();
        // Opened with id 5, the same value the returns tab passes. The logistics section must
        // become visible before the form is used.
        extras.putString("webview_param_json", "{\"id\":5}");
        Activity progress = MineTests.open("/mine/afterSale/progress", extras);
        waitFor(() -> progress.findViewById(R.id.llLogisticsInfo).getVisibility() == View.VISIBLE);
        assertEquals("R202405020001", ((CommonItemView) progress.findViewById(R.id.itemRefundNo)).getRightText());
        assertEquals("审核通过，请寄回商品", text(progress, R.id.tvStatus));
        // Commit checks the tracking number first, then the company, and toasts the first one that
        // is missing.
        progress.findViewById(R.id.tvCommit).performClick();
        assertEquals("请输入物流单号", ShadowToast.getTextOfLatestToast());
        CommonItemView number = progress.findViewById(R.id.itemLogisticsNo);
        ((TextView) number.findViewById(R.id.et_right)).setText("SF555");
        progress.findViewById(R.id.tvCommit).performClick();
        assertEquals("请选择物流公司", ShadowToast.getTextOfLatestToast());
        progress.findViewById(R.id.itemCompany).performClick();
        // The company picker is accepted as it stands, and the company is saved with the number on
        // after-sale row 1.
        MineTests.pickerOk();
        progress.findViewById(R.id.tvCommit).performClick();
        // The recall section hides once the shipment is saved, which is the signal to read the
        // store.
        waitFor(() -> progress.findViewById(R.id.llRecall).getVisibility() == View.GONE);
        assertEquals("SF555", rows("afterSales", "id", 1).get(0).get("logisticsCode").getAsString());
        assertEquals("顺丰速运", rows("afterSales", "id", 1).get(0).get("logisticsCompany").getAsString());
    }
}
