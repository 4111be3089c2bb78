/*
 * Shows a full-width, bottom-anchored dialog where the user toggles one remote vehicle function,
 * picked by the type of the given SwitchMenuBean (0 engine, 1 doors, 2 windows, 3 skylight, 4
 * trunk). The constructor sets up the window and views and copies the bean's checked state into
 * the checkbox. Then, when the dialog is shown, the car image slides up. When that slide ends, a
 * shadow fade-in (checked) or ripple GIFs (unchecked) show the current state. Toggling the
 * checkbox rewrites the bean in place and runs an initShadow overload; its end callback plays
 * GIFs, shows a toast and dismisses. The caller sees the new state through the shared bean.
 */
package com.galnovex.module.telematics.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.common.utils.GlideUtils;
import com.galnovex.common.utils.UIUtils;
import com.galnovex.module.telematics.R;
import com.galnovex.module.telematics.bean.SwitchMenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 远程控制车辆弹窗
 */
public class CarControlDialog extends Dialog {

    private Context context;
    private RelativeLayout rlRippleDoor;
    private ImageView ivRippleDoor1;
    private ImageView ivRippleDoor2;
    private ImageView ivRippleDoor3;
    private ImageView ivRippleDoor4;
    private RelativeLayout rlRippleWindow;
    private ImageView ivRippleWindow1;
    private ImageView ivRippleWindow2;
    private ImageView ivRippleWindow3;
    private ImageView ivRippleWindow4;
    private ImageView ivShadowWindow1;
    private ImageView ivShadowWindow2;
    private ImageView ivShadowWindow3;
    private ImageView ivShadowWindow4;
    private ImageView ivShadowDoor1;
    private ImageView ivShadowDoor2;
    private ImageView ivShadowDoor3;
    private ImageView ivShadowDoor4;
    private CheckBox cbControl;
    private RelativeLayout rlShadowDoor;
    private RelativeLayout rlShadowWindow;
    /**
     * Checked state copied from the bean at construction; only the on-show animation reads it,
     * because the checkbox listener's parameter of the same name shadows it.
     */
    private boolean isChecked;
    /**
     * Group the four shadow views so the array overload of initShadow can fade them in one
     * AnimatorSet.
     */
    private ImageView[] ivShadowDoors;
    private ImageView[] ivShadowWindows;
    private ImageView ivArcLeft;
    private ImageView ivArcRight;
    private RelativeLayout rlArc;
    private TextView tvTitle;
    private ImageView ivEngine;
    private ImageView ivSkylight;
    private ImageView ivArcDown;
    private ImageView ivClose;
    private ImageView ivShadowEngine;
    private ImageView ivShadowSkylight;
    private ImageView ivShadowTrunk;
    private ImageView ivCar;
    private ImageView ivRippleEngine;
    private ImageView ivRippleSkylight;
    private ImageView ivRippleTrunk;
    /**
     * Shared with the caller and mutated on every toggle (checked flag, action name, name); its
     * type selects the branch in every switch below.
     */
    private SwitchMenuBean switchMenuBean;

