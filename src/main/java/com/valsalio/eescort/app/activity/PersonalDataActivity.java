/*
 * Shows the signed-in user's profile, first from the locally cached copy and then from the server
 * each time the screen resumes. Tapping a field opens one of three kinds of editor: a bottom popup
 * picker, the shared area PickerView, or another screen. A value chosen in place is written to its
 * label at once and sent to the server one field at a time by updateUserInfo. A successful update
 * fetches the profile again, and that fetch rewrites the cache and repaints every label. Results
 * from the city, language, service and image-selection screens come back through onActivityResult,
 * matched by request code.
 */
package com.valsalio.eescort.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.app.view.GSelectImageResultView;
import com.valsalio.eescort.app.view.PickerView;
import com.valsalio.eescort.model.request.StatusModel;
import com.valsalio.eescort.model.request.UserInfoModel;
import com.valsalio.eescort.net.api.UserAPI;
import com.valsalio.eescort.util.GUserMsgUtil;
import com.valsalio.eescort.widget.GPickerCareerPW;
import com.valsalio.eescort.widget.GPickerEducationPW;
import com.valsalio.eescort.widget.GPickerHeightPW;
import com.valsalio.eescort.widget.GPickerMarriedPW;
import com.valsalio.eescort.widget.GPickerTravelExpPW;
import com.valsalio.eescort.widget.GPickerWeightPW;
import com.valsalio.eescort.widget.TextProgressBar;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.util.MStringUtil;
import com.valsalio.mrmoandroidlib.util.MToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人数据
 */
public class PersonalDataActivity extends GActivity implements OnClickListener {

	/**
	 * Created in initM and used by every request here: the profile fetch, single-field updates and
	 * picture uploads.
	 */
	private UserAPI userAPI;

