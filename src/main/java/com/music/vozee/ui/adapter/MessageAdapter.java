package com.music.vozee.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.data.bean.MessageBean;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.TimeUtils;

import java.util.List;

/**
 * Rows of the message box: icon, title, text and date of each notice, with a dot on unread ones.
 * The list is the activity's own and is shown as it is.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private final Context context;
    private final List<MessageBean.DataBean.SystemBean> datas;
    private IItemOnClickListener iItemOnClickListener;

    public MessageAdapter(Context context, List<MessageBean.DataBean.SystemBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public List<MessageBean.DataBean.SystemBean> getDatas() {
        return datas;
    }

    public void setiItemOnClickListener(IItemOnClickListener listener) {
        this.iItemOnClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MessageBean.DataBean.SystemBean bean = datas.get(position);
        String title = !TextUtils.isEmpty(bean.getTp_main_title()) ? bean.getTp_main_title() : bean.getOwn_songname();
        holder.tvTitle.setText(title == null ? "" : title);
        String content = !TextUtils.isEmpty(bean.getTp_content()) ? bean.getTp_content() : bean.getText_content();
        holder.tvContent.setText(content == null ? "" : content);
        holder.tvTime.setText(formatTime(bean.getCreate_time()));
        holder.vUnread.setVisibility(bean.getUnread() == 1 ? View.VISIBLE : View.INVISIBLE);
        if (!TextUtils.isEmpty(bean.getTp_icon())) {
            GlideUtil.setImage(context, holder.ivIcon, bean.getTp_icon(), R.mipmap.song_default);
        } else {
            holder.ivIcon.setImageResource(R.mipmap.song_default);
        }
        // The list sits inside PullToRefreshRecyclerView's wrapper, whose header shifts the
        // holder's adapter position; the position bound here is the notice's index in datas.
        final int index = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iItemOnClickListener != null) {
                    iItemOnClickListener.itemOnClickListener(v, index);
                }
            }
        });
    }

    /**
     * The notice's create time, seconds since 1970 as the server sends it, as a date; text that is
     * not a number is shown as it is.
     */
    private static String formatTime(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        try {
            return TimeUtils.getNoticeTime4(Long.parseLong(seconds.trim()) * 1000L);
        } catch (NumberFormatException e) {
            return seconds;
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;
        View vUnread;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            vUnread = itemView.findViewById(R.id.v_unread);
        }
    }

    public interface IItemOnClickListener {
        void itemOnClickListener(View view, int position);
    }
}
