/*
 * Searches schools by the typed text and returns the tapped one to the previous page through
 * EventBus. Every text change asks SchoolSearchPresenter for results, and getParam supplies the
 * query text; each answer replaces the list's adapter. A tap marks the school in the adapter,
 * posts it on the default bus and closes this page.
 */
package com.selmenex.studentfooddiscount.view.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.basic.framework.Util.ToastUtil;
import com.basic.framework.base.BaseActivity;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.mine.SchoolSearchBean;
import com.selmenex.studentfooddiscount.presenter.mine.SchoolSearchPresenter;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 查找学校：按名称模糊查询，选中后把学校交回上一页（EventBus）
 */
@Route(path = "/mine/SchoolSearchActivity")
public class SchoolSearchActivity extends BaseActivity implements SchoolSearchView {
    private EditText et_school_search;
    private ListView lv_school_search;
    private SchoolSearchAdapter schoolSearchAdapter;
    private SchoolSearchPresenter schoolSearchPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_search);
    }

    @Override
    protected void init() {
        setTitle(R.string.mine_school_search_title);
        et_school_search = (EditText) findViewById(R.id.et_school_search);
        lv_school_search = (ListView) findViewById(R.id.lv_school_search);
        schoolSearchPresenter = new SchoolSearchPresenter(this);

        et_school_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including deletions down to an empty field.
                schoolSearchPresenter.getSchoolSearchDate();
            }
        });

        lv_school_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the adapter of the latest answer, which is the one the list is
                // showing.
                SchoolSearchBean schoolSearchBean = (SchoolSearchBean) schoolSearchAdapter.getItem(position);
                if (schoolSearchBean == null) return;
                schoolSearchAdapter.setSelectedSchoolId(schoolSearchBean.id);
                // Posted before finish; MineInformationActivity receives it in onEventMainThread.
                EventBus.getDefault().post(schoolSearchBean);
                finish();
            }
        });
    }

    @Override
    public String getParam() {
        // Trimmed, so "  abc " searches for "abc" and spaces alone give an empty query.
        return et_school_search.getText().toString().trim();
    }

    @Override
    public void onSchoolSearchFailed(String failureMessage) {
        ToastUtil.show(failureMessage);
    }

    @Override
    public void onSchoolSearchSuccess(List<SchoolSearchBean> schoolSearchBeenList) {
        // A result that arrives after the page has started closing is dropped.
        if (isFinishing()) return;
        // A new adapter for each answer drops any school marked in the previous one.
        schoolSearchAdapter = new SchoolSearchAdapter(this, schoolSearchBeenList);
        lv_school_search.setAdapter(schoolSearchAdapter);
    }
}
