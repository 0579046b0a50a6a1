// Stand-in for the eTop VIN-recognition screen: there is no eTop authorization, so it refuses at once (toast, RESULT_CANCELED, no data).
package com.etop.vincode;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class EtVinScanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "VIN码识别未授权", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
