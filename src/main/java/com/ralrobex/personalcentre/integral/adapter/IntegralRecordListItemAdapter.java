/*
 * Lists the point entries of one month. Each row shows the rule name, the change as "+N积分" and the
 * first ten characters of the creation time. The month adapter builds it with the one-argument
 * constructor and later fills it only through setData.
 */
package com.ralrobex.personalcentre.integral.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.entity.response.MonthIntegralRecordBean;
import com.ralrobex.personalcentre.R;

import java.util.ArrayList;
import java.util.List;

public class IntegralRecordListItemAdapter extends RecyclerView.Adapter<IntegralRecordListItemAdapter.ItemViewHolder>{
    Context context;
    /**
     * The list starts empty, so setData can clear and add without a null check. The two-argument
     * constructor swaps in the caller's list, and setData then clears and refills that same list
     * object.
     */
    List<MonthIntegralRecordBean> records=new ArrayList<>();

    public IntegralRecordListItemAdapter(Context context){
        this.context= context;
    }

    public IntegralRecordListItemAdapter(Context context, List<MonthIntegralRecordBean> records){
        this.context= context;
        this.records= records;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_integral_recordlist_item,parent,false);

        return new ItemViewHolder(view);
    }

    /**
     * Copies the given entries into the adapter's own list and redraws every row. A null argument
     * makes addAll throw.
     */
    public void setData(List<MonthIntegralRecordBean> list){
        records.clear();
        records.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // TextUtils.isEmpty is true for both null and "", so a missing rule name shows as blank
        // text.
        holder.descriptionText.setText(TextUtils.isEmpty(records.get(position).ruleName)?"":records.get(position).ruleName);
        holder.integralText.setText("+"+records.get(position).changeValue+"积分");
        // Keeps only the leading ten characters, which is the date part of a "yyyy-MM-dd HH:mm:ss"
        // style value. A null time or one shorter than ten characters throws here.
        holder.dateText.setText(records.get(position).createTime.substring(0,10));
    }

    @Override
    public int getItemCount() {
        return records==null? 0: records.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView descriptionText;
        TextView dateText;
        TextView integralText;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            descriptionText=itemView.findViewById(R.id.tv_description);
            dateText=itemView.findViewById(R.id.tv_date);
            integralText=itemView.findViewById(R.id.tv_get_integral);
        }
    }
}
