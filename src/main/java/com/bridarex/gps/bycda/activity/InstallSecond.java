/*
 * Collects the second step of an install form: wire colours and locations, an install location, a
 * remark and at least two photos, then forwards them with the first step's data. Colour labels are
 * filled from ColorSelect results, with the request code (1 to 4) choosing the label. Each photo
 * is saved under a timestamp name, uploaded, and only added to the grid once the upload succeeds.
 * mLists, mList_path and mList_upload_path change together so that a user picture has the same
 * index in all three. Pressing Next validates the fields, adds everything to the bundle from the
 * previous screen and starts InstallThird with it.
 */
package com.bridarex.gps.bycda.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.adapter.MyGvAdapter;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.FileUtils;
import com.bridarex.gps.bycda.utils.ImageTools;
import com.bridarex.gps.bycda.utils.PrintLogUtil;
import com.bridarex.gps.bycda.utils.SimpleWatcher;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.widget.MyGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the photo grid's item-click listener, so grid taps arrive in onItemClick with the
 * adapter position.
 */
public class InstallSecond extends BaseNoActivity implements AdapterView.OnItemClickListener{
    private LinearLayout mLayout;
    private Button mBtBack;
    private RelativeLayout mRlAcc;
    private RelativeLayout mRlOil;
    private RelativeLayout mRlAnode;
    private RelativeLayout mRlCathode;
    private TextView mTvAccColor;
    private TextView mTvOilColor;
    private TextView mTvAnodeColor;
    private TextView mTvCathodeColor;
    private EditText mEtAcc;
    private EditText mEtOil;
    private EditText mEtAnode;
    private EditText mEtCathode;
    private EditText mEtInstall;
    private EditText mEtRemark;
    private Button mBtNext;
    private MyGridView mGv;
    private MyGvAdapter mGvAdapter;
    /**
     * Grid entries, starting as two sample pictures (isAdd false); addPicToList puts user pictures
     * in front of the samples and drops a sample each time one is replaced.
     */
    private List<Picture> mLists=new ArrayList<Picture>();
    private Picture mPic1;
    private Picture mPic2;
    /**
     * Both image request codes go through the same onActivityResult switch as the colour codes 1
     * to 4, so they must stay different from those.
     */
    public static final int IMAGE_CAPTURE = 5;
    public static final int IMAGE_SELECT = 6;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to decide which
     * action to resume.
     */
    private static final int REQUEST_PERMISSION_CAMERA_CODE = 1;//相机
    private static final int REQUEST_PERMISSION_SELECTPIC_CODE = 2;//相册
    private static final int SCALE = 3;
    /**
     * Bundle from the previous step; toInstallThird adds this step's values to it and sends it on.
     */
    private Bundle mBundle;
    private LinearLayout mLlLine;
    private RelativeLayout mRlRemark;
    /**
     * Local file names of the uploaded photos, in the same order as the user pictures at the front
     * of mLists.
     */
    private ArrayList<String> mList_path=new ArrayList<>();
    /**
     * Values returned by each successful upload, parallel to mList_path; isComplete counts this
     * list, not mLists.
     */
    private ArrayList<String> mList_upload_path=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the window when the keyboard opens, so the lower fields and the Next button stay
        // reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_install_second);
        // Order matters: initData needs mLlLine and the list already handed to the adapter, and
        // initEvent needs every view to have been found.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mLayout=(LinearLayout)findViewById(R.id.ll_install_second_statusbar);
        StatusBarSettingUtils.setStatusBar(InstallSecond.this,mLayout);
        mBtBack=(Button)findViewById(R.id.bt_install_second_arr);
        mLlLine=(LinearLayout)findViewById(R.id.ll_install_second_line);
        mRlAcc=(RelativeLayout)findViewById(R.id.rl_install_second_acccolor);
        mRlOil=(RelativeLayout)findViewById(R.id.rl_install_second_oilcolor);
        mRlAnode=(RelativeLayout)findViewById(R.id.rl_install_second_anodecolor);
        mRlCathode=(RelativeLayout)findViewById(R.id.rl_install_second_cathodecolor);
        mRlRemark=(RelativeLayout)findViewById(R.id.rl_install_second_remark);
        mTvAccColor=(TextView)findViewById(R.id.tv_installsecond_acccolor);
        mTvOilColor=(TextView)findViewById(R.id.tv_installsecond_oilcolor);
        mTvAnodeColor=(TextView)findViewById(R.id.tv_installsecond_anodecolor);
        mTvCathodeColor=(TextView)findViewById(R.id.tv_installsecond_cathodecolor);
        mEtAcc=(EditText)findViewById(R.id.et_installsecond_acclocation);
        mEtOil=(EditText)findViewById(R.id.et_installsecond_oillocation);
        mEtAnode=(EditText)findViewById(R.id.et_installsecond_anodelocation);
        mEtCathode=(EditText)findViewById(R.id.et_installsecond_cathodelocation);
        mEtInstall=(EditText)findViewById(R.id.et_installsecond_installlocation);
        mEtRemark=(EditText)findViewById(R.id.et_installsecond_remark);

