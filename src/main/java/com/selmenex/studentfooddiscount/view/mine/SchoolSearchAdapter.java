/*
 * Feeds a ListView with school names from a list of SchoolSearchBean and shows a check image on
 * the row whose id matches the selected schoolId. Each row's views are cached in a ViewHold stored
 * as the row's tag, so recycled rows skip findViewById. setSelectedSchoolId changes the selection
 * and triggers a redraw, which calls getView again for the visible rows.
 */
package com.selmenex.studentfooddiscount.view.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.basic.framework.Util.TextUtil;
import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.model.mine.SchoolSearchBean;

import java.util.List;

/**
 * 学校查询list适配器
 */

public class SchoolSearchAdapter extends BaseAdapter{
    private Context context;
    private List<SchoolSearchBean> schoolSearchBeenList;
    public String schoolId;
    /**
     * Holds the two row views so a recycled convertView can reuse them without searching again.
     */
    private class ViewHold
    {
        public TextView tv_schoolSearchList;
        public ImageView image_schoollist_select;
    }

    public SchoolSearchAdapter(Context context, List<SchoolSearchBean> schoolSearchBeenList)
    {
        this.context = context;
        this.schoolSearchBeenList = schoolSearchBeenList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks getView for no rows in that case.
        return schoolSearchBeenList == null ? 0: schoolSearchBeenList.size();
    }

    @Override
    public Object getItem(int i) {
        return schoolSearchBeenList == null ? null : schoolSearchBeenList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as its id, so an id can point to a different school after the
        // list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHold viewHold = null;
        if(convertView == null) {
            viewHold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_school_search_list, null);
            viewHold.tv_schoolSearchList = (TextView) convertView.findViewById(R.id.tv_schoolSearchList);
            viewHold.image_schoollist_select = (ImageView) convertView.findViewById(R.id.image_schoollist_select);
            convertView.setTag(viewHold);
        }else{
            viewHold = (ViewHold) convertView.getTag();
        }

        SchoolSearchBean schoolSearchBean = schoolSearchBeenList.get(position);
        if (schoolSearchBean == null) {
            // A missing school shows as an empty row.
            viewHold.tv_schoolSearchList.setText("");
            viewHold.image_schoollist_select.setVisibility(View.GONE);
        } else {
            viewHold.tv_schoolSearchList.setText(schoolSearchBean.name);
            if (!TextUtil.isNull(schoolId)) {
                // schoolId is the receiver, so a bean with a null id simply fails to match.
                // Example: schoolId "12" shows the check only on the row whose id is "12".
                if (schoolId.equals(schoolSearchBean.id)) {
                    viewHold.image_schoollist_select.setVisibility(View.VISIBLE);
                } else {
                    viewHold.image_schoollist_select.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    /**
     * Sets the selected school id and redraws all rows.
     */
    public void setSelectedSchoolId(String schoolId) {
        this.schoolId = schoolId;
        notifyDataSetChanged();
    }
}