	private GSelectImageResultView selectImageResultView;
	private TextProgressBar pbLikeCount;
	private TextView tvSign;   		// 签名
	private TextView tvAccount; 	// 账号
	private TextView tvNickname;   	// 昵称
	private TextView tvBirthDate;   // 生日
	private TextView tvHeight;   	// 身高
	private TextView tvWeight;   	// 体重
	private TextView tvIsMarried;   // 是否已婚
	private TextView tvEducation; 	// 教育程度
	private TextView tvLocation; 	// 位置所在地
	private TextView tvCareer; 		// 职业信息
	private TextView tvLanguage; 	// 语言技能
	private TextView tvCity; 		// 城市
	private TextView tvService; 	// 服务项目
	private TextView tvTravelExp; 	// 旅行经验
	private TextView tvQQ; 			// QQ
	private TextView tvWechat; 		// 微信
	private TextView tvMobile; 		// 移动电话
	/**
	 * The area picker lives in the layout and is shown or hidden rather than created per tap;
	 * whether it is visible decides what the Back key does.
	 */
	private PickerView pickerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_data);
	}

	@Override
	protected void initM() {
		super.initM();
		mHeaderViewAble.setTitle("资料");
		assignViews();
		userAPI = new UserAPI(this);
	}

	/**
	 * Every editable label gets this activity as its click listener; tvAccount gets none, so the
	 * account is display-only.
	 */
	private void assignViews() {
		selectImageResultView = (GSelectImageResultView) findViewById(R.id.selectImageResultView);
		pbLikeCount = (TextProgressBar) findViewById(R.id.pbLikeCount);
		tvSign = (TextView) findViewById(R.id.tvSign);
		tvAccount = (TextView) findViewById(R.id.tvAccount);
		tvNickname = (TextView) findViewById(R.id.tvNickname);
		tvBirthDate = (TextView) findViewById(R.id.tvBirthDate);
		tvHeight = (TextView) findViewById(R.id.tvHeight);
		tvWeight = (TextView) findViewById(R.id.tvWeight);
		tvIsMarried = (TextView) findViewById(R.id.tvIsMarried);
		tvEducation = (TextView) findViewById(R.id.tvEducation);
		tvLocation = (TextView) findViewById(R.id.tvLocation);
		tvCareer = (TextView) findViewById(R.id.tvCareer);
		tvLanguage = (TextView) findViewById(R.id.tvLanguage);
		tvCity = (TextView) findViewById(R.id.tvCity);
		tvService = (TextView) findViewById(R.id.tvService);
		tvTravelExp = (TextView) findViewById(R.id.tvTravelExp);
		tvQQ = (TextView) findViewById(R.id.tvQQ);
		tvWechat = (TextView) findViewById(R.id.tvWechat);
		tvMobile = (TextView) findViewById(R.id.tvMobile);
		pickerView = (PickerView) findViewById(R.id.pickerView);

		tvSign.setOnClickListener(this);
		tvNickname.setOnClickListener(this);
		tvBirthDate.setOnClickListener(this);
		tvHeight.setOnClickListener(this);
		tvWeight.setOnClickListener(this);
		tvIsMarried.setOnClickListener(this);
		tvEducation.setOnClickListener(this);
		tvLocation.setOnClickListener(this);
		tvCareer.setOnClickListener(this);
		tvLanguage.setOnClickListener(this);
		tvCity.setOnClickListener(this);
		tvService.setOnClickListener(this);
		tvTravelExp.setOnClickListener(this);
		tvQQ.setOnClickListener(this);
		tvWechat.setOnClickListener(this);
		tvMobile.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Painting from the cache first fills the screen while the request is in flight; a
		// successful response repaints the same labels with server data. Running both on each
		// resume is also how edits made in other screens reach this one.
		this.setUserInfo();
		this.getUserInfo();
	}

	private void setUserInfo() {
		// A null model means no cached profile: only the mobile number, read separately, is shown,
		// and the other labels get the defaults below (empty text, zero likes).
		UserInfoModel.Customer model = GUserMsgUtil.getUserInfoModel(getMContext());
		List<UserInfoModel.PicList> picLists = null;
		int likeCount = 0;
		String username = "";
		String nickname = "";
		String birthday = "";
		String height = "";
		String weight = "";
		// -1 matches none of the codes 0 to 4 handled below, so with no cached model the marital
		// label keeps whatever text it had.
		int isMarried = -1;
		String education = "";
		String location = "";
		String career = "";
		String language = "";
		String city = "";
		String serv = "";
		String travelExp = "";
		String qq = "";
		String wechat = "";
		String tel = "";

		if (MStringUtil.isObjectNull(model)) {
			tel = GUserMsgUtil.getUserMobile(getMContext());
		} else {
			picLists = model.getPicList();
			likeCount = model.getLikeCount();
			username = model.getUsername();
			nickname = model.getNickname();
			birthday = model.getBirthday();
			height = model.getHeight();
			weight = model.getWeight();
			isMarried = model.getIsMarried();
			education = model.getEducation();
			location = model.getLocation();
			career = model.getCareer();
			language = model.getLanguage();
			city = model.getCity();
			serv = model.getServ();
			travelExp = model.getTravelExp();
			qq = model.getQq();
			wechat = model.getWechat();
			tel = model.getTel();
		}

		this.pbLikeCount.setProgress(likeCount);
		tvAccount.setText(username);
		tvNickname.setText(nickname);
		tvBirthDate.setText(birthday);
		tvHeight.setText(height);
		tvWeight.setText(weight);
		// Codes 0 to 4 each map to a fixed label; any other value leaves the label unchanged
		// rather than clearing it.
		if (isMarried == 0) {
			tvIsMarried.setText("未婚");
		} else if (isMarried == 1) {
			tvIsMarried.setText("已婚");
		} else if (isMarried == 2) {
			tvIsMarried.setText("离异");
		} else if (isMarried == 3) {
			tvIsMarried.setText("保密");
		} else if (isMarried == 4) {
			tvIsMarried.setText("未知");
		}
		// Each stored path is appended directly to the host read from the system property
		// "eescort.api.host", or to the built-in default. No separator is added, so a path
		// "a/b.jpg" becomes host + "a/b.jpg".
		if (picLists != null && picLists.size() > 0) {
			List<String> imageList = new ArrayList<String>();
			for (int i = 0; i < picLists.size(); i++) {
				imageList.add(System.getProperty("eescort.api.host", "http://www.image-host.example/") + picLists.get(i).getPath());
			}
			selectImageResultView.addImage(imageList);
		}
		tvEducation.setText(education);
		tvLocation.setText(location);
		tvCareer.setText(career);
		tvLanguage.setText(language);
		tvCity.setText(city);
		tvService.setText(serv);
		tvTravelExp.setText(travelExp);
		tvQQ.setText(qq);
		tvWechat.setText(wechat);
		tvMobile.setText(tel);
	}

	private void getUserInfo() {
		// The result is cached and shown only when both the response and its customer part are
		// non-null; otherwise the cache and the screen stay as they were.
		userAPI.getUserInfo(UserInfoModel.class, new MHttpResponseImpl() {
			@Override
			public void onSuccessResult(int requestCode, Object result) {
				UserInfoModel model = (UserInfoModel) result;
				if (!MStringUtil.isObjectNull(result) && !MStringUtil.isObjectNull(model.getCustomer())) {
					GUserMsgUtil.saveUserInfoModel(getMContext(), model);
					setUserInfo();
				}
			}

			@Override
			public void onPrepare() {
				super.onPrepare();
				showProgress();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideProgress();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Sign, nickname, QQ and WeChat open the text editor with option types 0 to 3. Language,
		// city and service open screens that return a value. Birth date and mobile open screens
		// without a result, so their changes appear through the refetch in onResume. The remaining
		// fields use pickers.
		switch (v.getId()) {
		case R.id.tvSign: // 签名
			goActivityEditorUserInfo(0);
			break;
		case R.id.tvNickname: // 昵称
			goActivityEditorUserInfo(1);
			break;
		case R.id.tvBirthDate:   // 生日
			Intent intent = new Intent(getMContext(), PerfectInfoActivity.class);
			intent.putExtra("params_option_type", 1);
			goActivity(intent);
			break;
		case R.id.tvHeight:   // 身高
			// A new popup is built on every tap. The confirm listener dismisses it, adds the unit
			// and sends field flag 2; a selection of 170 becomes "170cm".
			final GPickerHeightPW heightPW = new GPickerHeightPW(this);
			heightPW.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			heightPW.setOnClickRightTitleListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					heightPW.dismiss();
					String string = heightPW.getSelectionItem() + "cm";
					tvHeight.setText(string);
					updateUserInfo(2, string);
				}
			});
			break;
		case R.id.tvWeight:   // 体重
			final GPickerWeightPW weightPW = new GPickerWeightPW(this);
			weightPW.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			weightPW.setOnClickRightTitleListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					weightPW.dismiss();
					String string = weightPW.getSelectionItem() + "kg";
					tvWeight.setText(string);
					updateUserInfo(3, string);
				}
			});
			break;
		case R.id.tvIsMarried:   // 是否已婚
			final GPickerMarriedPW marriedPW = new GPickerMarriedPW(this);
			marriedPW.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			marriedPW.setOnClickRightTitleListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					marriedPW.dismiss();
					// The label shows the picker's text, but the server receives the numeric
					// status code. The other pickers send the text they show.
					String string = "" + marriedPW.getSelectionItem();
					tvIsMarried.setText(string);
					updateUserInfo(5, String.valueOf(marriedPW.getSelectionStatusCode()));
				}
			});
			break;
		case R.id.tvEducation: 			// 教育程度
			final GPickerEducationPW educationPW = new GPickerEducationPW(this);
			educationPW.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			educationPW.setOnClickRightTitleListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					educationPW.dismiss();
					String string = "" + educationPW.getSelectionItem();
					tvEducation.setText(string);
					updateUserInfo(4, string);
				}
			});
			break;
		case R.id.tvLocation: 		// 位置所在地
			// The same PickerView is switched to area mode before showing. Each tap replaces its
			// confirm listener, so only the latest listener runs.
			pickerView.setAreaView();
			pickerView.show();
			pickerView.setOnClickRightTitleListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pickerView.hide();
					// Only the area view type copies the current picker choice into selectArea and
					// selectAreaDetail. Any other type keeps the previous selection, and that
					// older value is what gets shown and sent.
					switch (pickerView.getViewType()) {
						case PickerView.VIEW_TYPE_AREA:
							pickerView.selectArea = pickerView.getSelectItem();
							pickerView.selectAreaDetail = pickerView.getSelectItemDetail();
							break;
						default:
							break;
					}

					tvLocation.setText(pickerView.getSelectArea());
					updateUserInfo(6, pickerView.getSelectArea());
				}
			});
			break;
		case R.id.tvCareer: 		// 职业信息
			final GPickerCareerPW careerPW = new GPickerCareerPW(this);
			careerPW.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			// Preselects the entry at index 1 before the user makes a choice.
			careerPW.selectIndex(1);
			careerPW.setOnClickRightTitleListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					careerPW.dismiss();
					String string = "" + careerPW.getSelectionItem();
					tvCareer.setText(string);
					updateUserInfo(7, string);
				}
			});
			break;
		case R.id.tvLanguage: 		// 语言技能
			Intent intentLanguage = new Intent(getMContext(), SelectInfoActivity.class);
			intentLanguage.putExtra("params_option_type", 0);
			// Passing a request code routes the chosen value back through onActivityResult under
			// REQUEST_SELECT_LANGUAGE.
			goActivity(getMContext(), intentLanguage, REQUEST_SELECT_LANGUAGE);
			break;
		case R.id.tvCity:   	 	// 城市
			Intent intentCity = new Intent(getMContext(), SelectCityActivity.class);
			goActivity(getMContext(), intentCity, REQUEST_SELECT_CITY);
			break;
		case R.id.tvService:  		// 服务项目
			Intent intentService = new Intent(getMContext(), SelectInfoActivity.class);
			intentService.putExtra("params_option_type", 1);
			goActivity(getMContext(), intentService, REQUEST_SELECT_SERVICE);
			break;
		case R.id.tvTravelExp: 	// 旅行经验
			final GPickerTravelExpPW travelExpPW = new GPickerTravelExpPW(this);
			travelExpPW.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			travelExpPW.setOnClickRightTitleListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					travelExpPW.dismiss();
					String string = "" + travelExpPW.getSelectionItem();
					tvTravelExp.setText(string);
					updateUserInfo(10, string);
				}
			});
			break;
		case R.id.tvQQ: 		// QQ
			goActivityEditorUserInfo(2);
			break;
		case R.id.tvWechat: 		// 微信
			goActivityEditorUserInfo(3);
			break;
		case R.id.tvMobile: 		// 移动电话
			goActivity(new Intent(getMContext(), UpdateMobileActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Sends one edited field to the server. The flag selects the field, as the callers show: 2 for
	 * height, 3 for weight, 4 for education, 5 for marital status, 6 for location, 7 for career, 8
	 * for language, 9 for city, 10 for travel experience and 11 for service. On success it
	 * refetches the profile, so the cached copy and the screen follow the server.
	 */
	private void updateUserInfo(int flag, final String content) {
		userAPI.updateUserInfo(flag, content, StatusModel.class, new MHttpResponseImpl() {
			@Override
			public void onSuccessResult(int requestCode, Object result) {
				// Only success triggers the refetch. If the update fails, the label keeps the
				// value set locally until a later fetch overwrites it.
				MToastUtil.show(getMContext(), "编辑成功");
				getUserInfo();
			}

			@Override
			public void onPrepare() {
				super.onPrepare();
				// Each request shows and hides its own progress indicator; the refetch started on
				// success shows one again.
				showProgress();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideProgress();
			}
		});
	}

	/**
	 *
	 * @param optionType 编辑类型
	 *
	 */
	private void goActivityEditorUserInfo(int optionType) {
		// No request code is passed, so an edit made there reaches this screen only when onResume
		// fetches the profile again.
		Intent intent = new Intent(getMContext(), EditorUserInfoActivity.class);
		intent.putExtra("params_option_type", optionType);
		goActivity(intent);
	}

	/**
	 * Request codes for the three selection screens. They share onActivityResult with
	 * GSelectImageResultView.REQUEST_SELECT_IMAGE, and the image branch is tested first, so it
	 * takes any code equal to its own.
	 */
	public static final int REQUEST_SELECT_CITY = 1;
	public static final int REQUEST_SELECT_LANGUAGE = 2;
	public static final int REQUEST_SELECT_SERVICE = 3;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK && requestCode == GSelectImageResultView.REQUEST_SELECT_IMAGE) {
			List<String> mSelectPath = data.getStringArrayListExtra("select_result");

			List<String> imageList = new ArrayList<String>();
			for (int i = 0; i < mSelectPath.size(); i++) {
				imageList.add("file://" + mSelectPath.get(i));
			}
			selectImageResultView.addImage(imageList);
			addUserPictures(mSelectPath);
		}

		// 选择城市
		else if (  resultCode == RESULT_OK && requestCode == REQUEST_SELECT_CITY) {
			String cityName = data.getStringExtra("callback_data");
			// An empty or null choice returns early, so the label and the server value stay
			// unchanged; the language and service branches below do the same.
			if (MStringUtil.isEmpty(cityName)) return;
			tvCity.setText(cityName);
			updateUserInfo(9, cityName);
		}

		// 语言技能
		else if (  resultCode == RESULT_OK && requestCode == REQUEST_SELECT_LANGUAGE) {
			String language = data.getStringExtra("callback_data");
			if (MStringUtil.isEmpty(language)) return;
			tvLanguage.setText(language);
			updateUserInfo(8, language);
		}

		// 服务项目
		else if (  resultCode == RESULT_OK && requestCode == REQUEST_SELECT_SERVICE) {
			String service = data.getStringExtra("callback_data");
			if (MStringUtil.isEmpty(service)) return;
			tvService.setText(service);
			updateUserInfo(11, service);
		}

	}

	/**
	 * A successful upload only shows a toast and does not refetch, so the local previews stay on
	 * screen until the next setUserInfo.
	 */
	private void addUserPictures(List<String> imagePaths) {
		userAPI.addUserPictures(imagePaths, StatusModel.class, new MHttpResponseImpl() {
			@Override
			public void onSuccessResult(int requestCode, Object result) {
				MToastUtil.show(getMContext(), "上传成功，等待审核中...");
			}

			@Override
			public void onPrepare() {
				super.onPrepare();
				showProgress();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideProgress();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed. It hides the area picker when visible and otherwise finishes
		// the screen; other keys go to the default handling.
		boolean result = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (pickerView.getVisibility() == View.VISIBLE) {
					pickerView.hide();
				} else  {
					finishActivity();
				}
				result = true;
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}
		return result;
	}


}
