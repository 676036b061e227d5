/*
 * Fills a grid with one cell per group-booking seat: joined members show a person photo and open
 * seats show a commodity image. The constructor and setData both use the same rule to set the cell
 * count, so it never falls below the number of people already joined; setData also redraws the
 * grid.
 */
package com.selmenex.studentfooddiscount.view.groupbooking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selmenex.studentfooddiscount.R;

public class GroupBookingResultGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private int availableNum = 0;//已参团人数
    private int totalNum = 0;//组团需要人数

    public GroupBookingResultGridAdapter(Context context, int availableNum, int totalNum){
        // Example: 6 joined of 5 needed gives 6 cells, so every joined member still has a cell; 2
        // of 5 gives 5 cells.
        if(totalNum < availableNum){
            this.totalNum = availableNum;
        }else{
            this.totalNum = totalNum;
        }
        this.availableNum = availableNum;
        this.context=context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setData(int availableNum, int totalNum){
        if(totalNum < availableNum){
            this.totalNum = availableNum;
        }else{
            this.totalNum = totalNum;
        }
        this.availableNum = availableNum;
        // Makes the grid ask for the count and cells again with the new numbers.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One cell for each seat in the clamped total.
        return totalNum;
    }

    @Override
    public Object getItem(int position) {
        // Cells carry no data, so the position itself stands as the item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupBookingResultItemHolder groupBookingResultItemHolder;
        // New cells inflate the layout and keep their image view in a holder; reused cells take
        // the holder back from the tag.
        if(null == convertView){
            convertView=layoutInflater.inflate(R.layout.item_groupbooking_result, null);
            groupBookingResultItemHolder = new GroupBookingResultItemHolder();
            groupBookingResultItemHolder.item_groupbooking_result_pic = (ImageView) convertView.findViewById(R.id.item_groupbooking_result_pic);
            convertView.setTag(groupBookingResultItemHolder);
        }else{
            groupBookingResultItemHolder = (GroupBookingResultItemHolder) convertView.getTag();
        }
        // Positions start at 0 and counts at 1. With 2 joined of 5, positions 0 and 1 show the
        // person photo and positions 2 to 4 show the commodity image.
        int temp = position + 1;
        if(temp <= availableNum){
            groupBookingResultItemHolder.item_groupbooking_result_pic.setImageResource(R.drawable.mine_default_person_photo);
        }else{
            groupBookingResultItemHolder.item_groupbooking_result_pic.setImageResource(R.drawable.item_group_booking_commodity);
        }
        return convertView;
    }

    /**
     * Holds a cell's image view so that a reused cell needs no lookup.
     */
    class GroupBookingResultItemHolder{
        ImageView item_groupbooking_result_pic;
    }
}
