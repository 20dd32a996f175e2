/*
 * Shows one page of course types in a grid, four per page: the page number fixed at construction
 * offsets every cell position into the shared list, so several adapters over the same list can
 * each show a different slice. Each cell shows the type's name and its picture loaded by Glide,
 * with a default course image while loading, on error, or when no URL is given.
 */
package com.dallalix.teldatro.tencentlive.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.CourseType;

import java.util.List;

public class CourseTypeGridAdapter extends BaseAdapter{
   
    private LayoutInflater inflater;
    private List<CourseType> courseTypes;
    private int page,pageSize;
    private Context context;
    
    public CourseTypeGridAdapter(Context context, List<CourseType> courseTypes, int page) {
        this.courseTypes = courseTypes;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.page = page;
        this.pageSize = 4;
    }

    @Override
    public int getCount() {
        // Full pages return pageSize and the last page returns the remainder; with 10 types, pages
        // 0 and 1 give 4 each and page 2 gives 10 - 8 = 2.
        return courseTypes.size()>(page+1)*pageSize ?  pageSize : (courseTypes.size()-page*pageSize);
    }

    @Override
    public Object getItem(int position) {
        return courseTypes.get(position+page*pageSize);
    }

    @Override
    public long getItemId(int position) {
        return (position+page*pageSize);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder;
        Log.i("TAG", "position:"+position+"   :"+this);
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_gridview_header, parent, false);
            holder = new GridItemHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.textView);
            holder.iconView = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        }else{
            holder = (GridItemHolder) convertView.getTag();
        }
        // Maps the local cell back to the list index, e.g. cell 1 on page 2 reads index 1 + 2 * 4
        // = 9.
        int p = position+page*pageSize;
        holder.nameView.setText(courseTypes.get(p).getName());
        // Loading through the application context ties the Glide request to the app rather than to
        // the screen that holds this grid.
        com.bumptech.glide.Glide.with(context.getApplicationContext())
                .load(courseTypes.get(p).getPicUrl())
                .error(R.drawable.public_course)
                .fallback(R.drawable.public_course)
                .placeholder(R.drawable.public_course)
                .fitCenter()
                .into(holder.iconView);
        return convertView;
    }

     class GridItemHolder {
        public TextView nameView;
        public ImageView iconView;
    }
}
