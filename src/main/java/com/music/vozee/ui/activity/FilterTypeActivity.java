/*
 * Fetches the category list with DataSource.getCategory and shows it through the inner
 * CategoryAdapter, which reads the activity's datas and selectedId directly. Tapping a row calls
 * choose, which returns that category and finishes. A failed or empty fetch shows the retry
 * button, which runs the same load again.
 */
package com.music.vozee.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.CategoryBean;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.util.ToastAUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Picks a new-song category. The current category id comes in the extra keyed by
 * CategoryBean.DataBean's simple name; the picked CategoryBean.DataBean goes back under the same
 * key with RESULT_OK.
 */
public class FilterTypeActivity extends BaseActivity {

    /**
     * The same key carries an int id in the incoming intent and a whole category bean in the
     * result.
     */
    public static final String KEY_CATEGORY = CategoryBean.DataBean.class.getSimpleName();

    private RecyclerView listView;
    private Button btnRetry;
    private final List<CategoryBean.DataBean> datas = new ArrayList<>();
    private CategoryAdapter adapter;
    private int selectedId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to -1 when the extra is absent, so no row is marked unless a category has id
        // -1.
        selectedId = getIntent().getIntExtra(KEY_CATEGORY, -1);
        initToolBar(getString(R.string.filter_type));

        listView = findViewById(R.id.list_view);
        btnRetry = findViewById(R.id.btn_retry);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CategoryAdapter();
        listView.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        btnRetry.setVisibility(View.GONE);
        // Dismissed in both callbacks, so a load never leaves the dialog up.
        showProgressDialog(0);
        DataSource.getCategory(new ICallback<CategoryBean>() {
            @Override
            public void onResponse(Call<CategoryBean> call, Response<CategoryBean> response) {
                super.onResponse(call, response);
                dismissProgressDialog();
                CategoryBean body = response.body();
                // Cleared before refilling, so a retry after a partial list does not duplicate
                // rows.
                datas.clear();
                if (body != null && body.getData() != null) {
                    datas.addAll(body.getData());
                }
                adapter.notifyDataSetChanged();
                listView.setVisibility(datas.isEmpty() ? View.GONE : View.VISIBLE);
                btnRetry.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<CategoryBean> call, Throwable t) {
                super.onFailure(call, t);
                dismissProgressDialog();
                // On failure, a list already shown is kept; only an empty one gives way to retry.
                if (datas.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    btnRetry.setVisibility(View.VISIBLE);
                }
                // The empty-string concatenation never passes null; a missing message shows as the
                // text null.
                ToastAUtil.showToast(FilterTypeActivity.this, t.getLocalizedMessage() + "");
            }
        });
    }

    private void choose(CategoryBean.DataBean bean) {
        Intent data = new Intent();
        data.putExtra(KEY_CATEGORY, bean);
        // The caller reads the chosen bean from onActivityResult under KEY_CATEGORY.
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_filter_type;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
    }

    /**
     * One row per category; the current one is shown selected.
     */
    private class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(FilterTypeActivity.this).inflate(R.layout.item_filter_type, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final CategoryBean.DataBean bean = datas.get(position);
            holder.name.setText(bean.getName() == null ? "" : bean.getName());
            // The selected state lets the row's state-dependent styling mark the current category.
            holder.name.setSelected(bean.getId() == selectedId);
            // The listener is reset on every bind, so a recycled row always returns the bean it
            // now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(bean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView name;

            Holder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
