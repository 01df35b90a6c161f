package com.syvero.toon.view.alphabetical;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list grouped under letters: each row is the subclass's layout, under the head layout (the
 * letter header) when isShowHeader is set; the subclass's section indexer says where groups start.
 * A null list is an empty one.
 */
public abstract class ClassifyBaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    protected List<T> mList;
    protected boolean isShowHeader;
    private int headLayout;
    private AdapterView.OnItemClickListener onItemClickListener;

    public ClassifyBaseAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list == null ? new ArrayList<T>() : list;
    }

    public void setHeadLayout(int head) {
        headLayout = head;
    }

    public abstract ContactsSectionIndexer getSectionIndexer();

    public abstract int onCreateViewLayoutID(int viewType);

    public void replaceList(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void remove(T item) {
        if (mList.remove(item)) {
            notifyDataSetChanged();
        }
    }

    /** Null outside the list. */
    public T getItem(int position) {
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    public List<T> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /** A tap on a row reports its adapter position; the parent is null. */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View row = inflater.inflate(onCreateViewLayoutID(viewType), parent, false);
        if (isShowHeader && headLayout != 0) {
            LinearLayout withHeader = new LinearLayout(mContext);
            withHeader.setOrientation(LinearLayout.VERTICAL);
            withHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            inflater.inflate(headLayout, withHeader, true);
            withHeader.addView(row);
            row = withHeader;
        }
        final RecyclerViewHolder holder = new RecyclerViewHolder(row);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(null, v, position, getItemId(position));
                }
            }
        });
        return holder;
    }

    /**
     * Sections in list order with the number of rows in each: sections [a, b] with counts [2, 1]
     * put rows 0-1 under a and row 2 under b.
     */
    public static class ContactsSectionIndexer implements SectionIndexer {
        private final String[] sections;
        private final int[] positions;
        private final int count;

        public ContactsSectionIndexer(String[] sections, int[] counts) {
            this.sections = sections;
            positions = new int[counts.length];
            int position = 0;
            for (int i = 0; i < counts.length; i++) {
                positions[i] = position;
                position += counts[i];
            }
            count = position;
        }

        @Override
        public Object[] getSections() {
            return sections;
        }

        @Override
        public int getPositionForSection(int section) {
            return section < 0 || section >= positions.length ? -1 : positions[section];
        }

        @Override
        public int getSectionForPosition(int position) {
            if (position < 0 || position >= count) {
                return -1;
            }
            int index = Arrays.binarySearch(positions, position);
            // a position inside a section gives -(insertion point) - 1
            return index >= 0 ? index : -index - 2;
        }
    }
}