        // Each watcher gets its field, this activity and a number: 20 for the location fields and
        // 100 for the remark.
        mEtAcc.addTextChangedListener(new SimpleWatcher(mEtAcc,InstallSecond.this,20));
        mEtOil.addTextChangedListener(new SimpleWatcher(mEtOil,InstallSecond.this,20));
        mEtAnode.addTextChangedListener(new SimpleWatcher(mEtAnode,InstallSecond.this,20));
        mEtCathode.addTextChangedListener(new SimpleWatcher(mEtCathode,InstallSecond.this,20));
        mEtInstall.addTextChangedListener(new SimpleWatcher(mEtInstall,InstallSecond.this,20));
        mEtRemark.addTextChangedListener(new SimpleWatcher(mEtRemark,InstallSecond.this,100));

        mBtNext=(Button)findViewById(R.id.bt_install_second_next);
        mGv=(MyGridView)findViewById(R.id.gv_install_second);
        // The adapter gets the same mLists object that initData and addPicToList later change;
        // setList is called after each change.
        mGvAdapter=new MyGvAdapter(this,mLists);
        mGv.setOnItemClickListener(this);
        mGv.setAdapter(mGvAdapter);
    }

    private void initData() {
        // The launching intent must carry a bundle under "install1"; if it has no extras,
        // getExtras returns null and this line throws.
        mBundle = getIntent().getExtras().getBundle("install1");
        mPic1=new Picture();
        mPic1.imgUrl="assets://pic_sample1.png";
        mPic1.isAdd=false;
        mPic2=new Picture();
        mPic2.imgUrl="assets://pic_sample2.png";
        mPic2.isAdd=false;
        mLists.add(mPic1);
        mLists.add(mPic2);

        // When getWifi is 0 the wire section is shown, and isComplete makes its colour and
        // location fields required.
        if (AppData.GetInstance(this).getWifi()==0){
            mLlLine.setVisibility(View.VISIBLE);
        }else {
            mLlLine.setVisibility(View.GONE);
        }
    }



    private void initEvent() {
        mBtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRlAcc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code tells onActivityResult which label gets the result: 1 ACC, 2
                // oil, 3 anode, 4 cathode.
                toSelectColor(1);
            }
        });
        mRlOil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSelectColor(2);
            }
        });
        mRlAnode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSelectColor(3);
            }
        });
        mRlCathode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSelectColor(4);
            }
        });
        mBtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation also does the navigation: isComplete only calls toInstallThird once
                // every check has passed.
                isComplete();
            }
        });
        mRlRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mEtRemark.requestFocus() ;
                    InputMethodManager imm = (InputMethodManager)mEtRemark.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    // Shows the keyboard with no show flags and HIDE_NOT_ALWAYS (2) as the hide
                    // flag, after moving focus to the remark field.
                    imm.toggleSoftInput(0,2);
                }catch (Exception e){
                    PrintLogUtil.print(e+"");
                }
            }
        });
    }
    /**
     * The int passed in becomes the request code, and onActivityResult reads it back to pick one
     * of the four colour labels.
     */
    private void toSelectColor(int i) {
        Intent intent=new Intent(this,ColorSelect.class);
        startActivityForResult(intent,i);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled colour picker, camera or gallery leaves the
        // labels and photos as they were.
        if (resultCode == Activity.RESULT_OK&&resultCode != Activity.RESULT_CANCELED) {
            String bResult="";
            if (data!=null){
                // Image results carry no "color" extra, so it is read only for the colour codes;
                // if the colour intent is null, bResult stays "" and the chosen label is cleared.
                if (requestCode!=IMAGE_CAPTURE&&requestCode!=IMAGE_SELECT){
                    bResult=data.getExtras().getString("color");
                }
            }
            switch (requestCode){
                case 1:
                    mTvAccColor.setText(bResult);
                    break;
                case 2:
                    mTvOilColor.setText(bResult);
                    break;
                case 3:
                    mTvAnodeColor.setText(bResult);
                    break;
                case 4:
                    mTvCathodeColor.setText(bResult);
                    break;
                case IMAGE_CAPTURE:
                    try{
                        // Reads back the file that captureImage told the camera to write
                        // (image.jpg at the external storage root); the result intent itself is
                        // not used.
                        String url=Environment.getExternalStorageDirectory()+"/image.jpg";
                        Bitmap bitmap = BitmapFactory.decodeFile(url);
                        SoftReference<Bitmap> image =  new SoftReference<Bitmap>(bitmap);
                        // The reference is checked right after it is made, so in practice this
                        // catches a decode that returned no bitmap, for example a missing or
                        // unreadable file.
                        if (image.get() == null) {
                            ToastUtils.show(InstallSecond.this,"当前手机被占用内存过高");
                            return;
                        }
                        // The current time in milliseconds is the base name: the copy is saved as
                        // that name plus ".jpg", and the same string is uploaded and stored in
                        // mList_path.
                        final String fileName = String.valueOf(System.currentTimeMillis());
                        ImageTools.savePhotoToSDCard(image.get(), FileUtils.SDPATH, fileName);
                        // The copy has already been written to FileUtils.SDPATH, so the decoded
                        // bitmap is released before the upload starts.
                        bitmap.recycle();
                        final Picture picture = new Picture();
                        picture.imgUrl=fileName+".jpg";
                        picture.isAdd=true;
                        // Nothing changes in the grid or the path lists until onSuccess; on
                        // failure the saved copy stays on disk but is not listed.
                        CDAHttpUtil.uploadPicture(this, fileName+".jpg", new CDAHttpUtil.UploadCallBack() {
                            @Override
                            public void onSuccess(String object) {
                                // All three lists are updated together in this callback, which
                                // keeps the indexes that onItemClick uses for deletion in step.
                                addPicToList(picture);
                                mList_path.add(fileName+".jpg");
                                mGvAdapter.setList(mLists);
                                mList_upload_path.add(object);
                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                    }catch (Exception e){
                        PrintLogUtil.print(e+"===");
                    }

                    break;
                case IMAGE_SELECT:
                    ContentResolver resolver = getContentResolver();
                    if (data!=null){
                        // The gallery returns a content Uri in the result data, and MediaStore
                        // decodes it into a full bitmap through the ContentResolver.
                        final Uri uri = data.getData();
                        Bitmap bitmap = null;
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(resolver, uri);
                            SoftReference<Bitmap> image =  new SoftReference<Bitmap>(bitmap);
                            if (image.get() == null) {
                                ToastUtils.show(InstallSecond.this,"当前手机被占用内存过高");
                                return;
                            }
                            final String fileName = String.valueOf(System.currentTimeMillis());
                            ImageTools.savePhotoToSDCard(image.get(), FileUtils.SDPATH, fileName);
                            bitmap.recycle();
                            final Picture picture = new Picture();
                            picture.imgUrl=fileName+".jpg";
                            picture.isAdd=true;

                            CDAHttpUtil.uploadPicture(this, fileName+".jpg", new CDAHttpUtil.UploadCallBack() {
                                @Override
                                public void onSuccess(String object) {
                                    addPicToList(picture);
                                    mList_path.add(fileName+".jpg");
                                    mGvAdapter.setList(mLists);
                                    mList_upload_path.add(object);
                                }

                                @Override
                                public void onFailure() {

                                }
                            });
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }else {
                        // A gallery result with no data is dropped without a message.
                        return;
                    }
                    break;
            }
        }
    }

    //将新图片添加进list集合，替换示例图片
    private void addPicToList(Picture picture) {
        // The two size checks handle lists that deletions have shrunk: [mPic2] becomes [new,
        // mPic2], [p1] becomes [p1, new], and an empty list becomes [new].
        if (mLists.size()==0){
            mLists.add(picture);
            return;
        }else if (mLists.size()==1){
            if (mLists.get(0).isAdd){
                mLists.add(picture);
            }else {
                Picture pic=mLists.get(0);
                mLists.clear();
                mLists.add(picture);
                mLists.add(pic);
            }
            return;
        }
        // The three checks cover every isAdd combination of the first two entries, so the first
        // pass always returns. Tracing from [mPic1, mPic2]: photo 1 gives [p0, mPic2], photo 2
        // gives [p0, p1], and later photos are appended.
        for (int i = 0; i <mLists.size() ; i++) {
            if (!mLists.get(0).isAdd){
                mLists.clear();
                mLists.add(picture);
                mLists.add(mPic2);
                return;
            }
            if (mLists.get(0).isAdd&&!mLists.get(1).isAdd){
                Picture pics=mLists.get(0);
                mLists.clear();
                mLists.add(pics);
                mLists.add(picture);
                return;
            }
            if (mLists.get(0).isAdd&&mLists.get(1).isAdd){
                mLists.add(picture);
                return;
            }

        }
    }

    /**
     * 点击下一步时验证输入框
     */
    private void isComplete() {
        // Same getWifi test as in initData, so the wire fields are only required while their
        // section is shown; the oil fields are never required.
        if (AppData.GetInstance(this).getWifi()==0){
            if (mTvAccColor.getText().equals("")){
                ToastUtils.show(InstallSecond.this,"请选择ACC线颜色");
                return;
            }
            if (mEtAcc.getText().toString().trim().equals("")){
                ToastUtils.show(InstallSecond.this,"请输入ACC线的位置");
                return;
            }
            if (mTvAnodeColor.getText().equals("")){
                ToastUtils.show(InstallSecond.this,"请选择电源正极颜色");
                return;
            }
            if (mEtAnode.getText().toString().trim().equals("")){
                ToastUtils.show(InstallSecond.this,"请输入电源正极位置");
                return;
            }
            if (mTvCathodeColor.getText().equals("")){
                ToastUtils.show(InstallSecond.this,"请选择电源负极颜色");
                return;
            }
            if (mEtCathode.getText().toString().trim().equals("")){
                ToastUtils.show(InstallSecond.this,"请输入电源负极位置");
                return;
            }
        }
        if (mEtInstall.getText().toString().trim().equals("")){
            ToastUtils.show(InstallSecond.this,"请输入安装位置");
            return;
        }
        // Counts confirmed uploads, so photos still uploading or failed uploads do not count
        // toward the two needed.
        if (mList_upload_path.size()<2){
            ToastUtils.show(InstallSecond.this,"请至少上传2张照片");
            return;
        }
        toInstallThird();

    }
    /**
     * mBundle is changed in place and this screen is not finished, so going back and pressing Next
     * again overwrites the same keys with the current values.
     */
    private void toInstallThird() {
        Intent intent=new Intent(InstallSecond.this,InstallThird.class);
        mBundle.putStringArrayList("path",mList_path);
        mBundle.putStringArrayList("upload_path",mList_upload_path);
        mBundle.putString("acccolor",mTvAccColor.getText().toString());
        mBundle.putString("acclocation",mEtAcc.getText().toString().trim());
        mBundle.putString("oilcolor",mTvOilColor.getText().toString());
        mBundle.putString("oillocation",mEtOil.getText().toString().trim());
        mBundle.putString("anodecolor",mTvAnodeColor.getText().toString());
        mBundle.putString("anodelocation",mEtAnode.getText().toString().trim());
        mBundle.putString("cathodecolor",mTvCathodeColor.getText().toString());
        mBundle.putString("cathodelocation",mEtCathode.getText().toString().trim());
        mBundle.putString("installlocation",mEtInstall.getText().toString().trim());
        mBundle.putString("remarkinfo",mEtRemark.getText().toString().trim());
        // The previous step's values travel on under the new key "install2", together with
        // everything added above.
        intent.putExtra("install2",mBundle);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // A position equal to the number of Pictures is past the last entry, which the existing
        // comment treats as the add button.
        if (position==getDataSize()){//如果为添加按钮
            showAlertDialog(false, "提示",new String[]{"拍照", "从图库选择", "取消"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog's which is 0-based, so adding 1 maps the three items to
                            // cases 1 to 3; for example, tapping the gallery item gives which 1
                            // and case 2.
                            switch (which + 1){
                                case 1://拍照
                                    // Storage permission is requested together with the camera
                                    // permission, but the capture only waits on the camera permission.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        // When storage is missing, CAMERA is listed first, so in
                                        // onRequestPermissionsResult grantResults[0] is the camera
                                        // result for either request made here.
                                        if (ContextCompat.checkSelfPermission(InstallSecond.this,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE)!=0) {
                                            ActivityCompat.requestPermissions(InstallSecond.this,new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_PERMISSION_CAMERA_CODE);
                                        }
                                        else if (ContextCompat.checkSelfPermission(InstallSecond.this,
                                                Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED) {
                                            captureImage(FileUtils.SDPATH);
                                        }else {
                                            ActivityCompat.requestPermissions(InstallSecond.this,new String[]{Manifest.permission.CAMERA},REQUEST_PERMISSION_CAMERA_CODE);
                                        }
                                    }else {
                                        captureImage(FileUtils.SDPATH);
                                    }
                                    // In this branch the dialog is closed whether or not a
                                    // permission prompt was shown; in the gallery branch it stays
                                    // open while permission is requested.
                                    dialog.dismiss();
                                    break;
                                case 2://选择相册
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        if (ContextCompat.checkSelfPermission(InstallSecond.this,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED) {
                                                selectImage();
                                                dialog.dismiss();
                                        }else {
                                            ActivityCompat.requestPermissions(InstallSecond.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_PERMISSION_SELECTPIC_CODE);
                                        }
                                    }else {
                                        selectImage();
                                        dialog.dismiss();
                                    }
                                    break;
                                case 3:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });
        }else {
            // Only user pictures can be deleted; tapping a sample (isAdd false) does nothing.
            if (mLists.get(position).isAdd){
                showAlertDialog("提示","是否删除此图片？","确定","取消",
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the same index from all three parallel lists. For [p0, mPic2]
                        // with paths [p0], deleting position 0 leaves [mPic2] and two empty path
                        // lists, and the local copy is deleted through FileUtils.
                        mLists.remove(position);
                        FileUtils.delFile(mList_path.get(position));
                        mList_path.remove(position);
                        mList_upload_path.remove(position);
                        mGvAdapter.setList(mLists);
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        }

    }

    /**
     * 动态权限申请
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which Android can deliver when the request is interrupted, is
        // ignored.
        if (grantResults.length >= 1) {
            // Despite the name, for the camera code this is the CAMERA result, because CAMERA
            // comes first in both arrays requested in onItemClick.
            int writeResult = grantResults[0];
            //相机权限
            if (requestCode == REQUEST_PERMISSION_CAMERA_CODE) {
                boolean writeGranted = (writeResult == PackageManager.PERMISSION_GRANTED);
                if (writeGranted) {
                    // A granted camera result resumes the capture at once, so the user does not
                    // have to tap the add cell again.
                    captureImage(FileUtils.SDPATH);
                }
            }
            //相册权限
            else if (requestCode == REQUEST_PERMISSION_SELECTPIC_CODE) {
                boolean writeGranted = (writeResult == PackageManager.PERMISSION_GRANTED);
                if (writeGranted) {
                    // Resumes the gallery pick that was interrupted by the storage permission
                    // prompt.
                    selectImage();
                } else {
                    ToastUtils.show(InstallSecond.this,"您禁止了访问内存卡的权限，无法访问相册,请到应用管理内开启权限");
                }
            }
        }

    }

    private int getDataSize(){
        // Treats a null list as empty, so the add-button position becomes 0.
        return mLists == null ? 0 : mLists.size();
    }
    /**
     * 拍照
     */
    public void captureImage(String path){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size photo to this fixed file, which onActivityResult then
        // decodes; each capture overwrites the previous one.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(Environment
                        .getExternalStorageDirectory(), "image.jpg")));
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

        startActivityForResult(intent, InstallSecond.IMAGE_CAPTURE);
    }

    /**
     * 从相册中选择
     */
    public void selectImage(){
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        // ACTION_PICK with an image type lets the user choose an existing image; the Uri comes
        // back in the result intent's data.
        startActivityForResult(intent, IMAGE_SELECT);
    }

    /**
     * Builds a message dialog that cannot be cancelled by back or by tapping outside, so the user
     * must use one of the two buttons.
     */
    private void showAlertDialog(String title, String msg, String postive, String negative, DialogInterface.OnClickListener onPositive,DialogInterface.OnClickListener onNegative) {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(postive, onPositive)
                .setNegativeButton(negative, onNegative).show();
    }

    /**
     * Builds a list dialog; onItemClick passes false, so the chooser also needs an explicit choice
     * such as its own cancel item.
     */
    private void showAlertDialog(boolean cancelable, String title, String[] items, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setCancelable(cancelable)
                .setTitle(title)
                .setItems(items, listener).show();
    }

    /**
     * 图片封装
     */
    public class Picture implements Serializable {
        public String imgUrl;
        /**
         * True for user pictures and false for samples; addPicToList and onItemClick unbox it
         * directly, and every Picture made here sets it.
         */
        public Boolean isAdd;
    }

    /**
     * These three overrides only call the superclass; the save override is the PersistableBundle
     * variant, not the single-bundle one.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tied to this activity's destruction, not to moving to InstallThird, because
        // toInstallThird starts the next screen without finishing this one.
        FileUtils.deleteDir();
    }
}
