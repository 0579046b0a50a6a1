/*
 * Offers a fixed set of colour buttons and hands the chosen Chinese colour name back to whoever
 * needs it. All buttons share one onClick, which maps each view id to a name and passes it to
 * setData. setData posts the name as MessageEvent code 7 and also sets RESULT_OK with the name
 * under the "color" extra before finishing. The back arrow only finishes, so a caller waiting for
 * a result gets Android's default RESULT_CANCELED.
 */
package com.bridarex.gps.bycda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.utils.EventBusUtil;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;

public class ColorSelect extends BaseNoActivity implements View.OnClickListener {

    private LinearLayout mLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color);
        initView();
        initEvent();
    }

    /**
     * initView
     */
    private void initView() {
        mLayout = (LinearLayout) findViewById(R.id.ll_color_select_statusbar);
        StatusBarSettingUtils.setStatusBar(this, mLayout);
    }

    /**
     * initEvent
     */
    private void initEvent() {
        // Each button, back arrow included, uses this activity as its listener; onClick tells them
        // apart by view id.
        findViewById(R.id.bt_color_select_arr).setOnClickListener(this);

        findViewById(R.id.bt_color_black).setOnClickListener(this);
        findViewById(R.id.bt_color_red).setOnClickListener(this);
        findViewById(R.id.bt_color_deepgray).setOnClickListener(this);
        findViewById(R.id.bt_color_pink).setOnClickListener(this);

        findViewById(R.id.bt_color_shallowgray).setOnClickListener(this);
        findViewById(R.id.bt_color_purple).setOnClickListener(this);
        findViewById(R.id.bt_color_white).setOnClickListener(this);
        findViewById(R.id.bt_color_blue).setOnClickListener(this);

        findViewById(R.id.bt_color_bubbly).setOnClickListener(this);
        findViewById(R.id.bt_color_green).setOnClickListener(this);
        findViewById(R.id.bt_color_yellow).setOnClickListener(this);
        findViewById(R.id.bt_color_coffee).setOnClickListener(this);

        findViewById(R.id.bt_color_orange).setOnClickListener(this);
        findViewById(R.id.bt_color_colours).setOnClickListener(this);
        findViewById(R.id.bt_color_other).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id not listed here does nothing, and the screen stays open.
        switch (v.getId()) {
            case R.id.bt_color_select_arr:
                finish();
                break;
            case R.id.bt_color_black:
                setData("黑色");
                break;
            case R.id.bt_color_red:
                setData("红色");
                break;
            case R.id.bt_color_deepgray:
                setData("深灰色");
                break;
            case R.id.bt_color_pink:
                setData("粉红色");
                break;
            case R.id.bt_color_shallowgray:
                setData("银灰色");
                break;
            case R.id.bt_color_purple:
                setData("紫色");
                break;
            case R.id.bt_color_white:
                setData("白色");
                break;
            case R.id.bt_color_blue:
                setData("蓝色");
                break;
            case R.id.bt_color_bubbly:
                setData("香槟色");
                break;
            case R.id.bt_color_green:
                setData("绿色");
                break;
            case R.id.bt_color_yellow:
                setData("黄色");
                break;
            case R.id.bt_color_coffee:
                setData("咖啡色");
                break;
            case R.id.bt_color_orange:
                setData("橙色");
                break;
            case R.id.bt_color_colours:
                setData("多彩色");
                break;
            // "其他" is delivered the same way as any colour name; no extra input is asked for here.
            case R.id.bt_color_other:
                setData("其他");
                break;
        }
    }

    /**
     * Delivers the name two ways: EventBus subscribers get event code 7, and a caller that used
     * startActivityForResult reads "color". setResult has to come before finish for the result to
     * reach that caller.
     */
    private void setData(String string) {
        Intent intent = new Intent();
        intent.putExtra("color", string);
        EventBusUtil.sendEvent(new MessageEvent<String>(7, string));
        setResult(RESULT_OK, intent);
        finish();
    }
}
