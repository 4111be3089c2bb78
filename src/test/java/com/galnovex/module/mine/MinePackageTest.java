/*
 * Drives the maintenance package screens under Robolectric: shop, purchase, the e-bank wizard, my
 * packages, bills and settings. Each screen is started through the MineTests helpers: open goes by
 * router path, launch by class, and next starts whatever a screen asked for. The test then clicks
 * views and checks toasts, dialogs and started intents. Several flows end on the pay password
 * dialog, which enterPayPassword fills from its keyboard grid, and nextOf checks which activity
 * was asked for before starting it. photo writes a file into the app's files directory before the
 * steps that take a picture or scan a card. CardListener is registered on the default EventBus
 * around the card confirmation run to catch what that screen posts.
 */
package com.galnovex.module.mine;

import static com.galnovex.module.mine.MineTests.count;
import static com.galnovex.module.mine.MineTests.launch;
import static com.galnovex.module.mine.MineTests.list;
import static com.galnovex.module.mine.MineTests.next;
import static com.galnovex.module.mine.MineTests.row;
import static com.galnovex.module.mine.MineTests.text;
import static com.galnovex.module.mine.MineTests.type;
import static com.galnovex.module.mine.MineTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.galnovex.business.bean.CarDetailBean;
import com.galnovex.common.bean.MessageEvent;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.common.view.CommonItemView;
import com.galnovex.common.view.FormItemView;
import com.galnovex.module.mine.adapter.MaintenancePckAdapter;
import com.galnovex.module.mine.ui.maintenance.ConfirmCardNumActivity;
import com.galnovex.module.mine.ui.maintenance.MineResultActivity;
import com.galnovex.module.mine.ui.maintenance.MyPackageActivity;
import com.galnovex.module.mine.ui.maintenance.OpenEBankActivity;
import com.galnovex.module.mine.ui.maintenance.PackageBillListActivity;
import com.galnovex.module.mine.ui.maintenance.PackageRefundActivity;
import com.galnovex.module.mine.ui.maintenance.PackageSettingActivity;
import com.galnovex.module.mine.ui.maintenance.SetTradePwdActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

/** The maintenance package screens: shop, purchase, the e-bank wizard, my packages, bills and settings (all local). */
@RunWith(RobolectricTestRunner.class)
public class MinePackageTest extends MineTests {

