/*
 * Binds an array of file names to RecyclerView rows: each row inflates row_file_name, its
 * ViewHolder caches the tv_file_name TextView, and onBindViewHolder fills it with the name at the
 * row's position.
 */
package com.video.reverse.pstr.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.video.reverse.pstr.R;

/**
 * Shows each file name of the video folder in a row.
 */
public class FoldersAudioRecyclerAdapter extends RecyclerView.Adapter<FoldersAudioRecyclerAdapter.ViewHolder> {
    /**
     * Stored as passed; its length is the row count, so an empty array shows no rows, and entries
     * are read afresh at each bind.
     */
    private final String[] fileList;

    public FoldersAudioRecyclerAdapter(String[] fileList) {
        this.fileList = fileList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_file_name, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.fileName.setText(fileList[position]);
    }

    @Override
    public int getItemCount() {
        return fileList.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView fileName;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding a recycled row only sets its text.
            fileName = (TextView) itemView.findViewById(R.id.tv_file_name);
        }
    }
}
