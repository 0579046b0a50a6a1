/*
 * Binds the install step 2 fragment's views from an inflated layout into its fields and routes its
 * clicks into a single handler. bind looks up each id in source and casts the view into the target
 * field. For clickable ids it adds a listener that forwards to target.onClick, so the fragment's
 * one switch handles every button and selector. Four ids (btn_up, btn_next, rl_carnum_create_car,
 * ib_scan_create_car) are wired for clicks only and get no field. unbind clears only the fields
 * that bind assigned.
 */
package com.bridarex.gps.bycda.fragment.orderHelper;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

/**
 * 自助安装步骤2
 */

public class SelfHelpStep2$$ViewBinder<T extends SelfHelpStep2> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails binding when the id is absent from source, so every id here must
     * exist in the layout. The quoted description is used only in that failure message.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        //车牌号 (输入)
        View view = finder.findRequiredView(source, R.id.et_carnum_create_car, "field 'etCarNum'");
        // castView casts to the field's declared type, EditText here. A view of another type fails
        // binding with the same description text.
        target.etCarNum = finder.castView(view, R.id.et_carnum_create_car, "field 'etCarNum'");

        //车牌号 (省份简称)
        View view2 = finder.findRequiredView(source, R.id.tv_carnum_create_car, "field 'tvCityCar'");
        target.tvCityCar = finder.castView(view2, R.id.tv_carnum_create_car, "field 'tvCityCar'");

        //所属公司
        View view3 = finder.findRequiredView(source, R.id.tv_company_create_car, "field 'tvGroup'");
        target.tvGroup = finder.castView(view3, R.id.tv_company_create_car, "field 'tvGroup'");

        //品牌车型选择
        View brandView = finder.findRequiredView(source, R.id.tv_brand_create_car, "field 'tvBrand' and method 'onClick'");
        target.tvBrand = finder.castView(brandView, R.id.tv_brand_create_car, "field 'tvBrand'");
        // ButterKnife's debouncing listener ignores further clicks until the current one has been
        // handled, so a quick double tap opens the brand screen once.
        brandView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        //车主姓名
        View view5 = finder.findRequiredView(source, R.id.et_owner_create_car, "field 'etName'");
        target.etName = finder.castView(view5, R.id.et_owner_create_car, "field 'etName'");

        //车主电话
        View view6 = finder.findRequiredView(source, R.id.et_phone_create_car, "field 'etPhone'");
        target.etPhone = finder.castView(view6, R.id.et_phone_create_car, "field 'etPhone'");

        //车辆颜色选择
        View colorView = finder.findRequiredView(source, R.id.tv_color_create_car, "field 'tvColor' and method 'onClick'");
        target.tvColor = finder.castView(colorView, R.id.tv_color_create_car, "field 'tvColor'");
        colorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });


        // The two marker views get no listener; the fragment only toggles their visibility to show
        // whether VIN or plate is the required field.
        View view9 = finder.findRequiredView(source, R.id.tv_import_1, "field 'tvImport1'");
        target.tvImport1 = finder.castView(view9, R.id.tv_import_1, "field 'tvImport1'");
        View view10 = finder.findRequiredView(source, R.id.tv_import_2, "field 'tvImport2'");
        target.tvImport2 = finder.castView(view10, R.id.tv_import_2, "field 'tvImport2'");
        View view11 = finder.findRequiredView(source, R.id.et_vin_create_car, "field 'etVinNum'");
        target.etVinNum = finder.castView(view11, R.id.et_vin_create_car, "field 'etVinNum'");
        // The VIN scan button needs both a field and a click, because the fragment hides it when
        // plate is the unique property.
        View ibScanVinView = finder.findRequiredView(source, R.id.ib_scan_vin, "field 'ibScanVin' and method 'onClick'");
        target.ibScanVin = finder.castView(ibScanVinView, R.id.ib_scan_vin, "field 'ibScanVin'");
        ibScanVinView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The contract number input is only read when the next step's parameters are built.
        View view13 = finder.findRequiredView(source, R.id.et_input_contract, "field 'et_input_contract'");
        target.et_input_contract = finder.castView(view13, R.id.et_input_contract, "field 'et_input_contract'");
//其他颜色
        View viewColorOther = finder.findRequiredView(source, R.id.ll_other_color, "field 'll_other_color'");
        target.ll_other_color = finder.castView(viewColorOther, R.id.ll_other_color, "field 'll_other_color'");

        // The custom color input lives inside ll_other_color and is shown only when the color
        // selector returns the "其他" choice.
        View viewColorOtherE = finder.findRequiredView(source, R.id.et_other_color, "field 'et_other_color'");
        target.et_other_color = finder.castView(viewColorOtherE, R.id.et_other_color, "field 'et_other_color'");

        //资金方选择
        View findProvide = finder.findRequiredView(source, R.id.tv_zijingfang, "field 'tv_capitalSide' and method 'onClick'");
        target.tv_capitalSide = finder.castView(findProvide, R.id.tv_zijingfang, "field 'tv_capitalSide'");
        findProvide.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        //底部按钮
        View view15 = finder.findRequiredView(source, R.id.btn_up, "method 'onClick'");
        view15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View view16 = finder.findRequiredView(source, R.id.btn_next, "method 'onClick'");
        view16.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        //车牌号选择
        View view17 = finder.findRequiredView(source, R.id.rl_carnum_create_car, "method 'onClick'");
        view17.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        //车牌号识别
        View view18 = finder.findRequiredView(source, R.id.ib_scan_create_car, "method 'onClick'");
        view18.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Nulls every field set in bind so the fragment keeps no view references after its view is
     * gone. The click listeners stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.etCarNum = null;
        target.tvCityCar = null;
        target.tvGroup = null;
        target.tvBrand = null;
        target.etName = null;
        target.etPhone = null;
        target.tvColor = null;
        target.tvImport1 = null;
        target.tvImport2 = null;
        target.etVinNum = null;
        target.ibScanVin = null;
        target.et_input_contract = null;
        target.ll_other_color = null;
        target.et_other_color = null;
        target.tv_capitalSide= null;
    }
}
