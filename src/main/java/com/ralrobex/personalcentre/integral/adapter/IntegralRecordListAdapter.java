/*
 * Renders points records grouped by month, one row per record with a nested list of that month's
 * entries. onBindViewHolder labels each row, shows a "使用" (used) value fixed at 0 and the month's
 * pointValue with a "+" prefix, then passes the month's list to the row's child adapter. Each
 * MonthViewHolder creates its own child adapter and layout manager once, so a recycled row keeps
 * them and only gets new data. Month strings are read and compared in "yyyy-MM" form.
 */
package com.ralrobex.personalcentre.integral.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.entity.response.IntegralRecordListBean;
import com.ralrobex.personalcentre.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class IntegralRecordListAdapter extends RecyclerView.Adapter<IntegralRecordListAdapter.MonthViewHolder>{
    Context context;
    List<IntegralRecordListBean> records;

    public IntegralRecordListAdapter(Context context,List<IntegralRecordListBean> records){
        this.context=context;
        this.records= records;
    }

    @NonNull
    @Override
    public MonthViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_integral_recordlist,parent,false);

        return new MonthViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MonthViewHolder holder, int position) {
        // The record month is compared as text with today's month formatted the same way, so only
        // an exact "yyyy-MM" match is labelled 本月 (this month). Any other value goes to
        // parseMonth, and only the month number is shown: a record whose MM part is 03 is labelled
        // 3月.
        if(getCurrentMonth().equals(records.get(position).month)){
            holder.monthText.setText("本月");
        }else {
            holder.monthText.setText(parseMonth(records.get(position).month)+"月");
        }

        holder.useText.setText("使用："+0);
        holder.gainText.setText("+"+records.get(position).pointValue);
        // The child adapter is attached only on the first bind of a holder. Later binds of a
        // recycled holder reuse it and only replace its data, which setData follows with a full
        // refresh.
        if(holder.childRecycler.getAdapter()==null){
            holder.childRecycler.setAdapter(holder.itemAdapter);
            holder.itemAdapter.setData(records.get(position).list);
        }else {
            holder.itemAdapter.setData(records.get(position).list);
        }
    }

    @Override
    public int getItemCount() {
        return records==null? 0: records.size();
    }

    /**
     * Holds the row views and the nested list together, so the per-row child adapter lives exactly
     * as long as the holder.
     */
    class MonthViewHolder extends RecyclerView.ViewHolder {
        TextView monthText;
        TextView useText;
        TextView gainText;
        RecyclerView childRecycler;
        IntegralRecordListItemAdapter itemAdapter;

        public MonthViewHolder(@NonNull View itemView) {
            super(itemView);
            monthText=itemView.findViewById(R.id.tv_month);
            useText=itemView.findViewById(R.id.tv_use);
            gainText=itemView.findViewById(R.id.tv_get);
            childRecycler=itemView.findViewById(R.id.child_recycle_view);
            childRecycler.setHasFixedSize(true);
            // Each nested list needs its own layout manager, because a RecyclerView accepts a
            // given LayoutManager instance only once. The list lays out vertically with the outer
            // adapter's context.
            childRecycler.setLayoutManager(new LinearLayoutManager(context));
            itemAdapter=new IntegralRecordListItemAdapter(context);

        }
    }
    /**
     * 获取当前的月份
     */
    public String getCurrentMonth(){
        //自己需要的格式,如果想只要月份,MM换成M即可
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        //现在的日期
        Date currentDate = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(currentDate);
        //当前月份
        c.add(Calendar.MONTH, 0);
        // Adding zero months leaves the calendar at now, so the result is the current year and
        // month in the default time zone.
        return format.format(c.getTime());
    }

    private int parseMonth(String dateStr){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.MONTH counts from zero, so the +1 turns it back into the calendar month. For
        // example, "MM" = 03 parses to MONTH 2 and returns 3.
        return cal.get(Calendar.MONTH)+1;
    }
}
