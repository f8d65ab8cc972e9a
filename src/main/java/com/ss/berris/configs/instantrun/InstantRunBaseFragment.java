/*
 * Shows a reorderable list of InstantEntity rows with an add-website button, while subclasses
 * supply the saved entities, the defaults and the add dialog. onCreateView picks the source list,
 * wraps each entity in an InstantRunItem and binds each row's name and up arrow. Tapping an arrow
 * swaps that row with the one above in the adapter's data.
 */
package com.ss.berris.configs.instantrun;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ss.a2is.skull.pro.R;

import indi.shinado.piping.pipes.impl.action.text.InstantEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The instant-run editor: the entries (the "instantRuns" argument, else the saved ones, else the defaults) as rows
 * that move up one place when their arrow is tapped, and an add-website action.
 */
public abstract class InstantRunBaseFragment extends Fragment {
    protected BaseQuickAdapter<InstantRunItem, BaseViewHolder> adapter;

    public abstract List<InstantEntity> getDefaultEntities();

    public abstract List<InstantEntity> getInstantRunEntities();

    public abstract void showAddWebsiteDialog();

    @SuppressWarnings("unchecked")
    private List<InstantEntity> entities() {
        Bundle args = getArguments();
        // A missing argument bundle or key falls back to the subclass's entities, and an empty
        // list from either source falls back to the defaults; getInstantRunEntities must not
        // return null, since isEmpty is called on its result.
        List<InstantEntity> list = args == null ? null : (List<InstantEntity>) args.getSerializable("instantRuns");
        if (list == null) list = getInstantRunEntities();
        return list.isEmpty() ? getDefaultEntities() : list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_instant_run, container, false);
        List<InstantRunItem> rows = new ArrayList<>();
        for (InstantEntity entity : entities()) rows.add(new InstantRunItem(entity));
        adapter = new BaseQuickAdapter<InstantRunItem, BaseViewHolder>(R.layout.item_instant_run, rows) {
            @Override
            protected void convert(final BaseViewHolder helper, InstantRunItem item) {
                helper.setText(R.id.instant_run_name, item.getEntity().getName());
                // The position is read at tap time rather than bind time, so it is still right
                // after earlier moves have shifted the row.
                helper.setOnClickListener(R.id.instant_run_up, v -> moveUp(helper.getAdapterPosition()));
            }
        };
        RecyclerView list = root.findViewById(R.id.instant_run_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        root.findViewById(R.id.instant_run_add).setOnClickListener(v -> showAddWebsiteDialog());
        return root;
    }

    private void moveUp(int position) {
        // The first row cannot move up, and neither can a row with no adapter position (-1). For
        // example, tapping row 2 swaps data items 2 and 1 and animates the move.
        if (position <= 0) return;
        Collections.swap(adapter.getData(), position, position - 1);
        adapter.notifyItemMoved(position, position - 1);
    }
}
