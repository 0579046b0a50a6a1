// Stand-in for the eTop plate-recognition screen: there is no eTop authorization, so it refuses at once (toast, RESULT_CANCELED, no data).
package com.etop.PLDemo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class EtScanPlateActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "车牌识别未授权", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
