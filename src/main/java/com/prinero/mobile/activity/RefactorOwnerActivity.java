/*
 * Lets the user edit one field of their own profile, chosen by the integer "OPERATE_TYPE" extra,
 * and saves it through HttpManager.updateOwnerInfo. initData sets the hint, title and tap
 * behaviour for that field. A tap on the text box opens a sex dialog, a year picker or the school
 * list. The save menu runs getParam to validate the text and build the request, then returns the
 * trimmed text and the type to the caller as the activity result. The school list is requested
 * from onCreate and kept in schoolModels, which feeds both the picker and the name-to-id lookup in
 * getParam; the picked year is kept in entryTime.
 */
package com.prinero.mobile.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinero.mobile.R;
import com.prinero.mobile.base.BaseActivity;
import com.prinero.mobile.provider.HttpManager;
import com.prinero.mobile.provider.base.HttpCallBack;
import com.prinero.mobile.provider.model.SchoolModel;
import com.prinero.mobile.provider.request.GetSchoolsParam;
import com.prinero.mobile.provider.request.UpdateOwnerInfoParam;
import com.prinero.mobile.ui.AppCompatStyle;
import com.prinero.mobile.ui.dialog.SchoolsDialog;
import com.prinero.mobile.ui.view.NumberPickerDialog;
import com.prinero.mobile.utils.AppUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class RefactorOwnerActivity extends BaseActivity {
    @BindView(R.id.contentEditText)
    EditText contentEditText;
    /**
     * Extras of the launching intent, which must carry "OPERATE_TYPE"; initData reads the
     * operation type from it.
     */
    Bundle bundle;

    /**
     * Operation codes passed in the "OPERATE_TYPE" extra and sent back unchanged in the result
     * intent; initData and getParam handle codes 1 to 5.
     */
    public static final int OPERATE_CHANGE_NAME = 1;
    public static final int OPERATE_CHANGE_SEX = 2;
    public static final int OPERATE_CHANGE_SCHOOL = 3;
    public static final int OPERATE_CHANGE_SUBJECT = 4;
    public static final int OPERATE_CHANGE_ENTRY_TIME = 5;
    public static final int OPERATE_CHANGE_HEAD = 6;

    /**
     * True while an update request is pending, so repeated save taps send no second request;
     * cleared on success or on error.
     */
    boolean isSave;
    /**
     * Epoch milliseconds of January 1 of the year picked in chooseTime; sent as entrance_time for
     * the entry-time operation.
     */
    long entryTime;

    /**
     * School list from the server; stays null until a fetch returns a non-empty list.
     */
    List<SchoolModel> schoolModels;
    /**
     * True while the school list request runs, so chooseSchool neither starts a second request nor
     * opens the dialog in the meantime.
     */
    boolean isLoadSchools;
    SchoolsDialog schoolsDialog;
    String schoolID;

    /**
     * Operation code read by initData; it drives the hint, tap handling, validation and the
     * result.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refactor_owner);
        bundle = getIntent().getExtras();


        setCustomNaviText("");
        setCustomMenuVisible(View.VISIBLE);
        setCustomMenuIcon(R.drawable.transparent);
        setCustomMenuText("保存");

        initData();
        // Starts loading the school list for every operation type, so it is usually ready before
        // the first tap; schoolModels is still null here, so this call fetches instead of opening
        // the dialog.
        chooseSchool();
    }

    private void initData() {
        type = bundle.getInt("OPERATE_TYPE");
        switch (type) {
            case OPERATE_CHANGE_NAME:
                contentEditText.setHint("请输入姓名");
                // With the click listener removed, a tap only edits the name or subject text and
                // never reaches onClick.
                contentEditText.setOnClickListener(null);
                setCustomTitleText("姓名");
                break;
            case OPERATE_CHANGE_SEX:
                // Not focusable, so no keyboard appears and a tap goes to onClick, which opens the
                // sex dialog; entry time works the same way with the year picker.
                contentEditText.setFocusable(false);
                contentEditText.setFocusableInTouchMode(false);
                contentEditText.setHint("请选择性别");
                setCustomTitleText("性别");
                break;
            case OPERATE_CHANGE_SCHOOL:
                // School text stays editable, and a tap also opens the school list through
                // onClick.
                contentEditText.setHint("请输入大学名称");
                setCustomTitleText("大学");
                break;
            case OPERATE_CHANGE_SUBJECT:
                setCustomTitleText("专业");
                contentEditText.setHint("请输入专业名称");
                contentEditText.setOnClickListener(null);
                break;
            case OPERATE_CHANGE_ENTRY_TIME:
                setCustomTitleText("入学时间");
                contentEditText.setFocusable(false);
                contentEditText.setFocusableInTouchMode(false);
                contentEditText.setHint("请选择入学时间");
                break;

        }
    }

    @Override
    protected void menuClick() {
        saveContent();
    }

    private void saveContent() {
        // A pending request blocks a new one; a null from getParam means validation already showed
        // a toast and nothing is sent.
        if (!isSave) {
            UpdateOwnerInfoParam updateOwnerInfoParam = getParam();
            if (updateOwnerInfoParam == null)
                return;
            isSave = true;
            HttpManager.updateOwnerInfo(this, updateOwnerInfoParam, new HttpCallBack<Object>() {
                @Override
                public void onStart(int taskId) {

                }

                @Override
                public void onSuccess(int taskId, Object obj) {
                    isSave = false;
                    showToast("保存成功");
                    Intent intent = new Intent();
                    // The caller receives the trimmed text and the operation code, e.g. "女" with
                    // type 2, so it can update its own display.
                    intent.putExtra("UPDATE_INFO", contentEditText.getText().toString().trim());
                    intent.putExtra("OPERATE_TYPE", type);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onError(int taskId, String message) {
                    isSave = false;
                }

                @Override
                public void onFinish(int taskId) {

                }
            });
        }

    }

    private UpdateOwnerInfoParam getParam() {
        // Empty input is refused for every type before any per-type rule, including the
        // picker-filled sex and entry-time fields.
        String content = contentEditText.getText().toString().trim();
        UpdateOwnerInfoParam updateOwnerInfoParam = null;
        if (TextUtils.isEmpty(content)) {
            showToast("输入内容不能为空！");
        } else {
            updateOwnerInfoParam = new UpdateOwnerInfoParam();
            switch (type) {
                case OPERATE_CHANGE_NAME:
                    // A name of five or more characters is refused; a shorter one passes only if
                    // AppUtil.isChinese accepts it.
                    if (content.length() > 4) {
                        showToast("名字长度过长");
                        updateOwnerInfoParam = null;
                    } else {
                        if (AppUtil.isChinese(content)) {
                            updateOwnerInfoParam.name = content;
                        } else {
                            showToast("姓名必须为中文");
                            updateOwnerInfoParam = null;
                        }
                    }
                    break;
                case OPERATE_CHANGE_SEX:
                    // "男" maps to 2, and any other text, in practice "女" from the dialog, maps to
                    // 1.
                    updateOwnerInfoParam.sex = "男".equals(content) ? 2 : 1;
                    break;
                case OPERATE_CHANGE_SCHOOL:
                    // The typed name is compared exactly with every fetched school name; the scan
                    // does not stop at a match, so the last match supplies the id. If the list is
                    // not loaded, nothing matches and the check below shows the toast.
                    if (schoolModels != null) {
                        for (int i = 0; i < schoolModels.size(); i++) {
                            SchoolModel schoolModel = schoolModels.get(i);
                            String schoolName = schoolModel.getName();
                            if (schoolName.equals(content)) {
                                updateOwnerInfoParam.school = schoolModel.getSid();
                            }
                        }
                    }
                    if (TextUtils.isEmpty(updateOwnerInfoParam.school)) {
                        showToast("请输入正确的大学名称！");
                        updateOwnerInfoParam = null;
                    }
                    break;
                case OPERATE_CHANGE_SUBJECT:
                    updateOwnerInfoParam.majors = content;
                    break;
                case OPERATE_CHANGE_ENTRY_TIME:
                    // Sends the millisecond value set in chooseTime, not the year text shown in
                    // the box.
                    updateOwnerInfoParam.entrance_time = entryTime;
                    break;
            }
        }

        return updateOwnerInfoParam;
    }

    @OnClick(R.id.contentEditText)
    public void onClick() {
        if (type == OPERATE_CHANGE_SEX) {
            // Single-choice list with index 0 preselected; picking index 0 writes "男" and index 1
            // writes "女", then the dialog closes.
            AlertDialog.Builder builder = new AlertDialog.Builder(this,AppCompatStyle.getAlertDialogStyle());
            builder.setTitle("选择性别");
            final String[] sexString = {"男", "女"};
            builder.setSingleChoiceItems(sexString, 0, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    String sex = which == 0 ? "男" : "女";
                    contentEditText.setText(sex);
                    dialog.dismiss();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        } else if (type == OPERATE_CHANGE_ENTRY_TIME) {
            chooseTime();
        } else if (type == OPERATE_CHANGE_SCHOOL) {
            chooseSchool();
        }

    }

    private void chooseSchool() {
        // There are three cases: a fetch is running, so only a wait toast is shown; no list yet,
        // so a fetch starts; a list is present, so the picker opens. A fetch only fills
        // schoolModels and does not open the dialog, so the user taps again once it loads. An
        // empty or failed result leaves schoolModels null, and the next tap fetches again.
        if (!isLoadSchools) {
            if (schoolModels == null) {
                isLoadSchools = true;
                GetSchoolsParam param = new GetSchoolsParam();
                HttpManager.getSchools(this, param, new HttpCallBack<List<SchoolModel>>() {
                    @Override
                    public void onStart(int taskId) {

                    }

                    @Override
                    public void onSuccess(int taskId, List<SchoolModel> schoolModels) {
                        isLoadSchools = false;
                        if (schoolModels != null && schoolModels.size() > 0) {
                            RefactorOwnerActivity.this.schoolModels = schoolModels;
                        }
                    }

                    @Override
                    public void onError(int taskId, String message) {
                        isLoadSchools = false;
                    }

                    @Override
                    public void onFinish(int taskId) {

                    }
                });
            } else {
                showSchoolsDialog();
            }

        } else {
            showToast("正在获取学校列表，请稍后！");
        }

    }

    private void showSchoolsDialog() {
        // The dialog is built once with the list held at that moment and reused on later taps; the
        // clicked position indexes into schoolModels.
        if (schoolsDialog == null) {
            schoolsDialog = new SchoolsDialog(this, schoolModels);
            schoolsDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SchoolModel schoolModel = schoolModels.get(position);
                    contentEditText.setText(schoolModel.getName());
                    schoolID = schoolModel.getSid();
                    schoolsDialog.cancel();
                }
            });
        }
        if (!schoolsDialog.isShowing()) {
            schoolsDialog.show();
        }

    }

    private void chooseTime() {
        final NumberPickerDialog dialog = new NumberPickerDialog(this);
        dialog.setNumberSelectListener(new NumberPickerDialog.NumberSelectListener() {
            @Override
            public void onSelect(int number) {
                // For 2016 the box shows "2016" and entryTime becomes midnight of 2016-01-01 in
                // the device's default time zone, in milliseconds.
                contentEditText.setText(number + "");
                // the entry time is stored as the first day of the chosen year
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    entryTime = sdf.parse(number + "-01-01").getTime();
                } catch (ParseException e) {
                    // On a parse failure entryTime keeps its previous value.
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        // Sizes the dialog window to 250 by 300 layout units, scaled by the AutoUtils per-pixel
        // factors for width and height.
        WindowManager.LayoutParams layoutParams = dialog.getWindow()
                .getAttributes();
        layoutParams.width = (int) (250 * AutoUtils.getPercentWidth1px());
        layoutParams.height = (int) (300 * AutoUtils.getPercentHeight1px());
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
    }
}
