/*
 * Renders feedback categories as single-choice chips. Each FeedbackTypeBean's isSelect flag picks
 * between a chosen and an unchosen background and text color. The list passed to the constructor
 * is used directly, not copied, so the flags the click handler writes land in the caller's beans.
 * A click clears every flag, sets the clicked one and redraws all rows, then reports the position
 * and item view to the listener set through setListener.
 */
package com.ralrobex.personalcentre.feedback.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.entity.response.FeedbackTypeBean;
import com.ralrobex.personalcentre.R;

import java.util.List;

public class FeedbackTypeListAdapter extends RecyclerView.Adapter<FeedbackTypeListAdapter.TypeViewHolder> {

    Context context;
    /**
     * Shared with the caller and may be null, in which case getItemCount returns 0.
     */
    List<FeedbackTypeBean> typeList;

    //定义一个接口
    public  interface OnItemClickListenerForRecycler{

        void getPositon(int position, View view);
    }

    private OnItemClickListenerForRecycler listener;

    public FeedbackTypeListAdapter(Context context, List<FeedbackTypeBean> typeList) {
        this.context = context;
        this.typeList = typeList;
    }

    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_feedback_type_list, parent,false);
        return new FeedbackTypeListAdapter.TypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, final int position) {

        // Selected rows get white text on the chosen background and others get the accent color on
        // the plain one. Both branches set both views because holders are reused.
        if (typeList.get(position).isSelect){
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.backgroundImage.setImageResource(R.drawable.feedback_bg_image_choose);
        }else {
            holder.backgroundImage.setImageResource(R.drawable.feedback_bg_image);
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.color_FE4B05));
        }

        // Null or empty names show as blank text.
        holder.nameText.setText(TextUtils.isEmpty(typeList.get(position).classifyName) ? "" : typeList.get(position).classifyName);

        // The handler is attached only when a listener is already set at bind time. Rows bound
        // before setListener have no click action until they are bound again.
        if(listener  != null){
            //这里利用回调来给RecyclerView设置点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // Clearing every flag first keeps at most one type selected. For example,
                    // clicking row 2 after row 0 leaves only row 2 selected.
                    for (int i= 0;i<typeList.size();i++) {
                        typeList.get(i).isSelect =false;
                    }
                    typeList.get(position).isSelect =true;
                    // A full refresh is needed because the previously selected row, wherever it
                    // is, must be redrawn in the unselected style.
                    notifyDataSetChanged();
                    listener.getPositon(position,holder.itemView);//传递过去了Item的位置和View对象
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return typeList == null? 0 : typeList.size() ;//这个return的值用来告诉Adapter生成多少个Item
    }

    class  TypeViewHolder extends RecyclerView.ViewHolder{
        TextView nameText;
        ImageView backgroundImage;

        public TypeViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_suggest);
            backgroundImage = itemView.findViewById(R.id.iv_image_background);
        }
    }

    /**
     * 利用一个开放借口进行外部联系
     * @param listener
     */
    public void setListener(OnItemClickListenerForRecycler listener) {
        this.listener = listener;
    }

}
