/*
 * Checks the web-view pages and the native screens around them. The car-model page hands the
 * chosen model to the finance calculator, whose costs and loan figures are then traced. The mall
 * page asks the app for a delivery address, and the warning-light guide can be switched off. Calls
 * from a page into the app are played with fromPage, a static helper of another test class.
 * Scripts the app runs in a page are caught by the PageScripts shadow. The S5 series JSON is
 * shared by the first two tests.
 */
package com.galnovex.module.service;

import static com.galnovex.module.community.NewsDetailActivityTest.fromPage;
import static com.galnovex.module.service.ServiceTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.galnovex.backend.Store;
import com.galnovex.business.constant.RouterPath;
import com.galnovex.common.utils.BuildConfigHelper;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.common.view.CommonItemView;
import com.galnovex.common.view.CustomTabLayout;
import com.galnovex.common.view.ProgressWebView;
import com.galnovex.module.service.ui.DeliveryAddressListActivity;
import com.galnovex.module.service.ui.calculator.FinancialCalculatorActivity;
import com.galnovex.module.service.ui.trouble.TroubleLightScanActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;


/** The car-model page and the finance calculator, the H5 mall's bridge, the warning-light guide. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorAndPagesTest extends ServiceTests {
    /**
     * A series with a single trim priced at 129,800. The loan test swaps the price by string
     * replacement, which works because "129800" appears only once here.
     */
    private static final String S5 = "{\"id\":\"3\",\"modelList\":{\"title\":\"S5\",\"brandName\":\"嘉诺\",\"imageUrl\":\"\","
            + "\"modelList\":[{\"id\":\"3\",\"title\":\"S5 1.5T 舒适版\",\"directivePrice\":\"129800\",\"carType\":\"SUV\"}]}}";

    /**
     * The page's getSeriesData call drives the OK button. A null id keeps it disabled, and a full
     * series enables it. A click passes the series JSON on to the calculator unchanged as
     * webview_param_json.
     */
    @Test
    public void modelChosenOnThePageOpensTheCalculator() throws Exception {
        Activity select = openRoute(RouterPath.ACTIVITY_SERVICE_SELECT_CAR_MODEL, null);
        // The web view is found by type under the decor view, and its last loaded URL must be the
        // H5 base plus /addCarModel.
        assertEquals(BuildConfigHelper.H5_BASE_URL + "/addCarModel",
                shadowOf((WebView) find(select.getWindow().getDecorView(), ProgressWebView.class).get(0)).getLastLoadedUrl());
        fromPage(select, "getSeriesData", "{\"data\":{\"id\":null}}");   // nothing chosen yet
        assertFalse(select.findViewById(R.id.btnOk).isEnabled());
        fromPage(select, "getSeriesData", "{\"data\":" + S5 + "}");
        assertTrue(select.findViewById(R.id.btnOk).isEnabled());
        select.findViewById(R.id.btnOk).performClick();
        Intent calculator = started(FinancialCalculatorActivity.class);
        assertEquals(S5, calculator.getStringExtra("webview_param_json"));
        // Starting the calculator does not finish the model page.
        assertFalse(select.isFinishing());
    }

    /**
     * Opens the calculator with the S5 series and province 110000 preset. It then checks the
     * costs, a loan at the largest down payment the first plan allows, a lower bare price, and the
     * full-payment total for a dearer model.
     */
    @Test
    public void loanIsCalculatedWithThePreselectedPlanAndCostsFollowThePriceAndProvince() throws Exception {
        // The province is stored before the activity opens, so the first cost total already
        // includes its licence fee.
        SPUtils.keepContent(ApplicationProvider.getApplicationContext(), "spkey_province_id", "110000");   // licence fee 300
        Bundle extras = new Bundle();
        extras.putString("webview_param_json", S5);
        FinancialCalculatorActivity calc = openRoute(RouterPath.ACTIVITY_SERVICE_FINANCIAL_CALCULATOR, extras);
        // Purchase tax is price / 11.3 rounded: 129,800 / 11.3 = 11,486.7, shown as 11,487. With
        // the other fixed items of 360 and 950 and the 300 fee, the total is 13,097.
        assertTrue(waitFor(() -> "13,097".equals(text(calc, R.id.tvTotalCost))));   // 11487 + 360 + 950 + 300
        assertEquals("300", ((CommonItemView) calc.findViewById(R.id.itemLicenseFee)).getRightText());
        ((CustomTabLayout) calc.findViewById(R.id.tabPayMethod)).setCurrentPosition(1);
        RecyclerView banks = calc.findViewById(R.id.recyclerInstitution);
        RecyclerView plans = calc.findViewById(R.id.recyclerInstallmentType);
        // The plans and a monthly figure other than "--" are both awaited before any row is read.
        assertTrue(waitFor(() -> count(plans) == 2 && !"--".equals(text(calc, R.id.tvMonthlyAmount))));
        // The chosen institution is marked by a background on its name, so the first row has one
        // and the second has none.
        assertNotNull(row(banks, 0).findViewById(R.id.tvInstitutionName).getBackground());   // the first bank is marked
        assertNull(row(banks, 1).findViewById(R.id.tvInstitutionName).getBackground());
        TextView plan = row(plans, 0).findViewById(R.id.tvSchemeName);
        assertEquals("标准贷", plan.getText().toString());
        assertEquals(calc.getColor(R.color.common_text_color_blue), plan.getCurrentTextColor());

        // the down payment dragged to the plan's most, 70 %: 38,940 lent over 12 months at 4.99 %
        SeekBar ratio = find(calc.findViewById(R.id.seekBarPaymentRatio), SeekBar.class).get(0);
        // A down and an up at the bar's full width, sharing one timestamp with no move between,
        // set the ratio to its top for this plan.
        long now = SystemClock.uptimeMillis();
        ratio.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, ratio.getWidth(), 1, 0));
        ratio.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, ratio.getWidth(), 1, 0));
        // Loan = 129,800 × 30 % = 38,940, and down payment = 129,800 − 38,940 = 90,860.
        assertEquals("38,940", text(calc, R.id.tvLoanAmount));
        assertEquals("90,860", text(calc, R.id.tvDownPayment));
        // (38,940 + 1,060.52) / 12 = 3,333.38, shown whole as 3,333. The figure is recomputed
        // after the drag, hence the wait.
        assertTrue(waitFor(() -> "3,333".equals(text(calc, R.id.tvMonthlyAmount))));   // 3333.38, interest 1060.52
        // 90,860 + 38,940 + 1,060.52 = 130,860.52, rounded to 130,861.
        assertEquals("130,861", text(calc, R.id.tvTotalAmount));
        // The rate shows on the calculator fragment's own view, reached through
        // getCalculatorFragment.
        assertEquals("4.99", ((CommonItemView) calc.getCalculatorFragment().requireView().findViewById(R.id.itemSaleTax)).getRightText());

        ((EditText) calc.findViewById(R.id.etNakedPrice)).setText("113,000");
        // The typed price, comma included, must parse as 113,000. Then 30 % of it, 33,900, is
        // lent, and (33,900 + 923.26) / 12 = 2,901.94 a month.
        assertTrue(waitFor(() -> "2,902".equals(text(calc, R.id.tvMonthlyAmount))));   // 33,900 lent: 2901.94, interest 923.26
        assertEquals("33,900", text(calc, R.id.tvLoanAmount));
        // 79,100 down + 33,900 + 923.26 = 113,923.26, shown as 113,923.
        assertEquals("113,923", text(calc, R.id.tvTotalAmount));
        assertEquals("10,000", ((CommonItemView) calc.findViewById(R.id.itemPurchaseTax)).getRightText());   // 113000 / 11.3
        // Costs follow the new price: 10,000 + 360 + 950 + 300 = 11,610.
        assertEquals("11,610", text(calc, R.id.tvTotalCost));

        // another model: the full price is its price plus its costs
        ((CustomTabLayout) calc.findViewById(R.id.tabPayMethod)).setCurrentPosition(0);
        // Back on the full-payment tab, the car-model row asks for another model. The answer is
        // the S5 JSON with its price raised to 169,500.
        calc.findViewById(R.id.rlCarModel).performClick();
        answer(calc, new Intent().putExtra("business_data", S5.replace("129800", "169500")));
        assertTrue(waitFor(() -> "16,610".equals(text(calc, R.id.tvTotalCost))));   // 15000 + 360 + 950 + 300
        // 169,500 / 11.3 = 15,000 purchase tax, and the full amount is 169,500 + 16,610 = 186,110.
        assertTrue(waitFor(() -> "186,110".equals(text(calc, R.id.tvFullAmount))));
    }

    /**
     * With PageScripts recording the scripts the web view runs, the mall's chooseAddress call must
     * open the address list with request code 257. The row picked there must come back to the page
     * as a getAddress handler call carrying the address.
     */
    @Test
    @Config(shadows = PageScripts.class)
    public void mallPageGetsTheAddressPickedInTheApp() throws Exception {
        Store.User user = login("13800000001");
        // The address row belongs to the logged-in user through userId. It is added while holding
        // the store's monitor, so other code synchronised on the same store never sees the table
        // mid-change.
        synchronized (store()) {
            store().table("addresses").add(new Gson().fromJson("{\"id\":900,\"userId\":" + user.userId + ",\"addressee\":\"王先生\","
                    + "\"phone\":\"13800000001\",\"province\":\"上海市\",\"city\":\"上海市\",\"county\":\"浦东新区\","
                    + "\"address\":\"世纪大道100号\",\"isDefault\":10041001}", JsonObject.class));
        }
        Activity mall = openRoute(RouterPath.ACTIVITY_SERVICE_SHOPPING_MALL, null);
        WebView page = find(mall.getWindow().getDecorView(), ProgressWebView.class).get(0);
        assertEquals(BuildConfigHelper.H5_BASE_URL + "/app/home", shadowOf(page).getLastLoadedUrl());

        fromPage(mall, "chooseAddress", "");
        ShadowActivity.IntentForResult choose = shadowOf(mall).getNextStartedActivityForResult();
        assertEquals(DeliveryAddressListActivity.class.getName(), choose.intent.getComponent().getClassName());
        // The same request code is used later when the list's result is handed back.
        assertEquals(257, choose.requestCode);
        Activity list = open(DeliveryAddressListActivity.class, choose.intent);
        RecyclerView rows = list.findViewById(R.id.recycler_address);
        assertTrue(waitFor(() -> count(rows) == 1));
        // Clicking a row picks it and finishes the list. The list's result code and intent are
        // then passed to the mall.
        row(rows, 0).performClick();
        assertTrue(list.isFinishing());
        // Scripts recorded so far are dropped, so the check below sees only those run in answer to
        // the address.
        PageScripts.run.clear();
        shadowOf(mall).receiveResult(choose.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(PageScripts.run.stream().anyMatch(s -> s.contains("\"handlerName\":\"getAddress\"") && s.contains("世纪大道100号")));
    }

    /**
     * Ticking the checkbox before Begin stores false under the guide preference, starts the
     * scanner and finishes the guide. A second open of the route then finishes at once and goes
     * straight to the scanner.
     */
    @Test
    public void guideSwitchedOffLeadsStraightToTheScanner() throws Exception {
        Activity guide = openRoute(RouterPath.ACTIVITY_SERVICE_SCAN_TROUBLE_LIGHT, null);
        guide.findViewById(R.id.checkBox).performClick();   // don't show again
        guide.findViewById(R.id.btnBegin).performClick();
        assertEquals(TroubleLightScanActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        Application app = ApplicationProvider.getApplicationContext();
        // The default true would be returned if the key were missing, so reading false shows the
        // preference was written.
        assertFalse(SPUtils.readBoolean(app, "spkey_show_trouble_light_scan_guide", true));

        Activity again = openRoute(RouterPath.ACTIVITY_SERVICE_SCAN_TROUBLE_LIGHT, null);
        assertTrue(again.isFinishing());
        assertEquals(TroubleLightScanActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
