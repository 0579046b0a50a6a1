/*
 * Submits the current vehicle's number, id, location, serial and address to the server through
 * sponsorNow, together with a phone number chosen by the user. The number can be typed, filled
 * from two recent-contact buttons, picked from the system contacts or returned by ContactsSelect.
 * On commit, mobileJudge checks the number first: a number with an account is submitted straight
 * away, while an unknown one opens a popup that offers an SMS invitation or a WeChat share. The
 * SMS path asks for SEND_SMS, sends the fixed message and counts the sent reports; once every part
 * is reported sent, it submits again with type 2. Each successful submission stores the number
 * through ContactsDao and finishes the activity, and onResume reloads the recent-contact buttons
 * from that store.
 */
package com.bridarex.gps.bycda.activity;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.bean.ContactsBean;
import com.bridarex.gps.bycda.bean.MobileJudgeBean;
import com.bridarex.gps.bycda.dao.ContactsDao;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.CheckUtil;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.PrintLogUtil;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.MyPopWin;
import com.bridarex.gps.bycda.widget.MyProgressDialog;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class StartPhotograph extends BaseNoActivity {

	private String TAG = "StartPhotograph===";

	@Bind(R.id.ll_main_startphotograph)
	LinearLayout mLlMain;// 主布局
	@Bind(R.id.ll_start_photograph_statusbar)
	LinearLayout mLayout;// 状态栏布局
	@Bind(R.id.et_start_photograph_phone)
	EditText mEtPhone;// 输入框
	@Bind(R.id.tv_start_photograph_carnum)
	TextView mTvCarNum;
	@Bind(R.id.tv_start_photograph_carowner)
	TextView mTvCarOwner;
	@Bind(R.id.tv_start_photograph_address)
	TextView mTvAddress;
	@Bind(R.id.bt_contact_one)
	LinearLayout mBtOne;// 最近联系人1
	@Bind(R.id.bt_contact_two)
	LinearLayout mBtTwo;// 最近联系人2
	@Bind(R.id.cb_mail_commit)
	CheckBox mCbMail;

	@Bind(R.id.tv_name_one)
	TextView mTvNameOne;
	@Bind(R.id.tv_phone_one)
	TextView mTvPhoneOne;
	@Bind(R.id.tv_name_two)
	TextView mTvNameTwo;
	@Bind(R.id.tv_phone_two)
	TextView mTvPhoneTwo;

	
	private MyProgressDialog mDialog;
	private ContactsDao mContactsDao;
	/**
	 * mPopWin is the invite popup with the SMS and WeChat choices. mGuideWin is the full-screen
	 * guide shown on first use.
	 */
	private PopupWindow mPopWin,mGuideWin;
	private View mPopView,mGuideView;
	private LinearLayout mLlWx, mLlMail;
	private RelativeLayout mRlClose;

	/**
	 * Values read from the launching intent in initData. mCarVin is only displayed when mCarNum is
	 * null or empty.
	 */
	private String mDeviceId, mCarNum, mAddress, mSn, mCarVin, mCarId, mCarOwner;
	private double mLat, mLng;
	private AppData mAppData;

	/**
	 * In-memory copy of the persisted flag. It is cleared both here and in storage when the guide
	 * is shown, so the guide appears at most once.
	 */
	private boolean mIsNeedToShowGuideWin;

	private Gson mGson = new Gson();

	private List<ContactsBean> mList = new ArrayList<>();
	private MyPopWin mMyWin;

	private SmsManager smsManager;
	/**
	 * Actions for the sent and delivered broadcasts. The PendingIntents built from them in
	 * initData fire these broadcasts, and the two receivers below listen for them.
	 */
	private String SENT_SMS_ACTION = "SENT_SMS_ACTION";
	private String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
	private PendingIntent sentPI;
	private PendingIntent deliverPI;
	/**
	 * mSendCount counts successful sent reports for the current message, and mMsgCount is the
	 * number of parts that message was split into. The follow-up submission fires when the two
	 * match.
	 */
	private int mSendCount;
	private int mMsgCount;
	public IWXAPI api;
	/**
	 * Nickname returned by mobileJudge for a known number. commit sends it to sponsorNow and
	 * stores it with the contact.
	 */
	public String mUserName = "";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_photograph);
		ButterKnife.bind(this);

		// The order matters. initData creates mMyWin and reads the intent extras that initView
		// uses, and initView builds the popups that initEvent attaches listeners to.
		initData();

		initView();

		initEvent();

		registerWeChat();

		// The guide is shown one second after creation through guideWinHandler, and only while the
		// stored flag allows it.
		guideWinHandler.postDelayed(guideWindTask, 1000);

	}

	private void initView() {
		StatusBarSettingUtils.setStatusBar(this, mLayout);

		mPopView = View.inflate(this, R.layout.view_startphotograph_window, null);
		mGuideView = View.inflate(this,R.layout.view_guide_startphoto,null);
		mRlClose = (RelativeLayout)mGuideView.findViewById(R.id.guideview_rl_startphoto_phone);
		mLlMail = (LinearLayout) mPopView.findViewById(R.id.ll_msg_startphotograph);
		mLlWx = (LinearLayout) mPopView.findViewById(R.id.ll_wechat_startphotograph);
		// Both windows are built by mMyWin, so initData must already have created it.
		mPopWin = mMyWin.getWindow(mPopView);
		mGuideWin = mMyWin.getAllScreenWindow(mGuideView);

		// A null or zero-length car number falls back to the VIN, so a record with only a VIN
		// still shows an identifier.
		mTvCarNum.setText((mCarNum != null && mCarNum.length() > 0) ? mCarNum : mCarVin);
		mTvCarOwner.setText(mCarOwner);
		mTvAddress.setText(mAddress);

		initProgressDialog();

	}

	private void initData() {
		mAppData = AppData.GetInstance(this);
		// ButterKnife.bind has already run, so the checkbox exists. Opening the messaging app
		// after a direct submission starts switched on.
		mCbMail.setChecked(true);

		mMyWin = new MyPopWin(this);
		mIsNeedToShowGuideWin = mAppData.getIsNeedToShowStartPhotoWin();
		
		Intent intent = getIntent();
		mLat = intent.getDoubleExtra("lat", 0.0);
		mLng = intent.getDoubleExtra("lng", 0.0);
		mDeviceId = intent.getStringExtra("deviceId");
		mCarNum = intent.getStringExtra("carNum");
		mCarVin = intent.getStringExtra("carVin");
		mCarId = intent.getStringExtra("carId");
		mSn = intent.getStringExtra("sn");
		mAddress = intent.getStringExtra("address");
		mCarOwner = intent.getStringExtra("carOwner");

		smsManager = SmsManager.getDefault();

		// Both PendingIntents use request code 0, but their actions differ, so the system keeps
		// them as two separate broadcasts.
		sentPI = PendingIntent.getBroadcast(this, 0, new Intent(SENT_SMS_ACTION), 0);
		deliverPI = PendingIntent.getBroadcast(this, 0, new Intent(DELIVERED_SMS_ACTION), 0);
		// These registrations are undone in onDestroy, and the two places must stay paired.
		registerReceiver(sendMessage, new IntentFilter(SENT_SMS_ACTION));
		registerReceiver(receiver, new IntentFilter(DELIVERED_SMS_ACTION));
	}

	private void initEvent() {
		mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Lets mMyWin restore the activity window after the popup closes.
				mMyWin.windowToRecover(StartPhotograph.this);
			}
		});

		mLlMail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// This only asks for the permission. The SMS itself is sent from
				// onRequestPermissionsResult under request code 1 once the permission is granted.
				ActivityCompat.requestPermissions(StartPhotograph.this, new String[] { Manifest.permission.SEND_SMS }, 1);
				mPopWin.dismiss();
			
			}
		});

		mLlWx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.shareToWx(StartPhotograph.this, api);
				mPopWin.dismiss();
			}
		});
		
		mRlClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mGuideWin.dismiss();
			}
		});
	}

	private void setButton() {
		// Reloads the stored contacts, and the first two entries fill the buttons. For example,
		// with one saved contact mBtOne shows its name and phone, while mBtTwo is hidden and its
		// texts are cleared.
		mContactsDao = new ContactsDao(this);
		mList.clear();
		mList = mContactsDao.getData("");
		if (mList != null) {
			mBtOne.setVisibility(mList.size() > 0 ? View.VISIBLE : View.GONE);
			mBtTwo.setVisibility(mList.size() > 1 ? View.VISIBLE : View.GONE);
			String nameOne = mList.size() > 0 ? mList.get(0).getName() : "";
			String phoneOne = mList.size() > 0 ? mList.get(0).getPhone() : "";
			String nameTwo = mList.size() > 1 ? mList.get(1).getName() : "";
			String phoneTwo = mList.size() > 1 ? mList.get(1).getPhone() : "";
			mTvNameOne.setText(nameOne);
			mTvPhoneOne.setText(phoneOne);
			mTvNameTwo.setText(nameTwo);
			mTvPhoneTwo.setText(phoneTwo);
		} else if (mList == null || mList.size() == 0) {
			mBtOne.setVisibility(View.GONE);
			mBtTwo.setVisibility(View.GONE);
		}
	}

	@OnClick({ R.id.bt_commit_startphotograph, R.id.bt_contact_one, R.id.bt_contact_two, R.id.iv_start_photograph_arr,
			R.id.iv_start_photograph_contacts, R.id.rl_start_photograph_contacts })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_commit_startphotograph:
			final String phone = mEtPhone.getText().toString().trim();
			// A number that fails CheckUtil.isMobile stops here with a toast, before any request
			// is made.
			if (!CheckUtil.isMobile(phone)) {
				ToastUtils.show(this, "请输入正确的手机号码");
				return;
			}

			CDAHttpUtil.mobileJudge(this, phone, new CDAHttpUtil.SucceedCallBack<String>() {

				@Override
				public void onSuccess(String data) {
					MobileJudgeBean json = mGson.fromJson(data, MobileJudgeBean.class);
					// Non-null data means the number has an account, so it is submitted as type 1.
					// Otherwise the invite popup opens, anchored to the main layout.
					if (json.getData() != null) {
						mUserName = json.getData().getNickName();
						commit(phone, mDeviceId, 1);
					}else{
						mUserName = "";
						mMyWin.showWindow(mPopWin, mLlMain);
					}
				}
			});

			break;
		case R.id.bt_contact_one:
			String contactPhone = mTvPhoneOne.getText().toString();
			mEtPhone.setText(contactPhone);
			// Moves the cursor to the end of the filled-in number.
			mEtPhone.setSelection(contactPhone.length());
			break;
		case R.id.bt_contact_two:
			String contactPhone1 = mTvPhoneTwo.getText().toString();
			mEtPhone.setText(contactPhone1);
			mEtPhone.setSelection(contactPhone1.length());
			break;
		case R.id.iv_start_photograph_arr:
			finish();
			break;
		case R.id.iv_start_photograph_contacts:
			// The system contact picker only starts after onRequestPermissionsResult sees
			// READ_CONTACTS granted.
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_CONTACTS }, 0);
			break;
		case R.id.rl_start_photograph_contacts:
			// Request code 1 is matched in onActivityResult, which reads the "phone" extra of the
			// result.
			startActivityForResult(new Intent(this, ContactsSelect.class), 1);
			break;
		}
	}

	/**
	 * Called with type 1 from the known-number path and with type 2 from the SMS sent receiver.
	 * Only type 1 may open the messaging app afterwards.
	 */
	private void commit(final String phone, String deviceId, final int type) {

		CDAHttpUtil.sponsorNow(this, phone,mUserName, deviceId, type, mCarNum, mCarId, new LatLng(mLat, mLng), mSn, mAddress,
				new CDAHttpUtil.SucceedCallBack<String>() {

					@Override
					public void onSuccess(String data) {
						ContactsDao dao = new ContactsDao(StartPhotograph.this);
						List<ContactsBean> list = dao.getData(phone);
						// Removes any earlier record for this phone, so the re-added record
						// carries the current time.
						if (list != null && list.size() > 0) {
							dao.delete(phone);
						}
						dao.add(mUserName.equals("")?"未注册用户":mUserName, phone, AppUtils.getCurrentTime());

						if (type == 1) {
							if (mCbMail.isChecked()) {
								sendMsg(phone);
							}
						}

						// The progress dialog is only showing on the SMS path, and it is closed
						// before the activity finishes.
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}

						finish();
					}
				});

	}

	/**
	 * Opens the system messaging screen prefilled with the number and Contants.MAIL_MSG. The user
	 * sends the message from there, and nothing is sent here.
	 */
	private void sendMsg(String phone) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.putExtra("address", phone);
		intent.putExtra("sms_body", Contants.MAIL_MSG);
		intent.setType("vnd.android-dir/mms-sms");
		startActivity(intent);
	}

	private void initProgressDialog() {
		mDialog = MyProgressDialog.creatDialog(this);
		mDialog.setMessage("正在发送短信...");
		mDialog.setCancelable(false);
	}

	private Handler guideWinHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				// The flag is cleared before the guide is shown, so a second message cannot show
				// it again. Saving false to storage makes later launches skip it.
				if (mIsNeedToShowGuideWin) {
					mIsNeedToShowGuideWin = false;
					mAppData.setIsNeedToShowStartPhotoWin(false);
					mMyWin.showWindowWithOutAlpha(mGuideWin,mLlMain);
				}
			} catch (Exception e) {
				Logger.e(TAG + e);
			}
		}
	};
	Runnable guideWindTask = new Runnable() {

		public void run() {
			guideWinHandler.sendEmptyMessage(0);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or selection returns no data, and the phone field is left unchanged.
		if (data == null) {
			return;
		}

		switch (requestCode) {
		case 0:

			try {
				// 选中联系人的Uri
				Uri contactData = data.getData();

				ContentResolver reContentResolverol = getContentResolver();
				// The first row of the picked contact gives the id used to query that contact's
				// phone rows.
				Cursor cursor = managedQuery(contactData, null, null, null, null);
				cursor.moveToFirst();
				// 获得联系人的名字
				String name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
				String contactId = cursor.getString(cursor.getColumnIndex(Phone._ID));
				// (联系人id == 电话id)查询电话信息

				Cursor phone = reContentResolverol.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = ?",
						new String[] { contactId }, null);

				String phoneNum = "";

				// When the contact has several numbers, the last row wins. Spaces are removed, so
				// "123 456 7890" becomes "1234567890".
				while (phone.moveToNext()) {
					phoneNum = phone.getString(phone.getColumnIndex(Phone.DATA1)).trim();
					phoneNum = phoneNum.replace(" ", "");
				}
				phone.close();
				mEtPhone.setText(phoneNum);
				mEtPhone.setSelection(phoneNum.length());
			} catch (Exception e) {
				PrintLogUtil.print(TAG + e);
			}

			break;

		case 1:
			// Any failure here, including a missing "phone" extra, is only logged.
			try {
				String phone = data.getExtras().getString("phone");
				mEtPhone.setText(phone);
				mEtPhone.setSelection(phone.length());
			} catch (Exception e) {
				PrintLogUtil.print(TAG + e);
			}

			break;
		default:
			break;
		}

	}

	public void registerWeChat() {
		// 注册微信
		api = WXAPIFactory.createWXAPI(this, Contants.WX_APP_ID, true);
		// 将该APP_ID注册到微信
		api.registerApp(Contants.WX_APP_ID);
	}

	private Handler dialogHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				// Runs 15 seconds after the SMS dialog opens. If neither a success nor a failure
				// report has closed the dialog by then, it closes the dialog and shows an SMS
				// permission hint.
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
					ToastUtils.show(StartPhotograph.this, "短信发送失败，请检查是否禁止了标越车贷安发送短信的权限");
				}
			} catch (Exception e) {
				Logger.e(TAG + e);
			}
		}
	};
	Runnable dialogTask = new Runnable() {

		public void run() {
			dialogHandler.sendEmptyMessage(0);
		}
	};

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty result array means the request was interrupted, and it is ignored.
		if (grantResults.length >= 1) {
			boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
			// Code 1 is the SEND_SMS request from the popup. Any other code is handled as the
			// READ_CONTACTS request.
			if (requestCode == 1) {
				if (granted) {
					if (mDialog != null && !mDialog.isShowing()) {
						mDialog.show();
						dialogHandler.postDelayed(dialogTask, 15 * 1000);
					}

					// Reset before sending, so counting starts fresh for this message.
					mSendCount = 0;
					// 如果短信超出了70个字 就按多重短信发送

					if (Contants.MAIL_MSG.length() > 70) {
						ArrayList<String> divideMessage = smsManager.divideMessage(Contants.MAIL_MSG);
						ArrayList<PendingIntent> sentList = new ArrayList<>();
						for (int i = 0; i < divideMessage.size(); i++) {
							sentList.add(sentPI);
							mMsgCount = divideMessage.size();
						}
						smsManager.sendMultipartTextMessage(mEtPhone.getText().toString().trim(), null, divideMessage, sentList,
								null);

					} else {
						smsManager.sendTextMessage(mEtPhone.getText().toString().trim(), null, Contants.MAIL_MSG, sentPI,
								deliverPI);
						mMsgCount = 1;
					}

				} else {
					ToastUtils.show(StartPhotograph.this, "请到应用权限管理中，开启标越车贷安的发送信息权限");
				}
			} else {
				if (granted) {
					startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
				} else {
					ToastUtils.show(StartPhotograph.this, "需要访问通讯录的权限");
				}
			}
		}
	}

	private BroadcastReceiver sendMessage = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// Each successful report counts toward mMsgCount. Any other result code closes the
			// dialog without submitting.
			switch (getResultCode()) {
			case Activity.RESULT_OK: // 短信发送成功
				mSendCount++;
				if (mSendCount == mMsgCount) {
					ToastUtils.show(StartPhotograph.this, "发送成功");
					// The number is read again from the input field for the type 2 submission.
					commit(mEtPhone.getText().toString().trim(), mDeviceId, 2);
				}
				break;
			default: // 短信发送失败
				ToastUtils.show(StartPhotograph.this, "发送失败");
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}

				break;
			}
		}
	};

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent arg1) {
			// Only single-part messages request delivery reports, so this toast only follows
			// those.
			ToastUtils.show(context, "对方已接收");
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so a number submitted elsewhere or chosen in
		// ContactsSelect is reflected in the buttons.
		setButton();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the two registerReceiver calls in initData.
		unregisterReceiver(sendMessage);
		unregisterReceiver(receiver);
	}
}
