/*
 * Builds the radio home screen as a vertical list of sections, where each RadioTalkBean's type
 * picks the layout: a search bar, a station list, or a three-column grid of genres or topics. Each
 * section holder creates its nested RecyclerView and adapter once, and binding only swaps in that
 * section's data, sets its title and wires the "more" button. Tapping "more" opens a detail
 * activity with the section's type, title and a page number, and logs an analytics event tagged
 * with RadioFragment.country_code. For list and local-station sections, the page number comes from
 * Pointevent. Pointevent matches the section title against localized strings and stores the result
 * in the shared page field just before the click handler reads it.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.data.bean.RadioTalkBean;
import com.music.vozee.ui.activity.RadioMoreActivity;
import com.music.vozee.ui.activity.RadioMoreGenresActivity;
import com.music.vozee.ui.activity.SearchMainActivity;
import com.music.vozee.ui.fragment.RadioFragment;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class RadioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RadioTalkBean> datas = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Pointevent writes this value and the same click handler reads it right afterwards. It keeps
     * the last click's value until the next click.
     */
    private int page = 0;

    public RadioAdapter(Context context) {
        this.context = context;
        datas=datas;
    }

    /**
     * Replaces the sections without notifying the view, so the caller has to call a notify method
     * afterwards. A null argument throws from addAll.
     */
    public void setDatas(List<RadioTalkBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
    }

    /**
     * Each section's type field drives onCreateViewHolder. The size check matters only for an
     * empty list, where the base class's type is returned.
     */
    public int getItemViewType(int position) {
        if (datas.size()>0)
        {
            return datas.get(position).type;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when the adapter was built with null. The inflater is
        // then created once and reused for every later row.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        // Types 0 and 1 both give a list section, and any type not listed here returns null, so
        // sections should carry only -1, 0, 1, 2, 3 or 11.
        switch (viewType) {
            case -1:
                View view = inflater.inflate(R.layout.item_radio_search, parent, false);
                return new SearHolder(view);
            case 0:
                view = inflater.inflate(R.layout.item_radio, parent, false);
                return new LinearScrollHolder(view);
            case 1:
                view = inflater.inflate(R.layout.item_radio, parent, false);
                return new LinearScrollHolder(view);
            case 2:
                view = inflater.inflate(R.layout.item_radio, parent, false);
                return new GridGenresHolder(view);
            case 3:
                view = inflater.inflate(R.layout.item_radio, parent, false);
                return new GridTopicHolder(view);
            case 11:
                view = inflater.inflate(R.layout.item_radio, parent, false);
                return new LocalStationsHolder(view);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each holder class matches exactly one branch, so using separate ifs instead of else-ifs
        // does not change which setter runs.
        if (holder instanceof SearHolder) {
            setHolder_SearHolder((SearHolder) holder, position);
        }
        if (holder instanceof GridGenresHolder) {
            setHolder_Genres((GridGenresHolder) holder, position);
        }
        if (holder instanceof GridTopicHolder) {
            setHolder_Topic((GridTopicHolder) holder, position);
        }
        if (holder instanceof LinearScrollHolder) {
            setHolder_LinearScroll((LinearScrollHolder) holder, position);
        }
        if (holder instanceof LocalStationsHolder) {
            setHolder_Local_Stations((LocalStationsHolder) holder, position);
        }
    }

    /**
     * The position is unused: the search row always opens the search screen with pagetype 3.
     */
    private void setHolder_SearHolder(SearHolder holder, int position) {
        holder.ly_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchMainActivity.class);
                intent.putExtra("pagetype", 3);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per section, counting the search row.
        return datas.size();
    }

    private class SearHolder extends RecyclerView.ViewHolder {
        TextView tv_1;
        View ly_search;

        public SearHolder(View itemView) {
            super(itemView);
            ly_search = itemView.findViewById(R.id.ly_search);
            tv_1 = itemView.findViewById(R.id.tv_1);
            // The hint text is set once when the holder is created, not on each bind.
            tv_1.setText(LanguageStringUtils.newInstance().getMyString("string87"));
        }
    }

    private class LocalStationsHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        LinearLayout ll_more;
        TextView tv_see_all;
        RecyclerView rcyv;
        RadioItemAdapter mVerAdapter;

        public LocalStationsHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            ll_more = (LinearLayout) itemView.findViewById(R.id.ll_more);
            tv_see_all = (TextView) itemView.findViewById(R.id.tv_see_all);
            rcyv = (RecyclerView) itemView.findViewById(R.id.rcyv);
            // The nested list and its adapter are built once per holder and reused whenever this
            // holder is rebound to another section.
            rcyv.setLayoutManager(new LinearLayoutManager(context));
            mVerAdapter = new RadioItemAdapter(context);
            rcyv.setAdapter(mVerAdapter);

        }
    }

    /**
     * Uses the same layout and nested setup as LocalStationsHolder; the two differ only in how
     * their "more" click and id extra are bound.
     */
    private class LinearScrollHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        LinearLayout ll_more;
        TextView tv_see_all;
        RecyclerView rcyv;
        RadioItemAdapter mVerAdapter;

        public LinearScrollHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            ll_more = (LinearLayout) itemView.findViewById(R.id.ll_more);
            tv_see_all = (TextView) itemView.findViewById(R.id.tv_see_all);
            rcyv = (RecyclerView) itemView.findViewById(R.id.rcyv);
            rcyv.setLayoutManager(new LinearLayoutManager(context));
            mVerAdapter = new RadioItemAdapter(context);
            rcyv.setAdapter(mVerAdapter);
        }
    }

    private class GridGenresHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        LinearLayout ll_more;
        TextView tv_see_all;
        RecyclerView rcyv;
        RadioItemGridGenresAdapter mVerAdapter;

        public GridGenresHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            ll_more = (LinearLayout) itemView.findViewById(R.id.ll_more);
            tv_see_all = (TextView) itemView.findViewById(R.id.tv_see_all);
            rcyv = (RecyclerView) itemView.findViewById(R.id.rcyv);
            // Three columns. The nested adapter is created here once and receives new data on each
            // bind.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            rcyv.setLayoutManager(gridLayoutManager);
            mVerAdapter = new RadioItemGridGenresAdapter(context);
            rcyv.setAdapter(mVerAdapter);
        }
    }

    private class GridTopicHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        LinearLayout ll_more;
        TextView tv_see_all;
        RecyclerView rcyv;
        RadioItemGridTopicAdapter mVerAdapter;

        public GridTopicHolder(View itemView) {
            super(itemView);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            ll_more = (LinearLayout) itemView.findViewById(R.id.ll_more);
            tv_see_all = (TextView) itemView.findViewById(R.id.tv_see_all);
            rcyv = (RecyclerView) itemView.findViewById(R.id.rcyv);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            rcyv.setLayoutManager(gridLayoutManager);
            mVerAdapter = new RadioItemGridTopicAdapter(context);
            rcyv.setAdapter(mVerAdapter);
        }
    }

    /**
     * Topic and genre sections differ only in the numbers they send: page 7 and event code 17
     * here, page 8 and event code 7 for genres. The same page is also passed to the nested adapter
     * through setTypePage.
     */
    private void setHolder_Topic(GridTopicHolder holder, int position) {
        RadioTalkBean talkBean = datas.get(position);
        holder.tv_see_all.setVisibility(View.VISIBLE);
        holder.tv_title.setText(talkBean.title);
        // The listener is replaced on every bind and captures this bind's talkBean, so a tap opens
        // the section the row showed when it was last bound.
        holder.ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RadioMoreGenresActivity.class);
                intent.putExtra("mordataType", talkBean.type);
                intent.putExtra("mordataTitle", talkBean.title);
                intent.putExtra("morPage", 7);
                context.startActivity(intent);
                // The event is logged after the activity starts and reads the static country code
                // at tap time.
                PointEvent.home_radio_cl(17, "", talkBean.title, RadioFragment.country_code);
            }
        });

        holder.mVerAdapter.setData(talkBean.genres_data);
        holder.mVerAdapter.setTitle(talkBean.title);
        holder.mVerAdapter.setTypePage(7);
        // A full refresh is needed because a recycled holder's nested adapter may still hold the
        // previous section's items.
        holder.mVerAdapter.notifyDataSetChanged();
    }

    private void setHolder_Genres(GridGenresHolder holder, int position) {
        RadioTalkBean talkBean = datas.get(position);
        holder.tv_see_all.setVisibility(View.VISIBLE);
        holder.tv_title.setText(talkBean.title);
        holder.ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RadioMoreGenresActivity.class);
                intent.putExtra("mordataType", talkBean.type);
                intent.putExtra("mordataTitle", talkBean.title);
                intent.putExtra("morPage", 8);
                context.startActivity(intent);
                PointEvent.home_radio_cl(7, "", talkBean.title, RadioFragment.country_code);
            }
        });
        holder.mVerAdapter.setData(talkBean.genres_data);
        holder.mVerAdapter.setTitle(talkBean.title);
        holder.mVerAdapter.setTypePage(8);
        holder.mVerAdapter.notifyDataSetChanged();
    }

    private void setHolder_LinearScroll(LinearScrollHolder holder, int position) {
        RadioTalkBean talkBean = datas.get(position);
        holder.tv_see_all.setVisibility(View.VISIBLE);
        holder.tv_title.setText(talkBean.title);
        holder.ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pointevent must run first because it sets page, which the intent reads below.
                // Swapping the order would send the page from the previously tapped section.
                Pointevent(talkBean);
                Intent intent = new Intent(context, RadioMoreActivity.class);
                intent.putExtra("mordataType", talkBean.type);
                intent.putExtra("mordataTitle", talkBean.title);
                // The numeric id is sent as a string extra.
                intent.putExtra("mordataId", talkBean.id + "");
                intent.putExtra("morPage", page);
                context.startActivity(intent);
            }
        });
        // Unlike the grid sections, list sections do not call setTypePage.
        holder.mVerAdapter.setData(talkBean.info);
        holder.mVerAdapter.setTitle(talkBean.title);
        holder.mVerAdapter.notifyDataSetChanged();
    }

    private void setHolder_Local_Stations(LocalStationsHolder holder, int position) {
        RadioTalkBean talkBean = datas.get(position);
        holder.tv_see_all.setVisibility(View.VISIBLE);
        holder.tv_title.setText(talkBean.title);
        holder.ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pointevent(talkBean);
                Intent intent = new Intent(context, RadioMoreActivity.class);
                intent.putExtra("mordataType", talkBean.type);
                intent.putExtra("mordataTitle", talkBean.title);
                // Local stations send the fixed string "district_no" as the id instead of the
                // section's own id.
                intent.putExtra("mordataId", "district_no");
                intent.putExtra("morPage", page);
                context.startActivity(intent);
            }
        });
        holder.mVerAdapter.setData(talkBean.info);
        holder.mVerAdapter.setTitle(talkBean.title);
        holder.mVerAdapter.notifyDataSetChanged();
    }

    /**
     * Maps a section title to a page number and an analytics code. Titles must equal the localized
     * strings exactly. Every check runs, so if two strings were equal the later one would win. If
     * nothing matches, page is 0.
     */
    public void Pointevent(RadioTalkBean talkBean) {
        // The reset happens on each call; without it, a title matching none of the strings would
        // reuse the previous click's page.
        page = 0;
        // Only this first label comes from LanguageStringUtils; the others come from Android
        // string resources through UiUtils.
        String string101 = LanguageStringUtils.newInstance().getMyString("string101");
        String string102 = UiUtils.getString(R.string.talk_stations);
        String string103 = UiUtils.getString(R.string.news_stations);
        String string104 = UiUtils.getString(R.string.comedy_stations);
        String string105 = UiUtils.getString(R.string.top_stations);
        String string106 = UiUtils.getString(R.string.sport_stations);
        String string107 = UiUtils.getString(R.string.Local_Stations);
        if (talkBean.title.equals(string101)) {
            page = 1;
            PointEvent.home_radio_cl(1, "", talkBean.title, RadioFragment.country_code);
        }

        // Worked example: a section titled with the talk_stations string fails the check above and
        // matches here, giving page 4 and event code 11. The top_stations title instead gives page
        // 2 and code 5.
        if (talkBean.title.equals(string102)) {
            page = 4;
            PointEvent.home_radio_cl(11, "", talkBean.title, RadioFragment.country_code);
        }

        if (talkBean.title.equals(string103)) {
            page = 5;
            PointEvent.home_radio_cl(13, "", talkBean.title, RadioFragment.country_code);
        }

        if (talkBean.title.equals(string104)) {
            page = 6;
            PointEvent.home_radio_cl(15, "", talkBean.title, RadioFragment.country_code);
        }

        if (talkBean.title.equals(string105)) {
            page = 2;
            PointEvent.home_radio_cl(5, "", talkBean.title, RadioFragment.country_code);
        }
        if (talkBean.title.equals(string106)) {
            page = 3;
            PointEvent.home_radio_cl(9, "", talkBean.title, RadioFragment.country_code);
        }
        // The local-stations title gives page 9 and code 21. That page is then sent along with the
        // "district_no" id.
        if (talkBean.title.equals( string107)) {
            page = 9;
            PointEvent.home_radio_cl(21, "", talkBean.title, RadioFragment.country_code);
        }
    }

}
