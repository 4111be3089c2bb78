/*
 * Binds dealer rows. Each row shows a name with an optional keyword highlight and a trailing tag
 * image chosen by which shop flags are set, an exclusive badge, business hours, distance plus
 * address, and fuel or new-energy flags. When built with isChangeExclusive, each row also wires a
 * switch whose release opens a confirmation dialog. On confirm, the chosen dealer is written into
 * the stored user info and handed to the hosting DealerListActivity. searchKey is set from outside
 * and read on each bind.
 */
package com.galnovex.module.service.adapter;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.galnovex.business.bean.DealerListBean;
import com.galnovex.business.bean.UserInfo;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.callback.CommonCallBack;
import com.galnovex.common.utils.CommonUtils;
import com.galnovex.common.utils.KeyWordUtils;
import com.galnovex.common.utils.MySpannableStringBuilder;
import com.galnovex.common.utils.NumberUtils;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.module.service.R;
import com.galnovex.module.service.constant.ServiceConstants;
import com.galnovex.module.service.ui.DealerListActivity;

import java.util.List;

public class DealerListAdapter extends MyBaseQuickAdapter<DealerListBean, BaseViewHolder> {
    private LatLng myLatlng;
    /**
     * Fixed at construction; it decides whether rows wire the exclusive-dealer switch.
     */
    private boolean isChangeExclusive;
    private String searchKey;

    public DealerListAdapter(int layoutResId, @Nullable List<DealerListBean> data,boolean isChangeExclusive) {
        super(layoutResId, data);
        this.isChangeExclusive = isChangeExclusive;
    }

    public void setMyLatlng(LatLng myLatlng) {
        this.myLatlng = myLatlng;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }


    @Override
    protected void convert(BaseViewHolder helper, final DealerListBean item) {
        // Each shop flag counts as set only when its field equals 10041001.
        boolean isPurchase = item.getBuyShop() == 10041001;//是否有购车店
        boolean isRepair = item.getRepairShop() == 10041001;//是否有维修店
        int resId = 0;
        // The tag drawable depends on both flags, in this order: both set, purchase only, repair
        // only. With neither flag set, resId stays 0 and no tag is appended.
        if (isPurchase && isRepair) {
            resId = R.drawable.tag_purchase_storage_dealer;
        } else if (isPurchase) {
            resId = R.drawable.tag_purchase_dealer;
        } else if (isRepair) {
            resId = R.drawable.tag_storage_dealer;
        }
        // The two trailing spaces keep the name apart from the tag image appended after it.
        String dealerName = item.getShortName() + "  ";

        MySpannableStringBuilder spannableStringBuilder = new MySpannableStringBuilder();
        // The highlight applies only when the key is non-empty and found in the padded name;
        // otherwise the plain name is used. For example, key "Auto" on "City Auto  " highlights,
        // while key "Bus" does not.
        if (!TextUtils.isEmpty(searchKey) && dealerName.contains(searchKey)) {
            spannableStringBuilder.appendSpannable(KeyWordUtils.matcherKeyWord(getContext().getResources().getColor(R.color.common_text_color_blue), dealerName, searchKey));
        }else{
            spannableStringBuilder = new MySpannableStringBuilder().appendSpannable(dealerName);
        }
        if (0 != resId) {
            // The placeholder text is covered entirely by the ImageSpan, so only the tag drawable
            // shows. The span sizes itself from the drawable bounds, so the bounds are set to the
            // intrinsic size first.
            SpannableString spanString = new SpannableString("购车店");
            Drawable imgDraw = getContext().getResources().getDrawable(resId);
            imgDraw.setBounds(0, 0, imgDraw.getIntrinsicWidth(), imgDraw.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(imgDraw, ImageSpan.ALIGN_BASELINE);
            spanString.setSpan(span, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.appendSpannable(spanString);
        }

        // The exclusive badge is hidden unless getFirstChoice() equals 10041001.
        helper.setText(R.id.tv_dealer_name, spannableStringBuilder)
                .setGone(R.id.tv_exclusicve, item.getFirstChoice() != 10041001)
                .setText(R.id.tv_business_hours, getContext().getString(R.string.business_hours_prefix) + item.getBusinessHours());
        TextView tvAddress = helper.getView(R.id.tv_address);
        Double distance = item.getDistance();
        // Distance is in metres. Below 1000 it shows whole metres, truncated by intValue, so 856.7
        // becomes "856m". From 1000 up it is divided by 1000 and shown with "km", so 2500.0 gives
        // 2.5.
        if (distance < 1000) {
            tvAddress.setText(distance.intValue() + "m | " + item.getAddress());
        } else {
            tvAddress.setText(NumberUtils.divide(distance.toString(), "1000", 2) + "km | " + item.getAddress());
        }
        if (isChangeExclusive) {
            final Switch switchExclusive = helper.getView(R.id.switch_exclusive);
            // The switch row is hidden for a dealer whose first-choice field already equals
            // 10041001, so only the other dealers offer the switch.
            helper.setGone(R.id.ll_switch_exclusive, !isChangeExclusive || item.getFirstChoice() == 10041001);
            // Returning true consumes every touch, so the Switch never toggles on its own. Its
            // only effect is the confirmation dialog shown on ACTION_UP.
            switchExclusive.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    int action = motionEvent.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_UP: {

                            CommonUtils.showCenterDialog(getContext(), "设置该经销商为专属经销商？", new CommonCallBack() {
                                @Override
                                public void call(Object o) {
                                    // The stored user-info JSON is read, updated with this
                                    // dealer's code and short name, and passed to the host. The
                                    // adapter's context must be a DealerListActivity for that cast
                                    // to succeed.
                                    String userInfo = SPUtils.readString(getContext(), "spkey_user_info");
                                    Gson gson = new Gson();
                                    UserInfo userInfoBean = gson.fromJson(userInfo, UserInfo.class);
                                    userInfoBean.setDealerCode(item.getCode());
                                    userInfoBean.setDealerName(item.getShortName());
                                    ((DealerListActivity)getContext()).modifyUserInfo(userInfoBean);
                                }
                            });
                            break;
                        }
                    }
                    return true;
                }
            });

        }
        View llServiceType = helper.getView(R.id.ll_service_type);
        View ivFlagNewEnergy = helper.getView(R.id.iv_flag_new_energy);
        View ivFlagFuel = helper.getView(R.id.iv_flag_fuel);
        // getExt5() picks the service-type flags. Fuel, new energy or both make the container
        // visible with the matching icons; any other value hides the whole container.
        switch (item.getExt5()) {
            case ServiceConstants.DEALER_TYPE_FUEL://燃油
                llServiceType.setVisibility(View.VISIBLE);
                ivFlagFuel.setVisibility(View.VISIBLE);
                ivFlagNewEnergy.setVisibility(View.GONE);
                break;
            case ServiceConstants.DEALER_TYPE_NEW_ENERGY://新能源
                llServiceType.setVisibility(View.VISIBLE);
                ivFlagFuel.setVisibility(View.GONE);
                ivFlagNewEnergy.setVisibility(View.VISIBLE);

                break;
            case ServiceConstants.DEALER_TYPE_FUEL_AND_NEW_ENERGY://燃油、新能源
                llServiceType.setVisibility(View.VISIBLE);
                ivFlagFuel.setVisibility(View.VISIBLE);
                ivFlagNewEnergy.setVisibility(View.VISIBLE);
                break;
            default:
                llServiceType.setVisibility(View.GONE);
                break;
        }
    }
}