    /** Types 111111 on the pay password dialog on top. */
    private static void enterPayPassword() {
        // Six clicks on grid position 0 enter the whole password. The final idle runs the work
        // queued on the main looper, so the caller sees the activity or dialog that follows.
        GridView keys = ShadowDialog.getLatestDialog().findViewById(R.id.gv_pay_keyboard);
        for (int i = 0; i < 6; i++) {
            keys.performItemClick(null, 0, 0);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Peeks at the next started intent without consuming it, so next can still take it off the
     * queue and start it. If the screen went elsewhere, the assertion fails with both class names.
     */
    private static <T extends Activity> T nextOf(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return next(from);
    }

    /**
     * Writes the file's own name as its bytes. Try-with-resources closes the stream even when
     * write throws, and an IOException propagates to the test.
     */
    private static void photo(String name) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(ApplicationProvider.getApplicationContext().getFilesDir(), name))) {
            out.write(name.getBytes());
        }
    }

    @Test
    public void packageShopListsTheCardsAndLeadsToDetailsAndPurchase() {
        // getNextStartedActivity consumes each intent it returns, so the second check below sees
        // only the intent from the purchase click.
        Activity shop = MineTests.open("/mine/package/home", null);
        RecyclerView cards = list(shop.getWindow().getDecorView(), MaintenancePckAdapter.class);
        assertEquals(3, count(cards));
        assertEquals("¥ 10000", ((TextView) row(cards, 3).itemView.findViewById(R.id.tvAmount)).getText().toString());
        row(cards, 3).itemView.performClick();
        // Clicking the body of the ¥ 10000 card opens a page whose param_url ends in the gold card
        // detail path, while row 1's purchase button goes to OpenEBankActivity.
        assertTrue(shadowOf(shop).getNextStartedActivity().getStringExtra("param_url").endsWith("/packageDetail?cardType=goldCard"));
        row(cards, 1).itemView.findViewById(R.id.tvPurchase).performClick();
        assertEquals(OpenEBankActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void purchaseNeedsACarAndTheProtocolThenThePassword() {
        Bundle extras = new Bundle();
        // The purchase screen reads the card type from JSON under webview_param_json, and goldCard
        // makes it show the gold card name.
        extras.putString("webview_param_json", "{\"cardType\":\"goldCard\"}");
        Activity purchase = MineTests.open("/mine/package/purchase", extras);
        assertEquals("保养套餐·金卡", text(purchase, R.id.tvCardName));
        FormItemView car = purchase.findViewById(R.id.itemSelectCar);
        car.findViewById(R.id.tv_right).performClick();
        // With no car stored, the selector shows a toast instead of a picker.
        assertEquals("没有可选车辆哦", ShadowToast.getTextOfLatestToast());

        CarDetailBean mine = new CarDetailBean();
        mine.setLicenseNo("沪A12345");
        // Stores one car under spkey_user_car_list in shared preferences. The second click then
        // opens a picker, and OK puts that plate into the form.
        SPUtils.keepContent(purchase, "spkey_user_car_list", Collections.singletonList(mine));
        car.findViewById(R.id.tv_right).performClick();
        MineTests.pickerOk();
        assertEquals("沪A12345", car.getRightText());
        // Confirm stays disabled with a car chosen until the protocol box is checked.
        assertFalse(purchase.findViewById(R.id.btnConfirm).isEnabled());
        ((CheckBox) purchase.findViewById(R.id.cbProtocol)).setChecked(true);
        purchase.findViewById(R.id.btnConfirm).performClick();
        enterPayPassword();
        // Paying with the password leads to the success result page, and its bottom button goes on
        // to MyPackageActivity.
        MineResultActivity result = nextOf(purchase, MineResultActivity.class);
        assertEquals("购买成功", text(result, R.id.tvTitle));
        result.findViewById(R.id.btnBottom).performClick();
        assertEquals(MyPackageActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eBankWizardChecksEachStepThenAsksForATradePassword() throws IOException {
        // All three steps run in the one wizard activity, each gated by btnNext. The main looper
        // is idled after a step passes so that the next step's views exist before they are looked
        // up.
        OpenEBankActivity wizard = launch(OpenEBankActivity.class, null);
        // The first card number is refused by the form's card check, and the same number with
        // another last digit passes. Because only the card field is retyped, the phone and code
        // typed here carry over.
        type(wizard, R.id.etCardNo, "6222021234567890120");
        ((FormItemView) wizard.findViewById(R.id.itemPhone)).setEditText("13800000001");
        type(wizard, R.id.etVerifyCode, "123456");
        wizard.findViewById(R.id.btnNext).performClick();
        assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());
        type(wizard, R.id.etCardNo, "6222021234567890128");
        wizard.findViewById(R.id.btnNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // step 2: both sides of the ID card go through the camera and the recognition
        photo("id_card.jpg");
        // For each side, the click starts an activity for result, and RESULT_OK comes back with
        // null data. Idling lets the screen finish handling it before the next side.
        for (int side : new int[]{R.id.ivCardFront, R.id.ivCardBack}) {
            wizard.findViewById(side).performClick();
            Intent camera = shadowOf(wizard).getNextStartedActivityForResult().intent;
            shadowOf(wizard).receiveResult(camera, Activity.RESULT_OK, null);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 18 characters: 17 digits, then a digit or X.
        assertTrue(((FormItemView) wizard.findViewById(R.id.itemIdNo)).getEditText().matches("\\d{17}[\\dX]"));
        wizard.findViewById(R.id.btnNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // step 3: every field is required
        wizard.findViewById(R.id.btnNext).performClick();
        // With nothing filled in, step 3 refuses to go on and shows one toast for all the missing
        // fields.
        assertEquals("请完善个人信息", ShadowToast.getTextOfLatestToast());
        wizard.findViewById(R.id.itemProfession).findViewById(R.id.tv_right).performClick();
        MineTests.pickerOk();
        ((FormItemView) wizard.findViewById(R.id.itemOrganization)).setEditText("嘉诺汽车");
        wizard.findViewById(R.id.itemArea).findViewById(R.id.tv_right).performClick();
        // Unlike the profession picker, the area picker appears only after later work on the
        // looper, so the test polls for it before pressing OK.
        waitFor(() -> MineTests.picker() != null);
        MineTests.pickerOk();
        type(wizard, R.id.etAddressDoor, "人民路1号");
        ((CheckBox) wizard.findViewById(R.id.cbProtocol)).setChecked(true);
        wizard.findViewById(R.id.btnNext).performClick();
        // Passing step 3 starts SetTradePwdActivity and finishes the wizard.
        SetTradePwdActivity pwd = nextOf(wizard, SetTradePwdActivity.class);
        assertTrue(wizard.isFinishing());

        type(pwd, R.id.etPwd, "123456");
        // A confirmation that differs is refused with a toast. Retyping it to match then opens the
        // success result page.
        type(pwd, R.id.etConfirmPwd, "654321");
        pwd.findViewById(R.id.btnOk).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.etConfirmPwd, "123456");
        pwd.findViewById(R.id.btnOk).performClick();
        assertEquals("开通成功", text(nextOf(pwd, MineResultActivity.class), R.id.tvTitle));
    }

    @Test
    public void myPackageShowsThePayCodeAndRecharges() {
        MyPackageActivity packages = launch(MyPackageActivity.class, null);
        // Polls until the page indicator holds three children, a sign the packages are on screen,
        // before touching the pay code.
        waitFor(() -> ((android.view.ViewGroup) packages.findViewById(R.id.llIndicator)).getChildCount() == 3);
        packages.findViewById(R.id.tvPayCode).performClick();
        enterPayPassword();
        // The QR dialog opens only after the password, so the latest dialog is the pay code and
        // not the keyboard.
        Dialog qr = ShadowDialog.getLatestDialog();
        assertEquals("向商家付款", ((TextView) qr.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("车牌：沪A12345", ((TextView) qr.findViewById(R.id.tv_content1)).getText().toString());
        // Dismissed so the recharge's password dialog becomes the latest one later.
        qr.dismiss();

        packages.findViewById(R.id.btnRecharge).performClick();
        Activity recharge = next(packages);
        // Recharge's OK is disabled until an amount is entered, and 500 then shows as ¥ 500 on the
        // result title.
        assertFalse(recharge.findViewById(R.id.btnOk).isEnabled());
        ((FormItemView) recharge.findViewById(R.id.itemAmount)).setEditText("500");
        recharge.findViewById(R.id.btnOk).performClick();
        enterPayPassword();
        assertEquals("¥ 500", text(nextOf(recharge, MineResultActivity.class), R.id.tvTitle));
    }

    @Test
    public void refundAndWithdrawOfferTheWholeAmount() {
        PackageRefundActivity refund = launch(PackageRefundActivity.class, null);
        // tvAll fills the whole refundable amount, 8000, and tvReason shows an alert saying gifted
        // and spent amounts can't be refunded.
        refund.findViewById(R.id.tvAll).performClick();
        assertEquals("8000", ((FormItemView) refund.findViewById(R.id.itemAmount)).getEditText());
        refund.findViewById(R.id.tvReason).performClick();
        assertEquals("赠送金额及已消费金额不可退，可退金额为充值余额",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Withdrawal is reached from settings through the e-account page and its cash button.
        // tvAll fills the same 8000 before paying.
        PackageSettingActivity setting = launch(PackageSettingActivity.class, null);
        setting.findViewById(R.id.itemEAccount).performClick();
        Activity account = next(setting);
        account.findViewById(R.id.tvCash).performClick();
        Activity withdraw = next(account);
        withdraw.findViewById(R.id.tvAll).performClick();
        withdraw.findViewById(R.id.btnOk).performClick();
        enterPayPassword();
        MineResultActivity result = nextOf(withdraw, MineResultActivity.class);
        assertEquals("¥ 8000", text(result, R.id.tvTitle));
        assertEquals("提现申请成功！", text(result, R.id.tvSubTitle));
    }

    @Test
    public void billListOpensAnEntry() {
        PackageBillListActivity bills = launch(PackageBillListActivity.class, null);
        ExpandableListView list = bills.findViewById(R.id.elvBill);
        // An ExpandableListView creates no row views until it is measured and laid out. Without
        // this 1080 by 4000 pixel pass, getChildAt(2) would be null.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // group 0, then its second entry (the top-up)
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        Activity detail = next(bills);
        assertEquals("充值", ((CommonItemView) detail.findViewById(R.id.itemType)).getRightText());
        // The date is compared exactly as the detail screen formats it, including the space after
        // the colon.
        assertEquals("2019-11-12 12: 00", ((CommonItemView) detail.findViewById(R.id.itemDate)).getRightText());
    }

    @Test
    public void newBankCardChecksItsFieldsInOrder() {
        // The new card form stops at the first failing field and toasts it, in the order name,
        // bank, phone, then verification code. Each step fills just enough to move the error on.
        PackageSettingActivity setting = launch(PackageSettingActivity.class, null);
        setting.findViewById(R.id.itemChangeBankCard).performClick();
        Activity change = next(setting);
        change.findViewById(R.id.btnChange).performClick();
        Activity card = next(change);
        card.findViewById(R.id.btnCommit).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((FormItemView) card.findViewById(R.id.itemName)).setEditText("王伟");
        ((FormItemView) card.findViewById(R.id.itemBankCardNo)).setEditText("6222021234567890128");
        card.findViewById(R.id.btnCommit).performClick();
        assertEquals("开户行不能为空", ShadowToast.getTextOfLatestToast());
        ((FormItemView) card.findViewById(R.id.itemBankName)).setEditText("工商银行");
        ((FormItemView) card.findViewById(R.id.itemPhone)).setEditText("1380000");
        // A seven-digit phone number is refused, and eleven digits pass.
        card.findViewById(R.id.btnCommit).performClick();
        assertEquals("手机号码有误", ShadowToast.getTextOfLatestToast());
        ((FormItemView) card.findViewById(R.id.itemPhone)).setEditText("13800000001");
        card.findViewById(R.id.btnCommit).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(card, R.id.etVerifyCode, "123456");
        card.findViewById(R.id.btnCommit).performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful commit shows a toast and closes the form.
        assertTrue(card.isFinishing());
    }

    /** Receives what the bank card confirmation posts. */
    public static class CardListener {
        /**
         * Null until a matching event arrives. The test reads it after the posting screen has
         * finished.
         */
        String card;

        /**
         * EventBus calls this on the posting thread by default, and messages other than
         * event_bank_card_confirmed are ignored.
         */
        @Subscribe
        public void onMessageEvent(MessageEvent event) {
            if ("event_bank_card_confirmed".equals(event.getMsg())) {
                card = event.getData();
            }
        }
    }

    @Test
    public void scannedBankCardIsSplitAndConfirmed() throws IOException {
        // Written before launch, since the confirm screen fills both number fields as it starts,
        // with no input from the test.
        photo("bank_card.jpg");
        CardListener listener = new CardListener();
        // Registered before launch so the event posted on confirm reaches it. It is unregistered
        // in finally so that a failed assertion doesn't leave it on the default bus for later
        // tests.
        EventBus.getDefault().register(listener);
        try {
            ConfirmCardNumActivity confirm = launch(ConfirmCardNumActivity.class, null);
            shadowOf(Looper.getMainLooper()).idle();
            // The start field holds 6222 plus two digits, and the end field starts out with 13
            // characters.
            assertTrue(text(confirm, R.id.etStartNo).matches("6222\\d{2}"));
            assertTrue(confirm.findViewById(R.id.btnConfirm).isEnabled());
            assertEquals(13, text(confirm, R.id.etEndNo).length());
            // Six start digits plus ten here make 16. Confirm stays enabled, and the posted number
            // joins the two parts with a single space.
            type(confirm, R.id.etEndNo, "1234567890");   // the rest of a 16-digit card
            assertTrue(confirm.findViewById(R.id.btnConfirm).isEnabled());
            confirm.findViewById(R.id.btnConfirm).performClick();
            assertTrue(confirm.isFinishing());
            assertTrue(listener.card.matches("6222\\d{2} 1234567890"));
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }
}
