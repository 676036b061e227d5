/*
 * Collects school, grade and birthday for the new member whose mid arrives in the intent. init
 * asks the presenter for register info with that mid. The presenter returns the grade names
 * through updateGradeList, and the grade picker stays closed until that list is non-empty. Submit
 * sends the mid, the school, the grade text shown and the birthday. On success the
 * register-success screen opens, and this screen finishes only once that navigation arrives.
 */
package com.selmenex.studentfooddiscount.view.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.basic.framework.base.BaseActivity;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.RouterManager;
import com.selmenex.studentfooddiscount.presenter.account.RegisterInfoPresenter;
import com.selmenex.studentfooddiscount.presenter.account.contract.RegisterInfoContract;
import com.selmenex.studentfooddiscount.widget.pickerview.popwindow.GradePickerPopWin;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册后完善资料：学校、年级、生日
 */
@Route(path = "/register/info")
public class RegisterInfoActivity extends BaseActivity implements RegisterInfoContract.View {
    /**
     * The mid of the new member, put by RouterManager.jumpToRegisterInfoActivity.
     */
    public static final String ACCOUNT_ID_KEY = "account_id_key";

    private RegisterInfoContract.Presenter mPresenter;

    /**
     * Null when the intent lacks the extra; both presenter calls get it as is.
     */
    private String mId;
    /**
     * Starts empty, so taps on the grade do nothing until updateGradeList supplies names.
     */
    private List<String> gradeList = new ArrayList<>();
    // 1-based position of the chosen grade, 0 while none is chosen
    private int choseGrade;

    private EditText etSchool;
    private TextView tvGrade;
    private EditText etBirthday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = loadPresenter();
        mPresenter.bind(this);
        setContentView(R.layout.activity_register_info);
    }

    @Override
    protected void init() {
        setTitle(R.string.account_register_info_title);
        mId = getIntent().getStringExtra(ACCOUNT_ID_KEY);
        etSchool = (EditText) findViewById(R.id.et_register_info_school);
        tvGrade = (TextView) findViewById(R.id.tv_register_info_grade);
        etBirthday = (EditText) findViewById(R.id.et_register_info_birthday);
        Button btnSubmit = (Button) findViewById(R.id.btn_register_info_submit);

        tvGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker needs at least one grade.
                if (gradeList.isEmpty()) {
                    return;
                }
                new GradePickerPopWin.Builder(RegisterInfoActivity.this, new GradePickerPopWin.OnGradePickedListener() {
                    @Override
                    public void onGradePickCompleted(String grade, String chooseGradeIndex) {
                        tvGrade.setText(grade);
                        // The picker reports its index as text; for example "2" becomes 2 and is
                        // handed back through choseGrade, so the next picker opens on that grade.
                        // Non-numeric text makes parseInt throw NumberFormatException.
                        choseGrade = Integer.parseInt(chooseGradeIndex);
                    }
                }).gradeList(gradeList).choseGrade(choseGrade).build().showPopWin(RegisterInfoActivity.this);
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Grade goes as the displayed text, not its index. Before any pick, that is
                // whatever text the layout puts in the view.
                mPresenter.completeInfo(mId, etSchool.getText().toString().trim(), tvGrade.getText().toString(),
                        etBirthday.getText().toString().trim());
            }
        });

        // The grade list is requested with the same mid the submit will use.
        mPresenter.getRegisterInfo(mId);
    }

    @Override
    public RegisterInfoContract.Presenter loadPresenter() {
        return new RegisterInfoPresenter();
    }

    @Override
    public void onCompleteInfoSuccess() {
        // finish waits for onArrival, so this screen stays if the navigation never arrives.
        RouterManager.jumpToRegisterSuccessActivity(this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }
        });
    }

    @Override
    public void updateGradeList(List<String> gradeList) {
        // A null list is ignored and the current one kept. A non-null list is stored by reference,
        // not copied.
        if (gradeList != null) {
            this.gradeList = gradeList;
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.unbind();
        super.onDestroy();
    }
}
