/*
 * Shows a camera preview that reads either a licence plate or a VIN, chosen by the OcrType extra,
 * and returns the first recognised text through EventBus. initView places the hint title. initData
 * picks the mode, the hint text and the mask frame. setListener wires the shutter to recognize()
 * and handles the JSON result on the main looper. The lifecycle overrides pass start, stop and
 * destroy through to the preview, and the flash button toggles the light and its icon.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.bean.orderHelper.CarNoOrcBean;
import com.bridarex.gps.bycda.utils.DensityUtils;
import com.bridarex.gps.bycda.utils.EventBusUtil;
import com.bridarex.gps.bycda.utils.GsonUtil;
import com.bridarex.gps.bycda.utils.MainLooper;
import com.bridarex.gps.bycda.utils.ToastUtils;

import java.util.List;

import ocr.EasyPrBiz;
import ocr.util.FlashLightUtils;
import ocr.view.EasyPRPreSurfaceView;
import ocr.view.EasyPRPreView;

public class CarNoOcrActvity extends BaseActivity {
    @Bind(R.id.preSurfaceView)
    EasyPRPreView easyPRPreView;
    @Bind(R.id.btnShutter)
    Button btnShutter;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.text)
    TextView textView;
    @Bind(R.id.flash_light)
    ImageView flash_light;
    private boolean isFlash = false;
    private int type = 0;//车架号2007 车牌 19

    @Override
    protected int getLayoutId() {
        return R.layout.activity_carno_layout;
    }

    @Override
    protected LinearLayout getStatusBarContent() {
        return null;
    }

    @Override
    public void initView() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Integer math puts the title 40dp above the point 4/14 of the way down the screen. E.g. a
        // 1400 px screen where 40dp is 120 px gives 1400*4/14 = 400 minus 120, a 280 px top
        // margin. Multiplying before dividing keeps the fraction from truncating to zero.
        params.topMargin = DensityUtils.getScreenHeight(mGloabContext) * 4 / 14 - DensityUtils.dip2px(mGloabContext, 40);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        title.setLayoutParams(params);
    }

    @Override
    public void initData() {
        // A missing OcrType means plate mode (19); any value other than 19 or 2007 sets none of
        // the title, the OCR type or the frame.
        type = getIntent().getExtras().getInt("OcrType", 19);
        if (type == 19) {
            title.setText("请对准车牌号码,并且在线框范围内");
            easyPRPreView.setOcrType(19);
            easyPRPreView.setMastLayerFrame(EasyPrBiz.getDefRectFrame(mGloabContext));
        } else if (type == 2007) {
            title.setText("请对前面挡风玻璃,汽车铭牌和行驶证上的车架号");
            easyPRPreView.setOcrType(2007);
            easyPRPreView.setMastLayerFrame(EasyPrBiz.getDefVinRectFrame(mGloabContext));
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Skips forwarding when the field is null, as it is after the binder's unbind.
        if (easyPRPreView != null) {
            easyPRPreView.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (easyPRPreView != null) {
            easyPRPreView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (easyPRPreView != null) {
            easyPRPreView.onDestroy();
        }
    }

    @OnClick({R.id.back_btn, R.id.flash_light_btn})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.flash_light_btn:
                // isFlash flips first so that both the icon and the light follow the new state;
                // the selected icon means the light is on.
                isFlash = !isFlash;
                if (isFlash) {
                    flash_light.setImageResource(R.mipmap.flash_camera_sel_btn);
                } else {
                    flash_light.setImageResource(R.mipmap.flash_camera_btn);
                }
                FlashLightUtils.isLightEnable(isFlash);
                break;
        }
    }

    @Override
    public void setListener() {
        easyPRPreView.setRecognizedListener(new EasyPRPreSurfaceView.OnRecognizedListener() {
            @Override
            public void onRecognized(final String result) {
                MainLooper.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        //在主线程执行操作
                        CarNoOrcBean carNoOrcBean = GsonUtil.GsonToBean(result, CarNoOrcBean.class);
                        // When parsing yields null, nothing is shown and the preview stays open.
                        if (carNoOrcBean != null) {
                            // Top-level code -2 is a system error: the server's msg is shown if
                            // non-empty, otherwise the fallback text, and the data block is not
                            // read.
                            if (carNoOrcBean.getCode() == -2) {
                                String msg = "系统错误";
                                if (carNoOrcBean.getMsg() != null && !carNoOrcBean.getMsg().equals("")) {
                                    msg = (String) carNoOrcBean.getMsg();
                                }
                                ToastUtils.show(mActivity, msg);
                                return;
                            }
                            CarNoOrcBean.DataBean dataBean = carNoOrcBean.getData();
                            // A null data block also shows nothing.
                            if (dataBean != null) {
                                int code = dataBean.getMessage().getStatus();
                                // Status 0 or above succeeds only if the first card's first item
                                // has non-empty content; that text is sent as event 16 and the
                                // screen closes. A non-negative status without such content falls
                                // to the switch's default and reports a failed read.
                                if (code >= 0) {
                                    List<CarNoOrcBean.DataBean.CardsinfoBean> cardsinfo = dataBean.getCardsinfo();
                                    if (cardsinfo != null && !cardsinfo.isEmpty()) {
                                        List<CarNoOrcBean.DataBean.CardsinfoBean.ItemsBean> items = cardsinfo.get(0).getItems();
                                        if (items != null && !items.isEmpty()) {
                                            String content = items.get(0).getContent();
                                            if (content != null && !content.equals("")) {
                                                EventBusUtil.sendEvent(new MessageEvent<String>(16, content));
                                                finish();
                                                return;
                                            }
                                        }
                                    }
                                }
                                // Negative statuses map to messages: -3 means the service quota is
                                // used up, -2 means the plate was not found, and -1 or anything
                                // else means recognition failed. The preview stays open for
                                // another try.
                                switch (code) {
                                    case -3:
                                        ToastUtils.show(mActivity, "服务次数不足");
                                        break;
                                    case -2:
                                        ToastUtils.show(mActivity, "车牌号不存在");
                                        break;
                                    case -1:
                                        ToastUtils.show(mActivity, "识别失败");
                                        break;
                                    default:
                                        ToastUtils.show(mActivity, "识别失败");
                                        break;
                                }
                            }
                        }
                    }
                });
            }
        });
        btnShutter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts one recognition; its result arrives through the listener set above, not
                // as a return value.
                easyPRPreView.recognize();
            }
        });
    }


}