    public CarControlDialog(final Context context, SwitchMenuBean switchMenuBean) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_car_control);

        this.context = context;
        this.switchMenuBean = switchMenuBean;

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes the dialog a
        // full-width sheet sized to its layout.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        // Back and outside touches do not close the dialog; it closes only via the close icon or
        // at the end of a toggle animation.
        setCancelable(false);

        // Must run before the bean values are applied below, since tvTitle and cbControl are
        // looked up here.
        initView();

        isChecked = switchMenuBean.isChecked();
        tvTitle.setText(switchMenuBean.getTitle());
        cbControl.setText(switchMenuBean.getActionName());
        // Set before initListener registers the change listener, so this initial state does not
        // trigger a toggle, a bean update or a dismissal.
        cbControl.setChecked(isChecked);

        initListener();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        ivCar = findViewById(R.id.iv_car);
        ivClose = findViewById(R.id.iv_close);
        ivRippleEngine = findViewById(R.id.iv_ripple_engine);
        ivShadowEngine = findViewById(R.id.iv_shadow_engine);
        ivShadowSkylight = findViewById(R.id.iv_shadow_skylight);
        ivShadowTrunk = findViewById(R.id.iv_shadow_trunk);
        ivRippleSkylight = findViewById(R.id.iv_ripple_skylight);
        ivRippleTrunk = findViewById(R.id.iv_ripple_trunk);
        rlRippleDoor = findViewById(R.id.rl_ripple_door);
        ivRippleDoor1 = findViewById(R.id.iv_ripple_door1);
        ivRippleDoor2 = findViewById(R.id.iv_ripple_door2);
        ivRippleDoor3 = findViewById(R.id.iv_ripple_door3);
        ivRippleDoor4 = findViewById(R.id.iv_ripple_door4);
        rlRippleWindow = findViewById(R.id.rl_ripple_window);
        ivRippleWindow1 = findViewById(R.id.iv_ripple_window1);
        ivRippleWindow2 = findViewById(R.id.iv_ripple_window2);
        ivRippleWindow3 = findViewById(R.id.iv_ripple_window3);
        ivRippleWindow4 = findViewById(R.id.iv_ripple_window4);
        ivShadowWindow1 = findViewById(R.id.iv_shadow_window1);
        ivShadowWindow2 = findViewById(R.id.iv_shadow_window2);
        ivShadowWindow3 = findViewById(R.id.iv_shadow_window3);
        ivShadowWindow4 = findViewById(R.id.iv_shadow_window4);
        ivShadowDoor1 = findViewById(R.id.iv_shadow_door1);
        ivShadowDoor2 = findViewById(R.id.iv_shadow_door2);
        ivShadowDoor3 = findViewById(R.id.iv_shadow_door3);
        ivShadowDoor4 = findViewById(R.id.iv_shadow_door4);
        cbControl = findViewById(R.id.cb_control);
        rlShadowDoor = findViewById(R.id.rl_shadow_door);
        rlShadowWindow = findViewById(R.id.rl_shadow_window);

        // Built after the individual lookups; moving these lines earlier would fill the arrays
        // with nulls.
        ivShadowDoors = new ImageView[]{ivShadowDoor1, ivShadowDoor2, ivShadowDoor3, ivShadowDoor4};
        ivShadowWindows = new ImageView[]{ivShadowWindow1, ivShadowWindow2, ivShadowWindow3, ivShadowWindow4};
        ivArcLeft = findViewById(R.id.iv_arc_left);
        ivArcRight = findViewById(R.id.iv_arc_right);
        ivArcDown = findViewById(R.id.iv_arc_down);
        rlArc = findViewById(R.id.rl_arc);
        ivEngine = findViewById(R.id.iv_engine);
        ivSkylight = findViewById(R.id.iv_skylight);
    }

    private void initListener() {
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // 动画从底部升起
                float y = ivCar.getTranslationY();
                // Starts 35dp below the current offset and rises to it over 1000 ms; e.g. with y =
                // 0 and 35dp = 105px on a 3x screen, it moves from 105 to 0.
                ObjectAnimator carAnimator = ObjectAnimator.ofFloat(ivCar, "translationY",
                        UIUtils.dp2px(context, 35.0F) + y, y);
                carAnimator.setDuration(1000);
                carAnimator.start();

                // 动画结束后将点开的模块动画效果展示（交互效果）
                carAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Type values outside 0–4 hit the default branch, so no part is
                        // highlighted and the checkbox enabled state is not touched here.
                        int type = switchMenuBean.getType();
                        switch (type) {
                            //远程启动
                            case 0:
                                // Checked fades the shadow in without dismissing; that initShadow
                                // call re-enables the checkbox when its fade ends. Unchecked shows
                                // the ripple and enables the checkbox at once.
                                if (isChecked) {
                                    initShadow(ivShadowEngine, true, false);
                                } else {
                                    initRipple(ivRippleEngine);
                                    cbControl.setEnabled(true);
                                }
                                break;
                            //车门
                            case 1:
                                if (isChecked) {
                                    // The array overload changes only alpha, so the door shadow
                                    // container must be made visible first or the fade would not
                                    // be seen.
                                    rlShadowDoor.setVisibility(View.VISIBLE);
                                    initShadow(ivShadowDoors, true, false);
                                } else {
                                    initRipple(ivRippleDoor1);
                                    initRipple(ivRippleDoor2);
                                    initRipple(ivRippleDoor3);
                                    initRipple(ivRippleDoor4);
                                    cbControl.setEnabled(true);
                                }
                                break;
                            //车窗
                            case 2:
                                if (isChecked) {
                                    rlShadowWindow.setVisibility(View.VISIBLE);
                                    initShadow(ivShadowWindows, true, false);
                                } else {
                                    initRipple(ivRippleWindow1);
                                    initRipple(ivRippleWindow2);
                                    initRipple(ivRippleWindow3);
                                    initRipple(ivRippleWindow4);
                                    cbControl.setEnabled(true);
                                }
                                break;
                            //天窗
                            case 3:
                                if (isChecked) {
                                    initShadow(ivShadowSkylight, true, false);
                                } else {
                                    initRipple(ivRippleSkylight);
                                    cbControl.setEnabled(true);
                                }
                                break;
                            //后备箱
                            case 4:
                                if (isChecked) {
                                    initShadow(ivShadowTrunk, true, false);
                                } else {
                                    initRipple(ivRippleTrunk);
                                    cbControl.setEnabled(true);
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }
        });

        cbControl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Disabled so no second toggle can start while this one animates; every branch
                // below passes isNeedDismiss true, so the dialog closes instead of re-enabling it.
                CarControlDialog.this.cbControl.setEnabled(false);
                // The bean is updated at once, before any animation, so the caller's object
                // reflects the new state as soon as the box changes.
                switchMenuBean.setChecked(isChecked);
                int type = switchMenuBean.getType();
                switch (type) {
                    //远程启动
                    case 0:
                        // Checked hides the engine ripple; the button label and action name switch
                        // to the opposite action, and the name records the resulting state.
                        if (isChecked) {
                            cbControl.setText("远程熄火");
                            ivRippleEngine.setVisibility(View.INVISIBLE);

                            switchMenuBean.setActionName("远程熄火");
                            switchMenuBean.setName("发动机启动");
                        } else {
                            cbControl.setText("远程启动");

                            switchMenuBean.setActionName("远程启动");
                            switchMenuBean.setName("发动机熄火");
                        }
                        // isNeedDismiss true makes the end callback set the toast message, dismiss
                        // and show the toast.
                        initShadow(ivShadowEngine, isChecked, true);
                        break;
                    //车门
                    case 1:
                        if (isChecked) {
                            cbControl.setText("车门解锁");
                            rlRippleDoor.setVisibility(View.INVISIBLE);
                            // Hides the door ripples and the arc container before the shadows fade
                            // in.
                            rlArc.setVisibility(View.INVISIBLE);
                            switchMenuBean.setActionName("车门解锁");
                            switchMenuBean.setName("车门上锁");

                            rlShadowDoor.setVisibility(View.VISIBLE);
                        } else {
                            cbControl.setText("车门上锁");
                            switchMenuBean.setActionName("车门上锁");
                            switchMenuBean.setName("车门解锁");
                        }
                        // Fades all four door shadows together; the arc GIFs load only when
                        // checked.
                        initShadow(ivShadowDoors, isChecked, true);
                        break;
                    //车窗
                    case 2:
                        if (isChecked) {
                            cbControl.setText("车窗关闭");
                            rlRippleWindow.setVisibility(View.INVISIBLE);
                            rlArc.setVisibility(View.INVISIBLE);
                            switchMenuBean.setActionName("车窗关闭");
                            switchMenuBean.setName("车窗开启");

                            rlShadowWindow.setVisibility(View.VISIBLE);
                        } else {
                            cbControl.setText("车窗开启");
                            switchMenuBean.setActionName("车窗开启");
                            switchMenuBean.setName("车窗关闭");
                        }
                        // Same flow as the doors, using the window shadow container and views.
                        initShadow(ivShadowWindows, isChecked, true);
                        break;
                    //天窗
                    case 3:
                        if (isChecked) {
                            cbControl.setText("天窗关闭");
                            ivRippleSkylight.setVisibility(View.INVISIBLE);

                            switchMenuBean.setActionName("天窗关闭");
                            switchMenuBean.setName("天窗开启");
                        } else {
                            cbControl.setText("天窗开启");

                            switchMenuBean.setActionName("天窗开启");
                            switchMenuBean.setName("天窗关闭");
                        }
                        initShadow(ivShadowSkylight, isChecked, true);
                        break;
                    //后备箱
                    case 4:
                        if (isChecked) {
                            cbControl.setText("后备箱关闭");
                            ivRippleTrunk.setVisibility(View.INVISIBLE);
                            // The trunk's down-arc view is hidden now and reloaded with its GIF
                            // when the fade-in ends.
                            ivArcDown.setVisibility(View.INVISIBLE);

                            switchMenuBean.setActionName("后备箱关闭");
                            switchMenuBean.setName("后备箱开启");
                        } else {
                            cbControl.setText("后备箱开启");

                            switchMenuBean.setActionName("后备箱开启");
                            switchMenuBean.setName("后备箱关闭");
                        }
                        initShadow(ivShadowTrunk, isChecked, true);
                        break;

                    default:
                        break;
                }
            }
        });

        // Because the dialog is not cancelable, this icon is the only way to close it without
        // toggling.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Makes the view visible before loading the ripple GIF, because callers may have left it
     * INVISIBLE or GONE.
     */
    private void initRipple(ImageView ivRipple) {
        ivRipple.setVisibility(View.VISIBLE);
        GlideUtils.loadLocalGif(context, R.drawable.ripple, ivRipple);
    }

    /**
     * Single-view overload, reached only for types 0, 3 and 4. It fades the view in (0→1) or out
     * (1→0) over 500 ms. Then, per type, it either loads a state GIF or hides the shadow and state
     * view. Last, it dismisses with a toast or re-enables the checkbox.
     */
    private void initShadow(final ImageView ivShadow, final boolean isChecked, final boolean isNeedDismiss) {
        ObjectAnimator shadowAnymator;
        if (isChecked) {
            // Shown before the fade-in so the alpha change is visible; on fade-out the view stays
            // VISIBLE until the end callback sets it GONE.
            ivShadow.setVisibility(View.VISIBLE);
            shadowAnymator = ObjectAnimator.ofFloat(ivShadow, "alpha", 0, 1);
        } else {
            shadowAnymator = ObjectAnimator.ofFloat(ivShadow, "alpha", 1, 0);
        }
        shadowAnymator.setDuration(500).start();
        shadowAnymator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Stays empty for any type other than 0, 3 and 4.
                String msg = "";
                int type = switchMenuBean.getType();
                switch (type) {
                    //后备箱
                    case 4:
                        if (isChecked) {
                            msg = "后备箱已开启";
                            GlideUtils.loadLocalGif(CarControlDialog.this.context, R.drawable.arc_down, ivArcDown);
                        } else {
                            msg = "后备箱已关闭";
                            // Unchecked trunk: remove shadow and arc, then restart the trunk
                            // ripple so it can be tapped again.
                            ivShadow.setVisibility(View.GONE);
                            ivArcDown.setVisibility(View.GONE);
                            initRipple(ivRippleTrunk);
                        }
                        break;
                    //远程启动
                    case 0:
                        if (isChecked) {
                            msg = "发动机已启动";
                            GlideUtils.loadLocalGif(CarControlDialog.this.context, R.drawable.engine, ivEngine);
                        } else {
                            msg = "发动机已熄火";
                            // Unchecked engine: remove shadow and engine GIF view, then restart
                            // the engine ripple.
                            ivShadow.setVisibility(View.GONE);
                            ivEngine.setVisibility(View.GONE);
                            initRipple(ivRippleEngine);
                        }
                        break;
                    //天窗
                    case 3:
                        if (isChecked) {
                            msg = "天窗已开启";
                            GlideUtils.loadLocalGif(CarControlDialog.this.context, R.drawable.skylight, ivSkylight);
                        } else {
                            msg = "天窗已关闭";
                            // Unchecked skylight hides the shadow and the skylight GIF view.
                            ivShadow.setVisibility(View.GONE);
                            ivSkylight.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }

                // Toggle calls (true) close the dialog and toast the message; the on-show call
                // (false) only re-enables the checkbox.
                if (isNeedDismiss) {
                    dismiss();
                    UIUtils.showToast(context, msg, Gravity.CENTER);
                } else {
                    cbControl.setEnabled(true);
                }
            }
        });
    }

    /**
     * Array overload for doors and windows. It builds one alpha animator per view and plays them
     * together, without changing any view's visibility. When checked, the left and right arc GIFs
     * load whether or not the dialog then closes.
     */
    private void initShadow(final ImageView[] ivShadows, final boolean isChecked, final boolean isNeedDismiss) {
        List<Animator> list = new ArrayList<>();
        for (ImageView ivShadow : ivShadows) {
            ObjectAnimator shadowAnymator;
            if (isChecked) {
                shadowAnymator = ObjectAnimator.ofFloat(ivShadow, "alpha", 0, 1);
            } else {
                shadowAnymator = ObjectAnimator.ofFloat(ivShadow, "alpha", 1, 0);
            }
            list.add(shadowAnymator);
        }
        AnimatorSet set = new AnimatorSet();
        // Duration set on the set applies to every child, so all four views fade in step over 500
        // ms.
        set.setDuration(500).playTogether(list);
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isChecked) {
                    GlideUtils.loadLocalGif(CarControlDialog.this.context, R.drawable.arc_left, ivArcLeft);
                    GlideUtils.loadLocalGif(CarControlDialog.this.context, R.drawable.arc_right, ivArcRight);
                }

                if (isNeedDismiss) {
                    String msg = "";
                    int type = switchMenuBean.getType();
                    switch (type) {
                        //车门
                        case 1:
                            msg = isChecked ? "车门已上锁" : "车门已解锁";

                            // Unchecked: the arc container goes GONE and all four door ripples
                            // restart before the dialog closes.
                            if (!isChecked) {
                                rlArc.setVisibility(View.GONE);
                                initRipple(ivRippleDoor1);
                                initRipple(ivRippleDoor2);
                                initRipple(ivRippleDoor3);
                                initRipple(ivRippleDoor4);
                            }
                            break;
                        //车窗
                        case 2:
                            msg = isChecked ? "车窗已开启" : "车窗已关闭";

                            // Same for windows: arcs go GONE and the four window ripples restart.
                            if (!isChecked) {
                                rlArc.setVisibility(View.GONE);
                                initRipple(ivRippleWindow1);
                                initRipple(ivRippleWindow2);
                                initRipple(ivRippleWindow3);
                                initRipple(ivRippleWindow4);
                            }
                            break;
                        default:
                            break;
                    }
                    // Dismissal comes after the views update; the toast uses the dialog's stored
                    // context.
                    dismiss();
                    UIUtils.showToast(context, msg, Gravity.CENTER);
                } else {
                    cbControl.setEnabled(true);
                }
            }
        });
    }

    //隐藏所有的点模块
    private void hideAllRipple() {
        // INVISIBLE keeps each view's layout space, so the car layout does not shift; doors and
        // windows are hidden through their ripple containers.
        ivRippleEngine.setVisibility(View.INVISIBLE);
        ivRippleSkylight.setVisibility(View.INVISIBLE);
        ivRippleTrunk.setVisibility(View.INVISIBLE);
        rlRippleDoor.setVisibility(View.INVISIBLE);
        rlRippleWindow.setVisibility(View.INVISIBLE);
    }

    //显示所有的点模块
    private void showAllRipple() {
        // Restores visibility only; unlike initRipple, it does not reload the ripple GIF.
        ivRippleEngine.setVisibility(View.VISIBLE);
        ivRippleSkylight.setVisibility(View.VISIBLE);
        ivRippleTrunk.setVisibility(View.VISIBLE);
        rlRippleDoor.setVisibility(View.VISIBLE);
        rlRippleWindow.setVisibility(View.VISIBLE);
    }
}
